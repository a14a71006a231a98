// Stand-in for AE2's MEStorage: storage that things are taken from.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;

public interface MEStorage {
    long extract(AEKey key, long amount, Actionable mode, IActionSource source);
}
