// Stand-in for Minecraft's JsonUnbakedModel (intermediary class_793).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import java.io.Reader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class class_793 implements class_1100 {
    private static final class_2960 MISSING_TEXTURE = new class_2960("minecraft", "missingno");

    // The model's name; "" when read outside the model loader.
    private final String id = "";

    private final class_2960 parentId;
    private final Map<String, String> textures;
    private final Boolean ambientOcclusion;
    private final Boolean sideLit;
    private class_793 parent;

    private class_793(class_2960 parentId, Map<String, String> textures, Boolean ambientOcclusion, Boolean sideLit) {
        this.parentId = parentId;
        this.textures = textures;
        this.ambientOcclusion = ambientOcclusion;
        this.sideLit = sideLit;
    }

    // deserialize(Reader): parent, textures, ambientocclusion and gui_light; elements and display are not read
    public static class_793 method_3437(Reader input) {
        JsonElement element = JsonParser.parseReader(input);
        if (!element.isJsonObject()) {
            throw new JsonParseException("Model JSON is not an object");
        }
        JsonObject json = element.getAsJsonObject();
        class_2960 parentId = json.has("parent") ? new class_2960(json.get("parent").getAsString()) : null;
        Map<String, String> textures = new LinkedHashMap<>();
        if (json.has("textures")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("textures").entrySet()) {
                textures.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        Boolean ao = json.has("ambientocclusion") ? json.get("ambientocclusion").getAsBoolean() : null;
        Boolean side = null;
        if (json.has("gui_light")) {
            String light = json.get("gui_light").getAsString();
            if (!light.equals("side") && !light.equals("front")) {
                throw new JsonParseException("Invalid gui light: " + light);
            }
            side = light.equals("side");
        }
        return new class_793(parentId, textures, ao, side);
    }

    // deserialize(String)
    public static class_793 method_3430(String json) {
        return method_3437(new StringReader(json));
    }

    @Override
    public Collection<class_2960> method_4755() {
        return parentId == null ? List.of() : List.of(parentId);
    }

    // getTextureDependencies: links the parent chain through the getter (JSON parents only), then names
    // the particle texture and every texture the model maps; references that lead nowhere are reported
    @Override
    public Collection<class_4730> method_4754(Function<class_2960, class_1100> unbakedModelGetter,
            Set<Pair<String, String>> unresolvedTextureReferences) {
        Set<class_793> visited = new HashSet<>();
        for (class_793 model = this; model != null && model.parentId != null && model.parent == null; model = model.parent) {
            visited.add(model);
            class_1100 found = unbakedModelGetter.apply(model.parentId);
            if (found instanceof class_793 json && !visited.contains(json)) {
                model.parent = json;
            } else {
                break;
            }
        }
        Set<class_4730> sprites = new LinkedHashSet<>();
        sprites.add(resolveSprite("particle"));
        // Minecraft's model reports the textures its element faces use (plus the layer textures of
        // generated item models), not every name in the texture maps, so this set and the
        // unresolved reports can differ from it.
        for (String name : allTextureNames()) {
            class_2960 texture = resolveTexture(name);
            if (texture == null) {
                unresolvedTextureReferences.add(Pair.of(name, id));
            } else {
                sprites.add(new class_4730(class_1059.field_5275, texture));
            }
        }
        return sprites;
    }

    // bake: no elements are read, so the baked model has no quads; the particle sprite is "particle",
    // else "layer0" (as the item model generator does), else the missing texture
    @Override
    public class_1087 method_4753(class_1088 loader, Function<class_4730, class_1058> textureGetter,
            class_3665 rotationContainer, class_2960 modelId) {
        String particleName = resolveTexture("particle") == null && resolveTexture("layer0") != null ? "layer0" : "particle";
        class_1058 particle = textureGetter.apply(resolveSprite(particleName));
        // Every model gets the same transformation and override arguments, where Minecraft builds
        // them from the JSON's display and overrides entries.
        return new class_1093(List.of(), Map.of(), useAmbientOcclusion(), isSideLit(), true, particle,
                class_809.field_4301, class_806.field_4292);
    }

    private class_4730 resolveSprite(String name) {
        class_2960 texture = resolveTexture(name);
        return new class_4730(class_1059.field_5275, texture == null ? MISSING_TEXTURE : texture);
    }

    // Follows "#name" references through this model and its parents.
    private class_2960 resolveTexture(String name) {
        Set<String> seen = new HashSet<>();
        String current = name.startsWith("#") ? name.substring(1) : name;
        while (seen.add(current)) {
            String value = lookup(current);
            if (value == null) {
                return null;
            }
            if (!value.startsWith("#")) {
                return new class_2960(value);
            }
            current = value.substring(1);
        }
        return null;
    }

    private String lookup(String name) {
        for (class_793 model = this; model != null; model = model.parent) {
            String value = model.textures.get(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private Set<String> allTextureNames() {
        Set<String> names = new LinkedHashSet<>();
        for (class_793 model = this; model != null; model = model.parent) {
            names.addAll(model.textures.keySet());
        }
        return names;
    }

    private boolean useAmbientOcclusion() {
        for (class_793 model = this; model != null; model = model.parent) {
            if (model.ambientOcclusion != null) {
                return model.ambientOcclusion;
            }
        }
        return true;
    }

    private boolean isSideLit() {
        for (class_793 model = this; model != null; model = model.parent) {
            if (model.sideLit != null) {
                return model.sideLit;
            }
        }
        return true;
    }
}
