/*
 * Periodically refills a player's mana toward maximum from source jars and network source, on the
 * server only, while the mod and tick drain are enabled. Each run asks drainToPlayer for the full
 * gap, capped by the per-tick source limit.
 */
package com.norrilin.portablesource.handler;

import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.util.SourceJarHelper;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class TickDrainHandler {
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!PortableSourceConfig.ENABLED.get() || !PortableSourceConfig.TICK_DRAIN_ENABLED.get()) {
            return;
        }

        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        int interval = PortableSourceConfig.TICK_DRAIN_INTERVAL.get();
        // Runs on ticks where tickCount is a multiple of interval, e.g. 20 means every 20th tick;
        // a non-positive interval disables it and avoids a modulo by zero.
        if (interval <= 0 || player.tickCount % interval != 0) {
            return;
        }

        ManaCap mana = CapabilityRegistry.getMana(player);
        if (mana == null || mana.getCurrentMana() >= mana.getMaxMana()) {
            return;
        }

        SourceJarHelper.drainToPlayer(
            player,
            mana.getMaxMana() - mana.getCurrentMana(),
            PortableSourceConfig.CONVERSION_RATIO.get(),
            PortableSourceConfig.MAX_DRAIN_PER_TICK.get()
        );
    }
}
