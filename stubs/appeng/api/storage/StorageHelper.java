// Stand-in for AE2's StorageHelper: extraction that takes only what the grid's power pays for,
// one AE a unit; a simulation changes neither storage nor power.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;

public final class StorageHelper {
    public static long poweredExtraction(IEnergyService energy, MEStorage storage, AEKey key, long amount, IActionSource source) {
        return poweredExtraction(energy, storage, key, amount, source, Actionable.MODULATE);
    }

    public static long poweredExtraction(IEnergyService energy, MEStorage storage, AEKey key, long amount, IActionSource source, Actionable mode) {
        long available = storage.extract(key, amount, Actionable.SIMULATE, source);
        long payable = (long) Math.floor(energy.extractAEPower(available, Actionable.SIMULATE, PowerMultiplier.ONE));
        if (mode == Actionable.SIMULATE) {
            return payable;
        }
        long taken = storage.extract(key, payable, mode, source);
        energy.extractAEPower(taken, mode, PowerMultiplier.ONE);
        return taken;
    }
}
