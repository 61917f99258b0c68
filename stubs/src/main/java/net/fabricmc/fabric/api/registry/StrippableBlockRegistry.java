// Stand-in for Fabric API's StrippableBlockRegistry (net.fabricmc.fabric.api.registry.StrippableBlockRegistry).
package net.fabricmc.fabric.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2248;

/**
 * Log -> stripped log pairs that an axe strips (Fabric adds them to AxeItem's strip map; here the
 * axe looks them up through {@link #getStripped}).
 */
public final class StrippableBlockRegistry {
    private static final Map<class_2248, class_2248> STRIPPED = new ConcurrentHashMap<>();

    private StrippableBlockRegistry() {
    }

    public static void register(class_2248 input, class_2248 stripped) {
        STRIPPED.put(input, stripped);
    }

    /** The stripped block for input, or null when input is not strippable through this registry. */
    public static class_2248 getStripped(class_2248 input) {
        return STRIPPED.get(input);
    }
}
