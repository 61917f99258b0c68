// Stand-in for Minecraft's TrunkPlacerType (intermediary class_5142).
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_5142<P extends class_5141> {
    // The registry of trunk placer types (Registry.TRUNK_PLACER_TYPE in the game).
    static final class_2378<class_5142<?>> REGISTRY =
            new class_2370<>(class_5321.method_29180(new class_2960("worldgen/trunk_placer_type")), null);

    // STRAIGHT_TRUNK_PLACER
    public static final class_5142<class_5140> field_24972 = method_28935("straight_trunk_placer", null);

    private final Codec<P> codec;

    public class_5142(Codec<P> codec) {
        this.codec = codec;
    }

    // register (the mod reaches it through an @Invoker)
    private static <P extends class_5141> class_5142<P> method_28935(String id, Codec<P> codec) {
        return class_2378.method_10230(REGISTRY, new class_2960(id), new class_5142<>(codec));
    }

}
