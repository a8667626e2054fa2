// Stand-in for Minecraft 1.20.1's Language: the en_us table, read from each namespace's lang file on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    /**
     * Minecraft fills its table from every loaded resource pack on reload, but here each namespace
     * must be loaded by hand from the class path.
     */
    public static void load(String namespace) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) TABLE.putAll(new Gson().<Map<String, String>>fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void put(String key, String text) { TABLE.put(key, text); }

    public static String get(String key) { return TABLE.getOrDefault(key, key); }
}
