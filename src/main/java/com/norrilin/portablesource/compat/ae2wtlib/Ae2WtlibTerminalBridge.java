/*
 * Checks whether a wireless terminal item can reach a given AE2 grid through a quantum network
 * bridge. The stack must be an ItemWT with a quantum bridge card installed. The frequency comes
 * from the entangled singularity stored on the terminal, and that frequency is used to find a
 * bridge in the player's level. The bridge is accepted only when its node is powered and belongs
 * to the expected grid. Every failed check returns null.
 */
package com.norrilin.portablesource.compat.ae2wtlib;

import appeng.api.features.Locatables;
import appeng.api.ids.AEComponents;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;

import com.norrilin.portablesource.compat.ae2.Ae2ExtendedWirelessTerminalBridge;

import de.mari_023.ae2wtlib.api.AE2wtlibAPI;
import de.mari_023.ae2wtlib.api.AE2wtlibComponents;
import de.mari_023.ae2wtlib.api.terminal.ItemWT;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class Ae2WtlibTerminalBridge implements Ae2ExtendedWirelessTerminalBridge {

    /**
     * Fixed cost placed in every Link this bridge returns.
     */
    private static final double QUANTUM_TERMINAL_POWER_COST = 22.5;

    @Override
    public Link findLink(ItemStack stack, Player player, IGrid expectedGrid) {
        if (!(stack.getItem() instanceof ItemWT terminal)
                || !AE2wtlibAPI.hasQuantumBridgeCard(() -> terminal.getUpgrades(stack))) {
            return null;
        }

        // A missing singularity becomes an empty stack, so the frequency read below gives null and
        // the method returns null.
        ItemStack singularity = stack.getOrDefault(AE2wtlibComponents.SINGULARITY, ItemStack.EMPTY);
        Long frequency = singularity.get(AEComponents.ENTANGLED_SINGULARITY_ID);
        if (frequency == null) {
            return null;
        }

        // Looks up the frequency as stored first, then its negation (for example 42, then -42).
        // The first non-null bridge is used.
        IActionHost quantumBridge = Locatables.quantumNetworkBridges().get(player.level(), frequency);
        if (quantumBridge == null) {
            quantumBridge = Locatables.quantumNetworkBridges().get(player.level(), -frequency);
        }
        if (quantumBridge == null) {
            return null;
        }

        IGridNode node = quantumBridge.getActionableNode();
        // Compares grids by reference, so a powered bridge on any other grid is rejected.
        if (node == null || !node.isPowered() || node.getGrid() != expectedGrid) {
            return null;
        }
        return new Link(quantumBridge, QUANTUM_TERMINAL_POWER_COST, true);
    }
}
