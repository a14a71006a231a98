// Stand-in for Beyond Dimensions' source handler: takes up to what a network's storage holds; a
// simulation changes nothing.
package com.wintercogs.beyonddimensions.integration.module.ars.storage;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;

public final class SourceUnifiedStorageHandler {
    private final DimensionsNet.UnifiedStorage storage;

    public SourceUnifiedStorageHandler(DimensionsNet.UnifiedStorage storage) { this.storage = storage; }

    public int extractSource(int amount, boolean simulate) {
        int taken = (int) Math.max(0L, Math.min(amount, storage.source));
        if (!simulate) {
            storage.source -= taken;
        }
        return taken;
    }
}
