// Stand-in for Minecraft's Feature (intermediary class_3031).
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    // TREE
    public static final class_3031<class_4643> field_24134 = register("tree", new class_2944(null));
    // ORE
    public static final class_3031<class_3124> field_13517 = register("ore", new class_3122(null));

    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) {
        this.codec = configCodec;
    }

    private static <C extends class_3037, F extends class_3031<C>> F register(String name, F feature) {
        return class_2378.method_10230(class_2378.field_11138, new class_2960(name), feature);
    }

    // generate
    public abstract boolean method_13151(class_5821<FC> context);

    // Blocks a growing feature may overwrite: air, replaceable blocks, leaves and plants.
    static boolean isReplaceable(class_2680 state) {
        return state.method_26215() || state.method_26207().method_15800() || state.method_26204() instanceof class_2397
                || state.method_26207() == class_3614.field_15935;
    }
}
