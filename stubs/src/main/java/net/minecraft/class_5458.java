// Stand-in for Minecraft's BuiltinRegistries (intermediary class_5458).
// The worldgen registries the mod's features are added to.
package net.minecraft;

import java.util.Map;

public final class class_5458 {
    private static final class_5321<class_2378<class_2975<?, ?>>> CONFIGURED_FEATURE_KEY =
            class_5321.method_29180(new class_2960("worldgen/configured_feature"));
    private static final class_5321<class_2378<class_6796>> PLACED_FEATURE_KEY =
            class_5321.method_29180(new class_2960("worldgen/placed_feature"));

    private static final class_5321<class_2378<class_1959>> BIOME_KEY = class_2378.field_25114;
    // BIOME
    public static final class_2378<class_1959> field_25933 = new class_2370<>(BIOME_KEY, null);
    // CONFIGURED_FEATURE
    public static final class_2378<class_2975<?, ?>> field_25929 = new class_2370<>(CONFIGURED_FEATURE_KEY, null);
    // PLACED_FEATURE
    public static final class_2378<class_6796> field_35761 = new class_2370<>(PLACED_FEATURE_KEY, null);

    private static final Map<class_2378<?>, class_5321<?>> KEYS = Map.of(
            field_25933, BIOME_KEY,
            field_25929, CONFIGURED_FEATURE_KEY,
            field_35761, PLACED_FEATURE_KEY);

    private class_5458() {
    }

    // add: registers the value and returns its entry, whose key names registry and id
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <V, T extends V> class_6880<T> method_40360(class_2378<V> registry, String id, T value) {
        class_2960 identifier = new class_2960(id);
        class_2378.method_10230(registry, identifier, value);
        // The game takes the key from the registry itself, so any builtin registry works. This
        // stub knows only these three registries and throws for any other.
        class_5321 registryKey = KEYS.get(registry);
        if (registryKey == null) {
            throw new IllegalArgumentException("Not a builtin worldgen registry: " + registry);
        }
        class_5321<T> key = class_5321.method_29179(registryKey, identifier);
        return new class_6880.class_6883<>(key, value);
    }
}
