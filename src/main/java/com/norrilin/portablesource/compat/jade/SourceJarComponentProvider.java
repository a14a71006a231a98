/*
 * Shows source jar details in Jade tooltips. On the server, appendServerData writes the jar's
 * source, capacity, the configured conversion ratio and a creative flag into the data tag. On the
 * client, appendTooltip reads that tag back and shows the amount, fill percentage and, for
 * non-creative jars, the convertible mana. Both halves must use the same key constants.
 */
package com.norrilin.portablesource.compat.jade;

import com.norrilin.portablesource.PortableSource;
import com.norrilin.portablesource.config.PortableSourceConfig;
import com.norrilin.portablesource.util.SourceJarHelper;
import com.hollingsworth.arsnouveau.common.block.tile.CreativeSourceJarTile;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum SourceJarComponentProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            PortableSource.MOD_ID, "source_jar_details");

    /**
     * Tag keys shared by both halves. Renaming a key on only one side makes the tooltip read
     * defaults or show nothing.
     */
    private static final String SOURCE = "PortableSourceSource";
    private static final String MAX_SOURCE = "PortableSourceMaxSource";
    private static final String CONVERSION_RATIO = "PortableSourceConversionRatio";
    private static final String CREATIVE = "PortableSourceCreative";

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof SourceJarTile jar)) {
            return;
        }
        boolean creative = jar instanceof CreativeSourceJarTile;
        int maxSource = jar.getMaxSource();
        // A creative jar reports its capacity as its current source, so it always shows as full.
        data.putInt(SOURCE, creative ? maxSource : jar.getSource());
        data.putInt(MAX_SOURCE, maxSource);
        // The ratio is read from the server's config and sent, so the tooltip uses the server's
        // value.
        data.putDouble(CONVERSION_RATIO, PortableSourceConfig.CONVERSION_RATIO.get());
        data.putBoolean(CREATIVE, creative);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // Returns early when the server wrote nothing, for example when the block entity is not a
        // SourceJarTile.
        if (!data.contains(SOURCE) || !data.contains(MAX_SOURCE)) {
            return;
        }

        int source = data.getInt(SOURCE);
        int maxSource = data.getInt(MAX_SOURCE);
        double ratio = data.getDouble(CONVERSION_RATIO);
        boolean creative = data.getBoolean(CREATIVE);
        // Guards against division by zero. For example, 750 of 1000 gives 75.0, which Locale.ROOT
        // formats with a '.' decimal point in any locale.
        double percentage = maxSource <= 0 ? 0.0D : source * 100.0D / maxSource;
        // The convertible amount is computed from the synced source and ratio through
        // SourceJarHelper.
        int convertibleMana = SourceJarHelper.applyConversionRatio(source, ratio);

        Component currentValue = Component.literal(Integer.toString(source)).withStyle(ChatFormatting.AQUA);
        Component maxValue = Component.literal(Integer.toString(maxSource)).withStyle(ChatFormatting.DARK_AQUA);
        Component percentageValue = Component.literal(String.format(Locale.ROOT, "%.1f", percentage))
                .withStyle(ChatFormatting.GREEN);

        tooltip.add(Component.translatable("jade.portablesource.source", currentValue, maxValue)
                .withStyle(ChatFormatting.GRAY), UID);
        tooltip.add(Component.translatable("jade.portablesource.fill_percentage", percentageValue)
                .withStyle(ChatFormatting.GRAY), UID);

        // Creative jars skip the convertible-mana line.
        if (!creative) {
            Component convertibleValue = Component.literal(Integer.toString(convertibleMana))
                    .withStyle(ChatFormatting.GOLD);
            tooltip.add(Component.translatable("jade.portablesource.convertible_mana", convertibleValue)
                    .withStyle(ChatFormatting.GRAY), UID);
        }
    }

    @Override
    public ResourceLocation getUid() {
        // Jade identifies this provider by this UID, and the same value is attached to each
        // tooltip line added above.
        return UID;
    }
}
