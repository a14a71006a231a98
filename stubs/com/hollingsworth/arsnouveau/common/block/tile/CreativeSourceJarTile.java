// Stand-in for Ars Nouveau's placed creative source jar.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeSourceJarTile extends SourceJarTile {
    public CreativeSourceJarTile(BlockPos pos, BlockState state) { super(pos, state); }
}
