/*
 * Hook for an alternative network link for a wireless terminal. A Link carries the action host,
 * the power cost per drain, and whether to recharge the terminal from the grid first.
 */
package com.norrilin.portablesource.compat.ae2;

import appeng.api.networking.IGrid;
import appeng.api.networking.security.IActionHost;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Ae2ExtendedWirelessTerminalBridge {
    Link findLink(ItemStack terminal, Player player, IGrid grid);

    record Link(IActionHost actionHost, double terminalPowerCost, boolean rechargeFromNetwork) {
    }
}
