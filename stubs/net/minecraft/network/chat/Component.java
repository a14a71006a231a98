// Stand-in for Minecraft's chat Component: literal or translatable text; colours do not show in plain text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class Component {
    private final ComponentContents contents;

    private Component(ComponentContents contents) { this.contents = contents; }

    public static Component literal(String text) { return new Component(() -> text); }
    public static Component translatable(String key, Object... args) { return new Component(new TranslatableContents(key, args)); }
    public Component withStyle(ChatFormatting formatting) { return this; }
    public ComponentContents getContents() { return contents; }
    public String getString() { return contents.render(); }
}
