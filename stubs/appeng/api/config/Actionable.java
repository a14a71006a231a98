// Stand-in for AE2's Actionable: whether an operation is only simulated or carried out.
package appeng.api.config;

public enum Actionable {
    SIMULATE, MODULATE
}
