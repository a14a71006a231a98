/*
 * Checks that spell costs are covered from source stored in an AE2 grid reached through a wireless
 * terminal, whether it is carried in the inventory or in a Curios slot. Each test builds its grid
 * and players through TestHost, posts a spell-cost event, then reads the mana, the grid's source
 * and the terminal's power. The constructor starts the mod with AE2, arseng and Curios declared.
 * JUnit builds a new instance for each test, so every test begins on the default config.
 */
package com.norrilin.portablesource;

import static com.norrilin.portablesource.TestHost.cast;
import static com.norrilin.portablesource.TestHost.config;
import static com.norrilin.portablesource.TestHost.grid;
import static com.norrilin.portablesource.TestHost.gridSource;
import static com.norrilin.portablesource.TestHost.mana;
import static com.norrilin.portablesource.TestHost.player;
import static com.norrilin.portablesource.TestHost.terminal;
import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.api.networking.IGrid;
import appeng.items.tools.powered.WirelessTerminalItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class Ae2DrainTest {
    private final Level level = new Level(false);
    /**
     * Shared by all tests; each test makes its own stacks from it.
     */
    private final WirelessTerminalItem terminalItem = new WirelessTerminalItem(100);

    Ae2DrainTest() {
        TestHost.start("ae2", "arseng", "curios");
    }

    @Test
    void aCastDrainsTheGridThroughAnInRangeTerminalAtTheRatio() {
        // At 0.5, 50 mana needs 100 source, so the grid goes from 1000 to 900. The terminal is
        // expected to fall from 100 to 95 power and the grid's stored power from 1000 to 900.
        config("conversionRatio = 0.5\n");
        IGrid grid = grid(level, 1_000, 1_000, 2_000);
        ItemStack terminal = terminal(terminalItem, grid, 100);
        Player player = player(level, 0, 1_000, terminal);
        // Five blocks from the access point that grid() places at the origin with range 16.
        player.setPos(0, 0, 5);
        cast(player, 50);
        assertEquals(50, mana(player));
        assertEquals(900, gridSource(grid));
        assertEquals(95, terminalItem.getAECurrentPower(terminal));
        assertEquals(900, grid.getEnergyService().getStoredPower());
    }

    @Test
    void aTerminalInACuriosSlotIsUsed() {
        IGrid grid = grid(level, 1_000, 1_000, 2_000);
        Player player = player(level, 0, 1_000);
        // The terminal sits in slot 1, so a slot other than the first must be searched.
        ItemStackHandler curios = new ItemStackHandler(2);
        curios.setStackInSlot(1, terminal(terminalItem, grid, 100));
        CuriosApi.setEquippedCurios(player, curios);
        // With the default ratio, 40 mana takes 40 source, so the grid goes from 1000 to 960.
        cast(player, 40);
        assertEquals(40, mana(player));
        assertEquals(960, gridSource(grid));
    }

    @Test
    void nothingIsTakenOutOfRangeFromACreativeAmountWithoutTerminalPowerOrWhenDisabled() {
        IGrid grid = grid(level, 1_000, 1_000, 2_000);
        Player far = player(level, 0, 1_000, terminal(terminalItem, grid, 100));
        // Exactly 16 blocks away, the access point's range; the test expects no draw at that
        // distance.
        far.setPos(0, 0, 16);
        // A terminal holding only 2 power; the test expects that power to stay at 2.
        Player unpowered = player(level, 0, 1_000, terminal(terminalItem, grid, 2));
        unpowered.setPos(0, 0, 5);
        // A grid holding Integer.MAX_VALUE source; the test expects nothing to be taken from it.
        IGrid creative = grid(level, Integer.MAX_VALUE, 1_000, 2_000);
        Player creativeUser = player(level, 0, 1_000, terminal(terminalItem, creative, 100));
        for (Player player : new Player[] {far, unpowered, creativeUser}) {
            cast(player, 50);
            assertEquals(0, mana(player));
        }
        assertEquals(1_000, gridSource(grid));
        assertEquals(2, terminalItem.getAECurrentPower(unpowered.getInventory().getItem(0)));

        // Keys left out return to their defaults, so this also resets the ratio; only the switch
        // changes.
        config("ae2DrainEnabled = false\n");
        Player disabled = player(level, 0, 1_000, terminal(terminalItem, grid, 100));
        cast(disabled, 50);
        assertEquals(0, mana(disabled));
        assertEquals(1_000, gridSource(grid));
    }
}
