// Stand-in for Minecraft's BlobFoliagePlacer (intermediary class_4646).
package net.minecraft;

import java.util.function.BiConsumer;

public class class_4646 extends class_4647 {
    protected final int field_23752;

    public class_4646(class_6017 radius, class_6017 offset, int height) {
        super(radius, offset);
        this.field_23752 = height;
    }

    @Override
    protected void method_23448(class_1936 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                                class_4643 config, int trunkHeight, class_5208 treeNode, int foliageHeight,
                                int radius, int offset) {
        for (int y = offset; y >= offset - foliageHeight; y--) {
            int layerRadius = Math.max(radius + treeNode.method_27389() - 1 - y / 2, 0);
            method_23449(world, replacer, random, config, treeNode.method_27388(), layerRadius, y,
                    treeNode.method_27390());
        }
    }

    @Override
    public int method_26989(class_5819 random, int trunkHeight, class_4643 config) {
        return field_23752;
    }

    @Override
    protected boolean method_23451(class_5819 random, int dx, int y, int dz, int radius, boolean giantTrunk) {
        return dx == radius && dz == radius && (random.method_43048(2) == 0 || y == 0);
    }
}
