// Stand-in for Jade's IServerDataProvider: fills the data sent from the server for a looked-at block.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}
