// Stand-in for AE2WTLib's terminal item: a wireless terminal whose upgrades are kept on the stack.
package de.mari_023.ae2wtlib.api.terminal;

import appeng.items.tools.powered.WirelessTerminalItem;

import de.mari_023.ae2wtlib.api.AE2wtlibComponents;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemWT extends WirelessTerminalItem {
    public ItemWT(double maxPower) { super(maxPower); }

    public List<Item> getUpgrades(ItemStack stack) { return stack.getOrDefault(AE2wtlibComponents.UPGRADES, List.of()); }
}
