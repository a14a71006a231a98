/*
 * Combines optional storage-network bridges into one server-side Source drain. Each bridge is
 * created once, at class initialization. If its mods are absent or it fails to load, it falls back
 * to a bridge that always returns 0. A drain asks the AE2 bridge first, then asks the Beyond
 * Dimensions bridge for whatever is still missing, and a server config toggle gates each of the
 * two.
 */
package com.norrilin.portablesource.compat;

import com.norrilin.portablesource.config.PortableSourceConfig;
import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

public final class NetworkSourceManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * This is declared before the bridge fields because static fields initialize in textual order
     * and loadBridge returns this value.
     */
    private static final NetworkSourceBridge NO_OP = (player, requestedSource, minimumUsefulSource) -> 0;
    private static final NetworkSourceBridge AE2_BRIDGE = loadBridge(
            "AE2 + Ars Énergistique",
            "com.norrilin.portablesource.compat.ae2.Ae2SourceBridge",
            "ae2",
            "arseng"
    );
    private static final NetworkSourceBridge BEYOND_DIMENSIONS_BRIDGE = loadBridge(
            "Beyond Dimensions",
            "com.norrilin.portablesource.compat.beyonddimensions.BeyondDimensionsSourceBridge",
            "beyonddimensions"
    );

    private NetworkSourceManager() {
    }

    public static int drainSource(Player player, int requestedSource, int minimumUsefulSource) {
        if (player.level().isClientSide() || requestedSource <= 0 || minimumUsefulSource <= 0 || requestedSource < minimumUsefulSource) {
            return 0;
        }

        int moved = 0;
        if (PortableSourceConfig.AE2_DRAIN_ENABLED.get()) {
            // Example: request 100 with a minimum of 20. If AE2 yields 90, only 10 is left, which
            // is below the minimum, so drainFromBridge skips Beyond Dimensions and 90 is returned.
            moved += drainFromBridge(AE2_BRIDGE, player, requestedSource - moved, minimumUsefulSource);
        }

        if (PortableSourceConfig.BEYOND_DIMENSIONS_DRAIN_ENABLED.get()) {
            moved += drainFromBridge(BEYOND_DIMENSIONS_BRIDGE, player, requestedSource - moved, minimumUsefulSource);
        }
        return moved;
    }

    /**
     * Every listed mod must be loaded. The class is then loaded by name, so its references to
     * those mods' APIs are only resolved here, and it needs an accessible no-argument constructor.
     */
    private static NetworkSourceBridge loadBridge(String displayName, String className, String... requiredMods) {
        for (String modId : requiredMods) {
            if (!ModList.get().isLoaded(modId)) {
                return NO_OP;
            }
        }

        try {
            Class<?> bridgeClass = Class.forName(className);
            return (NetworkSourceBridge) bridgeClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError exception) {
            LOGGER.error("PortableSource could not initialize optional {} compatibility", displayName, exception);
            return NO_OP;
        }
    }

    private static int drainFromBridge(NetworkSourceBridge bridge, Player player, int requestedSource, int minimumUsefulSource) {
        if (requestedSource < minimumUsefulSource) {
            return 0;
        }

        int drained = bridge.drainSource(player, requestedSource, minimumUsefulSource);
        // Clamps a bridge's answer to the range 0 to requested, so a negative or oversized return
        // cannot push the running total past the request.
        return Math.max(0, Math.min(drained, requestedSource));
    }
}
