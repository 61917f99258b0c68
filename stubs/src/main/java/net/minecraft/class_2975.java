// Stand-in for Minecraft's ConfiguredFeature (intermediary class_2975).
package net.minecraft;

public class class_2975<FC extends class_3037, F extends class_3031<FC>> {
    private final F feature;
    private final FC config;

    public class_2975(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }

    // feature()
    public F comp_332() {
        return feature;
    }

    // config()
    public FC comp_333() {
        return config;
    }

    // generate (the chunk generator argument of the real method is left out)
    public boolean method_12862(class_1936 world, class_5819 random, class_2338 origin) {
        return feature.method_13151(new class_5821<>(world, random, origin, config));
    }

    @Override
    public String toString() {
        return "Configured: " + feature + ": " + config;
    }
}
