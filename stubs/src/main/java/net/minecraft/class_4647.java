// Stand-in for Minecraft's FoliagePlacer (intermediary class_4647).
// The world argument is a WorldAccess (the game's TestableWorld view is not modelled).
package net.minecraft;

import java.util.function.BiConsumer;

public abstract class class_4647 {
    protected final class_6017 field_23753;
    protected final class_6017 field_23754;

    public class_4647(class_6017 radius, class_6017 offset) {
        this.field_23753 = radius;
        this.field_23754 = offset;
    }

    // generate: the foliage around one node, at a random offset
    public void method_23447(class_1936 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                             class_4643 config, int trunkHeight, class_5208 treeNode, int foliageHeight, int radius) {
        this.method_23448(world, replacer, random, config, trunkHeight, treeNode, foliageHeight, radius,
                this.field_23754.method_35008(random));
    }

    // generate (with the offset)
    protected abstract void method_23448(class_1936 world, BiConsumer<class_2338, class_2680> replacer,
            class_5819 random, class_4643 config, int trunkHeight, class_5208 treeNode, int foliageHeight,
            int radius, int offset);

    // getRandomHeight
    public abstract int method_26989(class_5819 random, int trunkHeight, class_4643 config);

    // getRandomRadius
    public int method_27385(class_5819 random, int baseHeight) {
        return this.field_23753.method_35008(random);
    }

    // isInvalidForLeaves: corners the shape leaves out
    protected abstract boolean method_23451(class_5819 random, int dx, int y, int dz, int radius, boolean giantTrunk);

    // generateSquare: one layer of leaves around the center, y above it
    protected void method_23449(class_1936 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                                class_4643 config, class_2338 center, int radius, int y, boolean giantTrunk) {
        int extra = giantTrunk ? 1 : 0;
        for (int dx = -radius; dx <= radius + extra; dx++) {
            for (int dz = -radius; dz <= radius + extra; dz++) {
                // Distances are plain absolute values even for a giant trunk; Minecraft's
                // FoliagePlacer takes the smaller of |d| and |d - 1| per axis there, so its corner
                // test treats the extra row and column like the first.
                if (!method_23451(random, Math.abs(dx), y, Math.abs(dz), radius, giantTrunk)) {
                    class_2338 pos = center.method_10069(dx, y, dz);
                    if (class_3031.isReplaceable(world.method_8320(pos))) {
                        replacer.accept(pos, config.field_21289.method_23455(random, pos));
                    }
                }
            }
        }
    }

    // FoliagePlacer.TreeNode
    public static final class class_5208 {
        private final class_2338 center;
        private final int foliageRadius;
        private final boolean giantTrunk;

        public class_5208(class_2338 center, int foliageRadius, boolean giantTrunk) {
            this.center = center;
            this.foliageRadius = foliageRadius;
            this.giantTrunk = giantTrunk;
        }

        // getCenter
        public class_2338 method_27388() {
            return center;
        }

        // getFoliageRadius
        public int method_27389() {
            return foliageRadius;
        }

        // isGiantTrunk
        public boolean method_27390() {
            return giantTrunk;
        }
    }
}
