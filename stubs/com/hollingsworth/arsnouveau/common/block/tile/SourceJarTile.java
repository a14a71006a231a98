// Stand-in for Ars Nouveau's placed source jar: source kept within 0..10000.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SourceJarTile extends BlockEntity {
    private int source;

    public SourceJarTile(BlockPos pos, BlockState state) { super(pos, state); }

    public int getSource() { return source; }
    public int getMaxSource() { return 10_000; }
    /**
     * Unlike Ars Nouveau, this setSource sends no block update.
     */
    public int setSource(int source) { return this.source = Math.max(0, Math.min(source, getMaxSource())); }
    public int addSource(int amount) { return setSource(source + amount); }
}
