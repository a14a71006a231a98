/*
 * Rewrites the tooltip of Ars Nouveau source jar items so it shows an exact current and maximum
 * source amount. The handler reads the stored amount through SourceJarHelper, strips the mod's own
 * fullness line and appends one translated line with both numbers in colour.
 */
package com.norrilin.portablesource.handler;

import com.norrilin.portablesource.util.SourceJarHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class InventoryTooltipHandler {
    /**
     * Translation key of the fullness line that isSourceJarFullness matches and removes.
     */
    private static final String SOURCE_JAR_FULLNESS_KEY = "ars_nouveau.source_jar.fullness";

    /**
     * LOWEST priority makes this listener run after the others, so the fullness line is already in
     * the list when it is removed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!SourceJarHelper.isAnySourceJar(stack)) {
            return;
        }

        // Creative jars always show full capacity, and other jars are clamped to it, so a stored
        // 12,000 would show as 10000.
        int source = SourceJarHelper.isCreativeJar(stack)
            ? SourceJarHelper.SOURCE_JAR_CAPACITY
            : Math.min(SourceJarHelper.readSource(stack), SourceJarHelper.SOURCE_JAR_CAPACITY);

        // Replace Ars Nouveau's own fullness line with the exact source amount.
        event.getToolTip().removeIf(InventoryTooltipHandler::isSourceJarFullness);

        Component currentValue = Component.literal(Integer.toString(source)).withStyle(ChatFormatting.AQUA);
        Component maxValue = Component.literal(Integer.toString(SourceJarHelper.SOURCE_JAR_CAPACITY)).withStyle(ChatFormatting.DARK_AQUA);
        event.getToolTip().add(Component.translatable("tooltip.portablesource.source_amount", currentValue, maxValue).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Only the component's own contents are checked for the translatable key; its siblings are not
     * inspected.
     */
    private static boolean isSourceJarFullness(Component component) {
        return component.getContents() instanceof TranslatableContents contents
            && SOURCE_JAR_FULLNESS_KEY.equals(contents.getKey());
    }
}
