/*
 * Checks draining a Beyond Dimensions network that the player has set as primary, both on its own
 * and after AE2 has given what it can. Each test ties a fresh network holding a given amount of
 * source to its player through net(), then posts a tick or a cast. The constructor declares AE2,
 * arseng and Beyond Dimensions, so both supplies are live in the same JVM.
 */
package com.norrilin.portablesource;

import static com.norrilin.portablesource.TestHost.cast;
import static com.norrilin.portablesource.TestHost.config;
import static com.norrilin.portablesource.TestHost.grid;
import static com.norrilin.portablesource.TestHost.gridSource;
import static com.norrilin.portablesource.TestHost.mana;
import static com.norrilin.portablesource.TestHost.player;
import static com.norrilin.portablesource.TestHost.terminal;
import static com.norrilin.portablesource.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.api.networking.IGrid;
import appeng.items.tools.powered.WirelessTerminalItem;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class BeyondDimensionsDrainTest {
    private final Level level = new Level(false);

    BeyondDimensionsDrainTest() {
        TestHost.start("ae2", "arseng", "beyonddimensions");
    }

    @Test
    void aTickDrainsThePlayersPrimaryNetwork() {
        // 100 mana is missing, so the network goes from 500 to 400 and mana is full.
        Player player = player(level, 900, 1_000);
        DimensionsNet net = net(player, 500);
        tick(player);
        assertEquals(1_000, mana(player));
        assertEquals(400, net.getUnifiedStorage().source);
    }

    @Test
    void ae2GivesItsPartAndBeyondDimensionsOnlyTheRemainder() {
        // The grid holds only 30. The cast of 100 takes those 30, and the other 70 come from the
        // network: 90 − 70 = 20.
        IGrid grid = grid(level, 30, 1_000, 2_000);
        Player player = player(level, 0, 1_000, terminal(new WirelessTerminalItem(100), grid, 100));
        DimensionsNet net = net(player, 90);
        cast(player, 100);
        assertEquals(100, mana(player));
        assertEquals(0, gridSource(grid));
        assertEquals(20, net.getUnifiedStorage().source);
    }

    @Test
    void nothingFromADeletedNetworkOneBelowTheLeastUsefulAmountOrWhenDisabled() {
        // At 0.3, the small network's 3 source convert to 0.9, less than one mana, so it keeps all
        // 3.
        config("conversionRatio = 0.3\n");
        Player small = player(level, 0, 1_000);
        DimensionsNet smallNet = net(small, 3);
        Player deleted = player(level, 0, 1_000);
        DimensionsNet deletedNet = net(deleted, 500);
        // Flagged after being set as primary; the test expects it untouched.
        deletedNet.deleted = true;
        tick(small);
        tick(deleted);
        // Keys left out return to their defaults, so this also resets the ratio.
        config("beyondDimensionsDrainEnabled = false\n");
        Player disabled = player(level, 0, 1_000);
        DimensionsNet net = net(disabled, 500);
        tick(disabled);
        assertEquals(0, mana(small) + mana(deleted) + mana(disabled));
        // 3 + 500 + 500 = 1003, so no network lost any source.
        assertEquals(1_003, smallNet.getUnifiedStorage().source + deletedNet.getUnifiedStorage().source + net.getUnifiedStorage().source);
    }

    private static DimensionsNet net(Player player, long source) {
        DimensionsNet net = new DimensionsNet();
        // The amount is written directly into the storage's field.
        net.getUnifiedStorage().source = source;
        DimensionsNet.setPrimaryNet(player, net);
        return net;
    }
}
