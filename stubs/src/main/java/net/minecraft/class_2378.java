// Stand-in for Minecraft's Registry (intermediary class_2378).
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only the registries listed below, unlike Minecraft, which also has registries for status
 * effects, potions and many other kinds.
 */
public abstract class class_2378<T> implements Iterable<T> {
    // Registry keys.
    public static final class_5321<class_2378<class_2248>> field_25105 = class_5321.method_29180(new class_2960("block"));
    public static final class_5321<class_2378<class_1792>> field_25108 = class_5321.method_29180(new class_2960("item"));
    public static final class_5321<class_2378<class_1959>> field_25114 = class_5321.method_29180(new class_2960("worldgen/biome"));

    // Static registries. Those with a default id answer unknown ids with the default entry.
    public static final class_2378<class_3414> field_11156 = create("sound_event", null);
    public static final class_2378<class_3611> field_11154 = create("fluid", "empty");
    public static final class_2378<class_2248> field_11146 = create(field_25105, "air");
    public static final class_2378<class_1299<?>> field_11145 = create("entity_type", "pig");
    public static final class_2378<class_1792> field_11142 = create(field_25108, "air");
    public static final class_2378<class_1887> field_11160 = create("enchantment", null);
    public static final class_2378<class_2396<?>> field_11141 = create("particle_type", null);
    public static final class_2378<class_2591<?>> field_11137 = create("block_entity_type", null);
    public static final class_2378<class_3917<?>> field_17429 = create("menu", null);
    public static final class_2378<class_3956<?>> field_17597 = create("recipe_type", null);
    public static final class_2378<class_1865<?>> field_17598 = create("recipe_serializer", null);
    public static final class_2378<class_3031<?>> field_11138 = create("worldgen/feature", null);
    public static final class_2378<class_5339> field_25294 = create("loot_function_type", null);

    private static <T> class_2378<T> create(String name, @Nullable String defaultId) {
        return create(class_5321.method_29180(new class_2960(name)), defaultId);
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key, @Nullable String defaultId) {
        return new class_2370<>(key, defaultId == null ? null : new class_2960(defaultId));
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    // register under a registry key
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    abstract void add(class_2960 id, T entry);

    @Nullable
    public abstract class_2960 method_10221(T entry);

    @Nullable
    public abstract T method_10223(@Nullable class_2960 id);

    public abstract Optional<T> method_17966(@Nullable class_2960 id);

    public abstract boolean method_10250(class_2960 id);

    public abstract Set<class_2960> method_10235();
}
