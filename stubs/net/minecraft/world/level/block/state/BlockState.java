// Stand-in for Minecraft's BlockState: the block a placed state is of.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
