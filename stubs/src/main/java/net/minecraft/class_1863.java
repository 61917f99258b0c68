// Stand-in for Minecraft's RecipeManager (intermediary class_1863).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Recipes by type, then by id. The server fills it from data/<namespace>/recipes/**.json through the
// serializer registered under each file's "type".
public class class_1863 {
    private static final Logger LOGGER = LogManager.getLogger("RecipeManager");
    private Map<class_3956<?>, Map<class_2960, class_1860<?>>> recipes = new LinkedHashMap<>();

    // Host hook (the game does this in the manager's resource reload): replaces every recipe with
    // the ones read from the "recipes" directory of the data resources. A file that fails to parse
    // is logged and skipped.
    public void loadRecipes(class_3300 manager) {
        Map<class_2960, class_3298> files = new TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
        files.putAll(manager.method_14488("recipes", id -> id.method_12832().endsWith(".json")));
        List<class_1860<?>> loaded = new ArrayList<>();
        for (Map.Entry<class_2960, class_3298> file : files.entrySet()) {
            String path = file.getKey().method_12832();
            class_2960 id = new class_2960(file.getKey().method_12836(),
                    path.substring("recipes/".length(), path.length() - ".json".length()));
            try (InputStream in = file.getValue().method_14482();
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(reader);
                if (!json.isJsonObject()) {
                    throw new JsonSyntaxException("Expected a JSON object");
                }
                loaded.add(method_17720(id, json.getAsJsonObject()));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        }
        this.method_20702(loaded);
        LOGGER.info("Loaded {} recipes", loaded.size());
    }

    // deserialize: the serializer registered under "type" reads the rest of the object.
    public static class_1860<?> method_17720(class_2960 id, JsonObject json) {
        String type = class_3518.method_15265(json, "type");
        class_2960 typeId = class_2960.method_12829(type);
        class_1865<?> serializer = typeId == null ? null : class_2378.field_17598.method_10223(typeId);
        if (serializer == null) {
            throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        }
        return serializer.method_8121(id, json);
    }

    // setRecipes
    public void method_20702(Iterable<class_1860<?>> recipes) {
        Map<class_3956<?>, Map<class_2960, class_1860<?>>> byType = new LinkedHashMap<>();
        for (class_1860<?> recipe : recipes) {
            Map<class_2960, class_1860<?>> ofType = byType.computeIfAbsent(recipe.method_17716(), t -> new LinkedHashMap<>());
            if (ofType.put(recipe.method_8114(), recipe) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.method_8114());
            }
        }
        this.recipes = byType;
    }

    // getFirstMatch: the first recipe of the type whose matches() accepts the inventory.
    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        Map<class_2960, class_1860<?>> ofType = this.recipes.getOrDefault(type, Map.of());
        for (class_1860<?> recipe : ofType.values()) {
            T typed = (T) recipe;
            if (typed.method_8115(inventory, world)) {
                return Optional.of(typed);
            }
        }
        return Optional.empty();
    }
}
