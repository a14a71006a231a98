/*
 * Contract for draining up to a requested Source amount from a player's storage network.
 */
package com.norrilin.portablesource.compat;

import net.minecraft.world.entity.player.Player;

public interface NetworkSourceBridge {
    int drainSource(Player player, int requestedSource, int minimumUsefulSource);
}
