// Stand-in for Minecraft's Player: an inventory, an open menu and chat.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu();

    private final Inventory inventory = new Inventory();

    public Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    /** Shows the line as chat would, rendered to plain text. */
    public void sendSystemMessage(Component message) { System.out.println("[chat] " + message.getString()); }
}
