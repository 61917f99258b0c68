// Stand-in for Minecraft's FeatureContext (intermediary class_5821).
// The chunk generator of the real context is left out, and the world is a WorldAccess.
package net.minecraft;

public class class_5821<FC extends class_3037> {
    private final class_1936 world;
    private final class_5819 random;
    private final class_2338 origin;
    private final FC config;

    public class_5821(class_1936 world, class_5819 random, class_2338 origin, FC config) {
        this.world = world;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    // getWorld
    public class_1936 method_33652() {
        return world;
    }

    // getRandom
    public class_5819 method_33654() {
        return random;
    }

    // getOrigin
    public class_2338 method_33655() {
        return origin;
    }

    // getConfig
    public FC method_33656() {
        return config;
    }
}
