// Stand-in for Jade itself: keeps the plugins' providers and builds the tooltip of a looked-at block.
package snownee.jade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {
    private final List<Map.Entry<Class<?>, IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private final List<Map.Entry<Class<?>, IBlockComponentProvider>> componentProviders = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        dataProviders.add(Map.entry(blockEntityClass, provider));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        componentProviders.add(Map.entry(blockClass, provider));
    }

    /** The server fills the data for the block entity, then the client adds the lines for its block. */
    public ITooltip lookAt(Level level, BlockPos pos) {
        ITooltip tooltip = new ITooltip();
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Component providers run here only when a block entity is present, whereas Jade runs them
        // for any looked-at block.
        if (blockEntity != null) {
            BlockAccessor accessor = new BlockAccessor(blockEntity, new CompoundTag());
            // Server data is filled within the same call, with no network round trip between
            // server and client as in Jade.
            dataProviders.stream().filter(entry -> entry.getKey().isInstance(blockEntity))
                    .forEach(entry -> entry.getValue().appendServerData(accessor.getServerData(), accessor));
            Block block = blockEntity.getBlockState().getBlock();
            componentProviders.stream().filter(entry -> entry.getKey().isInstance(block))
                    .forEach(entry -> entry.getValue().appendTooltip(tooltip, accessor, new IPluginConfig() { }));
        }
        return tooltip;
    }
}
