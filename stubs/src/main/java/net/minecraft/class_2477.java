// Stand-in for Minecraft's Language (intermediary class_2477): the en_us translations of every assets/*/lang/en_us.json.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        for (class_3298 file : new class_6861(class_3264.field_14188)
                .method_14488("lang", id -> id.method_12832().endsWith("/en_us.json")).values()) {
            try (Reader reader = new InputStreamReader(file.method_14482(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    // Strings are stored as written, whereas the game's loader rewrites numeric
                    // format specifiers such as %d into %s.
                    translations.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Unreadable language file " + file, e);
            }
        }
    }

    // getInstance
    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    // get: the translation, or the key itself when there is none
    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }
}
