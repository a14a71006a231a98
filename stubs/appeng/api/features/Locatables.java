// Stand-in for AE2's Locatables: quantum network bridges found by level and frequency.
package appeng.api.features;

import appeng.api.networking.security.IActionHost;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;

public final class Locatables {
    private static final Type<IActionHost> QUANTUM_NETWORK_BRIDGES = new Type<>();

    public static Type<IActionHost> quantumNetworkBridges() { return QUANTUM_NETWORK_BRIDGES; }

    public static final class Type<T> {
        private final Map<Map.Entry<Level, Long>, T> registered = new HashMap<>();

        public void register(Level level, long frequency, T value) { registered.put(Map.entry(level, frequency), value); }
        public T get(Level level, long frequency) { return registered.get(Map.entry(level, frequency)); }
    }
}
