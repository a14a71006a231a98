/*
 * On a sneaking right-click of a placed, non-creative source jar, moves the player's mana into the
 * jar as source. It runs only on the server, and only while the mod and reverse storing are
 * enabled. The amount is bounded by the jar's free space and the player's current mana, converted
 * with the configured ratio. Mana is removed first, and source is added only for what actually
 * left the player; then the jar is marked changed, synced and a message may be sent.
 */
package com.norrilin.portablesource.handler;

import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.util.SourceJarHelper;
import com.hollingsworth.arsnouveau.common.block.tile.CreativeSourceJarTile;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ReverseStoreHandler {
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!PortableSourceConfig.ENABLED.get() || !PortableSourceConfig.REVERSE_ENABLED.get() || event.getLevel().isClientSide() || !event.getEntity().isShiftKeyDown()) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
        // Creative jars are skipped even when they are also a SourceJarTile.
        if (!(blockEntity instanceof SourceJarTile jar) || blockEntity instanceof CreativeSourceJarTile) {
            return;
        }

        Player player = event.getEntity();
        ManaCap mana = CapabilityRegistry.getMana(player);
        if (mana == null || mana.getCurrentMana() <= 0.0D) {
            return;
        }

        double ratio = PortableSourceConfig.CONVERSION_RATIO.get();

        // Guards the division by ratio in amountNeededForConvertedValue below.
        if (ratio <= 0.0D) {
            return;
        }

        int freeSource = Math.max(0, jar.getMaxSource() - jar.getSource());
        // Source offered is floor(mana × ratio) capped by free space; e.g. 55 mana at ratio 2 with
        // 1,000 free gives 110.
        int sourceToStore = Math.min(freeSource, SourceJarHelper.applyConversionRatio(mana.getCurrentMana(), ratio));
        if (sourceToStore <= 0) {
            return;
        }

        // Mana charged is ceil(source ÷ ratio), so 110 source at ratio 2 costs 55 mana.
        double manaToRemove = SourceJarHelper.amountNeededForConvertedValue(sourceToStore, ratio);
        double before = mana.getCurrentMana();
        mana.removeMana(Math.min(before, manaToRemove));
        // Measured from the capability rather than assumed, so the source granted matches the mana
        // that really left the player.
        double removed = before - mana.getCurrentMana();
        int actualSource = Math.min(sourceToStore, SourceJarHelper.applyConversionRatio(removed, ratio));

        // If the removed mana converts to no whole source, it is given back so the player loses
        // nothing.
        if (actualSource <= 0) {
            mana.addMana(removed);
            return;
        }

        jar.addSource(actualSource);
        jar.setChanged();
        // UPDATE_ALL notifies neighbours and sends the new state to clients.
        event.getLevel().sendBlockUpdated(event.getPos(), jar.getBlockState(), jar.getBlockState(), Block.UPDATE_ALL);
        SourceJarHelper.sendStoreMessage(player, new SourceJarHelper.TransferResult(actualSource, removed));
    }
}
