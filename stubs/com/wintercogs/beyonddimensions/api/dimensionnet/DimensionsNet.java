// Stand-in for a Beyond Dimensions network: each player's primary network, its deleted flag and its
// unified storage, which here holds source.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public class DimensionsNet {
    private static final Map<Player, DimensionsNet> PRIMARY_NETS = new WeakHashMap<>();

    public boolean deleted;

    private final UnifiedStorage unifiedStorage = new UnifiedStorage();

    public static DimensionsNet getPrimaryNetFromPlayer(Player player) { return PRIMARY_NETS.get(player); }
    public static void setPrimaryNet(Player player, DimensionsNet net) { PRIMARY_NETS.put(player, net); }
    public UnifiedStorage getUnifiedStorage() { return unifiedStorage; }

    public static final class UnifiedStorage {
        public long source;
    }
}
