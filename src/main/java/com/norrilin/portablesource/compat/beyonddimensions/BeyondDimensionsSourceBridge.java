/*
 * Draws Ars Nouveau source from the player's primary dimensions network, on the server only. It
 * simulates the extraction first and then performs it for the simulated amount. The caller gets
 * either 0 or at least minimumUsefulSource, never a smaller positive amount.
 */
package com.norrilin.portablesource.compat.beyonddimensions;

import com.norrilin.portablesource.compat.NetworkSourceBridge;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.integration.module.ars.storage.SourceUnifiedStorageHandler;

import net.minecraft.world.entity.player.Player;

public final class BeyondDimensionsSourceBridge implements NetworkSourceBridge {

    @Override
    public int drainSource(Player player, int requestedSource, int minimumUsefulSource) {
        // A request below the minimum can never yield a useful amount, so it is rejected before
        // the network is looked up.
        if (player.level().isClientSide() || requestedSource < minimumUsefulSource) {
            return 0;
        }

        DimensionsNet network = DimensionsNet.getPrimaryNetFromPlayer(player);
        if (network == null || network.deleted) {
            return 0;
        }

        SourceUnifiedStorageHandler sourceStorage = new SourceUnifiedStorageHandler(network.getUnifiedStorage());
        // Simulating first caps the real extraction at what is available. For example, with 100
        // requested, a minimum of 10 and 30 stored, the simulation gives 30 and then 30 is
        // extracted.
        int simulated = sourceStorage.extractSource(requestedSource, true);
        if (simulated < minimumUsefulSource) {
            return 0;
        }

        int extracted = sourceStorage.extractSource(simulated, false);
        // The real extraction is checked against the minimum again, because it may come back lower
        // than the simulation.
        return extracted >= minimumUsefulSource ? extracted : 0;
    }
}
