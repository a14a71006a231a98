// Stand-in for Ars Nouveau's DataComponentRegistry: the component that holds a jar item's source.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.items.data.BlockFillContents;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public final class DataComponentRegistry {
    private static final DataComponentType<BlockFillContents> BLOCK_FILL = new DataComponentType<>();
    public static final Supplier<DataComponentType<BlockFillContents>> BLOCK_FILL_CONTENTS = () -> BLOCK_FILL;
}
