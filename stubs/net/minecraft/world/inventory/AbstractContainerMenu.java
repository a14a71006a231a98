// Stand-in for Minecraft's container menu; sending slot changes to the client is the game's part.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() { }
}
