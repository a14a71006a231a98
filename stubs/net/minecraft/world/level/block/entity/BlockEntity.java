// Stand-in for Minecraft's BlockEntity: a placed block's position and state; saving is the game's part.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState blockState) {
        this.pos = pos;
        this.blockState = blockState;
    }

    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return blockState; }
    public void setChanged() { }
}
