// Stand-in for Ars Nouveau's BlockFillContents: the source a jar item holds.
package com.hollingsworth.arsnouveau.common.items.data;

import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import net.minecraft.world.item.ItemStack;

public record BlockFillContents(int fill) {
    public static int get(ItemStack stack) {
        BlockFillContents contents = stack.get(DataComponentRegistry.BLOCK_FILL_CONTENTS.get());
        return contents == null ? 0 : contents.fill();
    }
}
