/*
 * Checks that a terminal with no access point in reach still drains an AE2 grid when it carries
 * the quantum bridge card and a singularity whose id matches a registered bridge. bridgedGrid
 * registers the grid's bridge node under -7, and quantumTerminal gives the terminal a singularity
 * with id 7, so the link runs through the negated id. Each test casts once and reads mana, grid
 * source, terminal power and grid power.
 */
package com.norrilin.portablesource;

import static com.norrilin.portablesource.TestHost.cast;
import static com.norrilin.portablesource.TestHost.gridSource;
import static com.norrilin.portablesource.TestHost.mana;
import static com.norrilin.portablesource.TestHost.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.api.features.Locatables;
import appeng.api.ids.AEComponents;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;

import de.mari_023.ae2wtlib.api.AE2wtlibAPI;
import de.mari_023.ae2wtlib.api.AE2wtlibComponents;
import de.mari_023.ae2wtlib.api.terminal.ItemWT;

import gripe._90.arseng.me.key.SourceKey;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class Ae2QuantumLinkTest {
    private final Level level = new Level(false);
    private final ItemWT terminalItem = new ItemWT(100);

    Ae2QuantumLinkTest() {
        TestHost.start("ae2", "arseng", "ae2wtlib");
    }

    @Test
    void aBridgeUnderTheNegatedFrequencyLinksAndRechargesTheTerminalFromGridPower() {
        // Grid power starts at 900 of 1000. The test expects 50 mana for 50 source, 77.5 power on
        // the terminal and 750 left on the grid.
        IGrid grid = bridgedGrid(900);
        ItemStack terminal = quantumTerminal(grid);
        Player player = player(level, 0, 1_000, terminal);
        cast(player, 50);
        assertEquals(50, mana(player));
        assertEquals(950, gridSource(grid));
        assertEquals(77.5, terminalItem.getAECurrentPower(terminal));
        assertEquals(750, grid.getEnergyService().getStoredPower());
    }

    @Test
    void theRechargeUsesOnlyPowerAboveHalfTheGridsCapacity() {
        // 520 of a 1000 capacity leaves 20 above half (500). Exactly those 20 reach the terminal,
        // the grid stops at 500, and no mana comes through.
        IGrid grid = bridgedGrid(520);
        ItemStack terminal = quantumTerminal(grid);
        Player player = player(level, 0, 1_000, terminal);
        cast(player, 50);
        assertEquals(0, mana(player));
        assertEquals(20, terminalItem.getAECurrentPower(terminal));
        assertEquals(500, grid.getEnergyService().getStoredPower());
    }

    private IGrid bridgedGrid(double power) {
        IGrid grid = new IGrid(power, 1_000);
        grid.getStorageService().insert(SourceKey.KEY, 1_000);
        IGridNode bridgeNode = grid.addNode(new Object(), true);
        // Registered under -7L, the negation of the singularity id 7 set in quantumTerminal. No
        // access point is placed, so this bridge is the only route to the grid.
        Locatables.quantumNetworkBridges().register(level, -7L, () -> bridgeNode);
        return grid;
    }

    private ItemStack quantumTerminal(IGrid grid) {
        // No power is injected, so any power the terminal ends with came from the grid.
        ItemStack terminal = new ItemStack(terminalItem, 1);
        terminalItem.link(terminal, grid);
        terminal.set(AE2wtlibComponents.UPGRADES, List.<Item>of(AE2wtlibAPI.QUANTUM_BRIDGE_CARD));
        ItemStack singularity = new ItemStack(new Item(), 1);
        singularity.set(AEComponents.ENTANGLED_SINGULARITY_ID, 7L);
        terminal.set(AE2wtlibComponents.SINGULARITY, singularity);
        return terminal;
    }
}
