// Stand-in for an AE2 grid's energy store: stored power up to a maximum; extraction takes what is there.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;

public final class IEnergyService {
    private final double maxStoredPower;
    private double storedPower;

    public IEnergyService(double storedPower, double maxStoredPower) {
        this.storedPower = storedPower;
        this.maxStoredPower = maxStoredPower;
    }

    public double getStoredPower() { return storedPower; }
    public double getMaxStoredPower() { return maxStoredPower; }

    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.max(0.0D, Math.min(amount, storedPower));
        if (mode == Actionable.MODULATE) {
            storedPower -= taken;
        }
        return taken;
    }
}
