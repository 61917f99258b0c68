// Stand-in for Minecraft's BlockTags (intermediary class_3481).
// A tag's members are read, the first time it is asked about, from
// data/<namespace>/tags/blocks/<path>.json in every classpath root (the game's own data and the
// mod's), merged the way data packs merge.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3481 {
    // AXE_MINEABLE
    public static final class_6862<class_2248> field_33713 = of("mineable/axe");
    // HOE_MINEABLE
    public static final class_6862<class_2248> field_33714 = of("mineable/hoe");
    // PICKAXE_MINEABLE
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe");
    // SHOVEL_MINEABLE
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel");
    // NEEDS_DIAMOND_TOOL
    public static final class_6862<class_2248> field_33717 = of("needs_diamond_tool");
    // NEEDS_IRON_TOOL
    public static final class_6862<class_2248> field_33718 = of("needs_iron_tool");
    // NEEDS_STONE_TOOL
    public static final class_6862<class_2248> field_33719 = of("needs_stone_tool");
    // STONE_ORE_REPLACEABLES
    public static final class_6862<class_2248> field_33826 = of("stone_ore_replaceables");
    // DEEPSLATE_ORE_REPLACEABLES
    public static final class_6862<class_2248> field_33827 = of("deepslate_ore_replaceables");

    /**
     * Each tag is resolved once and kept for the life of the process; no data pack reload
     * refreshes it, as vanilla's would.
     */
    private static final Map<class_2960, Set<class_2960>> CONTENTS = new ConcurrentHashMap<>();

    private class_3481() {
    }

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_2378.field_25105, new class_2960(id));
    }

    static boolean contains(class_6862<class_2248> tag, class_2248 block) {
        class_2960 blockId = class_2378.field_11146.method_10221(block);
        return blockId != null && members(tag.comp_327(), new HashSet<>()).contains(blockId);
    }

    private static Set<class_2960> members(class_2960 tagId, Set<class_2960> visiting) {
        Set<class_2960> cached = CONTENTS.get(tagId);
        if (cached != null) {
            return cached;
        }
        // A tag that refers back to itself while being resolved adds nothing here, where vanilla
        // rejects the cycle as an error.
        if (!visiting.add(tagId)) {
            return Set.of();
        }
        Set<class_2960> result = new LinkedHashSet<>();
        String path = "data/" + tagId.method_12836() + "/tags/blocks/" + tagId.method_12832() + ".json";
        try {
            ClassLoader loader = class_3481.class.getClassLoader();
            // A tag with no file on the classpath becomes an empty set, whereas vanilla fails a
            // tag that requires a missing one.
            Enumeration<URL> files = loader.getResources(path);
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        result.clear();
                    }
                    JsonArray values = json.getAsJsonArray("values");
                    for (JsonElement value : values) {
                        // An object entry's "required" flag is ignored and no id is checked
                        // against the block registry, unlike vanilla.
                        String entry = value.isJsonObject()
                                ? value.getAsJsonObject().get("id").getAsString()
                                : value.getAsString();
                        if (entry.startsWith("#")) {
                            result.addAll(members(new class_2960(entry.substring(1)), visiting));
                        } else {
                            result.add(new class_2960(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read block tag " + tagId, e);
        }
        Set<class_2960> members = Set.copyOf(result);
        CONTENTS.put(tagId, members);
        return members;
    }
}
