// Stand-in for Minecraft's TreeFeature (intermediary class_2944).
// Checks the space the config needs, then lets the trunk placer place logs and the foliage placer
// place leaves.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.BiConsumer;

public class class_2944 extends class_3031<class_4643> {
    public class_2944(Codec<class_4643> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_4643> context) {
        class_1936 world = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        class_4643 config = context.method_33656();

        int height = config.field_24136.method_26993(random);
        int foliageHeight = config.field_24137.method_26989(random, height, config);
        int trunkLength = height - foliageHeight;
        int radius = config.field_24137.method_27385(random, trunkLength);

        if (origin.method_10264() < world.method_31607() + 1 || origin.method_10264() + height + 1 > world.method_31600()) {
            return false;
        }
        for (int y = 0; y <= height + 1; y++) {
            int size = config.field_24138.method_27378(height, y);
            for (int dx = -size; dx <= size; dx++) {
                for (int dz = -size; dz <= size; dz++) {
                    class_2680 state = world.method_8320(origin.method_10069(dx, y, dz));
                    if (!class_3031.isReplaceable(state) && state.method_26207() != class_3614.field_15932) {
                        return false;
                    }
                }
            }
        }

        BiConsumer<class_2338, class_2680> replacer = (pos, state) -> world.method_8652(pos, state, 19);
        List<class_4647.class_5208> nodes = config.field_24136.method_26991(world, replacer, random, height, origin, config);
        for (class_4647.class_5208 node : nodes) {
            config.field_24137.method_23447(world, replacer, random, config, height, node, foliageHeight, radius);
        }
        // Minecraft's TreeFeature then runs the config's decorators and updates leaf distance
        // around the new logs; this stub returns right after the foliage is placed.
        return true;
    }
}
