// Stand-in for AE2's PowerMultiplier; ONE leaves an amount of power as it is.
package appeng.api.config;

public enum PowerMultiplier {
    ONE
}
