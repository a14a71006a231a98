// Stand-in for an AE2 grid's storage: amounts by key; the cached view lists the same entries.
package appeng.api.networking.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;

import it.unimi.dsi.fastutil.objects.Object2LongMap;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;

public final class IStorageService implements MEStorage {
    private final Object2LongOpenHashMap<AEKey> amounts = new Object2LongOpenHashMap<>();

    public MEStorage getInventory() { return this; }
    /**
     * Here this is a fresh copy of the live amounts, so it reflects every insert and extract at
     * once; AE2 refreshes its cached inventory only periodically.
     */
    public Iterable<Object2LongMap.Entry<AEKey>> getCachedInventory() { return new Object2LongOpenHashMap<>(amounts).object2LongEntrySet(); }
    public void insert(AEKey key, long amount) { amounts.addTo(key, amount); }

    @Override
    public long extract(AEKey key, long amount, Actionable mode, IActionSource source) {
        long taken = Math.max(0L, Math.min(amount, amounts.getLong(key)));
        if (mode == Actionable.MODULATE) {
            amounts.addTo(key, -taken);
            amounts.remove(key, 0L);
        }
        return taken;
    }
}
