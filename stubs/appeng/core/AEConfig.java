// Stand-in for AE2's config: a wireless terminal's drain rate, one AE per block from the access point.
package appeng.core;

public final class AEConfig {
    private static final AEConfig INSTANCE = new AEConfig();

    public static AEConfig instance() { return INSTANCE; }

    public double wireless_getDrainRate(double distance) { return distance; }
}
