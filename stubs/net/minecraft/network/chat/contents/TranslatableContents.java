// Stand-in for Minecraft's TranslatableContents: a lang key and its arguments, rendered through the
// loaded mods' assets/<modid>/lang/en_us.json; a key found in none shows as itself.
package net.minecraft.network.chat.contents;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.neoforged.fml.ModList;

public record TranslatableContents(String getKey, Object... args) implements ComponentContents {
    private static final Map<String, Map<?, ?>> LANGUAGES = new ConcurrentHashMap<>();

    @Override
    public String render() {
        for (String modId : ModList.get().getLoadedMods()) {
            Object format = LANGUAGES.computeIfAbsent(modId, TranslatableContents::loadLanguage).get(getKey);
            if (format != null) {
                return String.format((String) format, Arrays.stream(args)
                        .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
            }
        }
        return getKey;
    }

    /** Each mod's lang file is read once, when a line first needs it. */
    private static Map<?, ?> loadLanguage(String modId) {
        try (InputStream lang = TranslatableContents.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            return lang == null ? Map.of() : new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
