// Stand-in for the loader's ModList: the mod ids that the host declares as loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loadedMods = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public void declare(String... modIds) { loadedMods.addAll(List.of(modIds)); }
    public boolean isLoaded(String modId) { return loadedMods.contains(modId); }
    public List<String> getLoadedMods() { return List.copyOf(loadedMods); }
}
