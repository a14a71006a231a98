/*
 * Before a player's spell cost is charged, tops up their mana from carried source jars and network
 * source. It runs on the server only and is gated by the enable and cast-drain settings. The
 * transfer is delegated to SourceJarHelper.drainToPlayer with the per-cast source cap.
 */
package com.norrilin.portablesource.handler;

import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.util.SourceJarHelper;
import com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;

public final class SpellCostHandler {
    @SubscribeEvent
    public void onSpellCost(SpellCostCalcEvent event) {
        if (!PortableSourceConfig.ENABLED.get() || !PortableSourceConfig.CAST_DRAIN_ENABLED.get() || event.context == null) {
            return;
        }

        if (!(event.context.getUnwrappedCaster() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        ManaCap mana = CapabilityRegistry.getMana(player);
        if (mana == null) {
            return;
        }

        double current = mana.getCurrentMana();
        double max = mana.getMaxMana();
        // Already full, so neither mode has anything to add.
        if (current >= max) {
            return;
        }

        // With FILL_TO_MAX the whole gap to maximum is requested; otherwise only the shortfall,
        // e.g. cost 50 with 30 mana asks for 20, and a cost below current mana asks for nothing.
        double need = PortableSourceConfig.FILL_TO_MAX.get()
            ? (max - current)
            : Math.max(0.0D, event.currentCost - current);

        if (need <= 0.0D) {
            return;
        }

        SourceJarHelper.drainToPlayer(
            player,
            need,
            PortableSourceConfig.CONVERSION_RATIO.get(),
            PortableSourceConfig.MAX_DRAIN_PER_CAST.get()
        );
    }
}
