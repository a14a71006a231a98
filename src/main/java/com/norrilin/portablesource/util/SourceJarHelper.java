/*
 * Shared source-jar logic: identifying jar items by registry id, reading and writing their stored
 * source, converting between source and mana with a ratio, and moving source into a player's mana.
 * drainToPlayer takes source from carried jars first, in inventory order, then asks
 * NetworkSourceManager for any remainder. It credits the converted mana in a single addMana call.
 * Store messages are rate-limited by a game-time cooldown kept in the player's persistent data.
 */
package com.norrilin.portablesource.util;

import com.norrilin.portablesource.compat.NetworkSourceManager;
import com.norrilin.portablesource.config.PortableSourceConfig;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.items.data.BlockFillContents;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class SourceJarHelper {
    /**
     * Fixed capacity that the tooltip shows as the maximum and clamps to.
     */
    public static final int SOURCE_JAR_CAPACITY = 10_000;

    private static final ResourceLocation SOURCE_JAR_ID = ResourceLocation.fromNamespaceAndPath("ars_nouveau", "source_jar");
    private static final ResourceLocation CREATIVE_SOURCE_JAR_ID = ResourceLocation.fromNamespaceAndPath("ars_nouveau", "creative_source_jar");

    /**
     * Absorbs floating-point error before flooring, so a product such as 2.9999999999 counts as 3.
     */
    private static final double CONVERSION_EPSILON = 0.000000001D;

    private static final String MESSAGE_COOLDOWN_TAG = "portablesource_message_cooldown";
    /**
     * 40 game ticks between messages, two seconds at the normal 20 ticks per second.
     */
    private static final long MESSAGE_COOLDOWN_TICKS = 40L;

    private SourceJarHelper() {
    }

    public static boolean isInventoryJar(ItemStack stack) {
        return hasItemId(stack, SOURCE_JAR_ID);
    }

    public static boolean isCreativeJar(ItemStack stack) {
        return hasItemId(stack, CREATIVE_SOURCE_JAR_ID);
    }

    public static boolean isAnySourceJar(ItemStack stack) {
        return isInventoryJar(stack) || isCreativeJar(stack);
    }

    public static int readSource(ItemStack stack) {
        // Negative stored values read as zero.
        return Math.max(0, BlockFillContents.get(stack));
    }

    public static void writeSource(ItemStack stack, int source) {
        // An emptied jar loses the component entirely instead of storing zero.
        if (source <= 0) {
            stack.remove(DataComponentRegistry.BLOCK_FILL_CONTENTS.get());
        } else {
            stack.set(DataComponentRegistry.BLOCK_FILL_CONTENTS.get(), new BlockFillContents(source));
        }
    }

    public static int applyConversionRatio(double amount, double ratio) {
        return (int) Math.floor((amount * ratio) + CONVERSION_EPSILON);
    }

    /**
     * Rounds up so converting back yields no less than requested: 25 mana at ratio 2 needs 13
     * source.
     */
    public static int amountNeededForConvertedValue(double convertedAmount, double ratio) {
        return (int) Math.ceil(convertedAmount / ratio);
    }

    public static TransferResult drainToPlayer(Player player, double manaNeed, double ratio, int maxSource) {
        // Non-positive inputs return NONE before any capability or inventory access.
        if (manaNeed <= 0.0D || ratio <= 0.0D || maxSource <= 0) {
            return TransferResult.NONE;
        }

        ManaCap mana = CapabilityRegistry.getMana(player);
        if (mana == null) {
            return TransferResult.NONE;
        }

        int sourceMoved = 0;
        double manaMoved = 0.0D;

        // 1. Source Jars 消耗
        for (ItemStack stack : player.getInventory().items) {
            if (sourceMoved >= maxSource || manaMoved >= manaNeed) { break; }
            if (!isInventoryJar(stack)) { continue; }
            int source = readSource(stack);
            if (source <= 0) { writeSource(stack, 0); continue; }

            double remainingMana = manaNeed - manaMoved;
            int requiredSource = amountNeededForConvertedValue(remainingMana, ratio);
            // Every jar in a stack shares one stored value, so the take is split evenly and only
            // whole multiples of the count are removed.
            int stackCount = Math.max(1, stack.getCount());
            int desiredTotalTake = Math.min(maxSource - sourceMoved, requiredSource);
            // Widened to long so source × count cannot overflow before the min.
            desiredTotalTake = (int) Math.min(desiredTotalTake, (long) source * stackCount);
            // Example: need 25 mana, ratio 2, cap 100, a stack of 3 jars holding 5 each: required
            // 13, desired 13, 4 per jar, 12 source taken giving 24 mana, each jar left with 1.
            int takePerJar = desiredTotalTake / stackCount;

            if (takePerJar <= 0) { continue; }

            int totalTake = takePerJar * stackCount;
            int convertedMana = applyConversionRatio(totalTake, ratio);
            if (convertedMana <= 0) { continue; }

            writeSource(stack, source - takePerJar);
            sourceMoved += totalTake;
            manaMoved += convertedMana;
        }

        // 2. 网络 Source 消耗（如果 Source Jars 不足且没有达到上限）
        if (sourceMoved < maxSource && manaMoved < manaNeed) {
            double remainingMana = manaNeed - manaMoved;
            int sourceBudget = maxSource - sourceMoved;
            int requestedSource = Math.min(sourceBudget, amountNeededForConvertedValue(remainingMana, ratio));
            // Least source that converts to one whole mana, e.g. ratio 0.3 gives 4, since 4 × 0.3
            // floors to 1.
            int minimumUsefulSource = amountNeededForConvertedValue(1.0D, ratio);

            int networkSource = NetworkSourceManager.drainSource(player, requestedSource, minimumUsefulSource);
            int convertedMana = applyConversionRatio(networkSource, ratio);
            if (convertedMana > 0) {
                sourceMoved += networkSource;
                manaMoved += convertedMana;
            }
        }

        if (manaMoved <= 0.0D) {
            return TransferResult.NONE;
        }

        // Mana from both stages is credited once; the inventory is then marked changed and the
        // open menu re-synced so jar contents update on the client.
        mana.addMana(manaMoved);
        player.getInventory().setChanged();
        player.containerMenu.broadcastChanges();
        return new TransferResult(sourceMoved, manaMoved);
    }

    public static void sendStoreMessage(Player player, TransferResult result) {
        if (!PortableSourceConfig.SHOW_MESSAGES.get() || !result.moved() || !canSendMessage(player)) {
            return;
        }

        player.sendSystemMessage(Component.translatable(
                "message.portablesource.transfer_to_jar",
                format(result.manaMoved()),
                result.sourceMoved()
        ));
    }

    private static boolean canSendMessage(Player player) {
        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        // A missing tag reads as 0, so the first message is always allowed.
        long nextAllowed = data.getLong(MESSAGE_COOLDOWN_TAG);
        if (now < nextAllowed) {
            return false;
        }

        // Each allowed message pushes the next allowed time 40 ticks ahead.
        data.putLong(MESSAGE_COOLDOWN_TAG, now + MESSAGE_COOLDOWN_TICKS);
        return true;
    }

    private static boolean hasItemId(ItemStack stack, ResourceLocation itemId) {
        return !stack.isEmpty() && itemId.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    private static String format(double value) {
        // The ROOT locale keeps a dot as the decimal separator, e.g. 24.00.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public record TransferResult(int sourceMoved, double manaMoved) {
        public static final TransferResult NONE = new TransferResult(0, 0.0D);

        public boolean moved() {
            // Both counts must be positive for a transfer to count, which also keeps NONE from
            // producing a message.
            return sourceMoved > 0 && manaMoved > 0.0D;
        }
    }
}
