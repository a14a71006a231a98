// Stand-in for Minecraft's ComponentContents: what a chat line holds, rendered to plain text.
package net.minecraft.network.chat;

public interface ComponentContents {
    String render();
}
