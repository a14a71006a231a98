// Stand-in for NeoForge's PlayerInteractEvent: a player using a block in their level.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public Level getLevel() { return getEntity().level(); }
    public BlockPos getPos() { return pos; }

    public static final class RightClickBlock extends PlayerInteractEvent {
        /**
         * Carries no hand, face or hit result and cannot be cancelled, unlike NeoForge's event.
         */
        public RightClickBlock(Player player, BlockPos pos) { super(player, pos); }
    }
}
