// Stand-in for Minecraft's SaplingGenerator (intermediary class_2647).
// The chunk generator argument of the real generate method is left out.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2647 {
    // getTreeFeature
    @Nullable
    protected abstract class_6880<? extends class_2975<?, ?>> method_11430(class_5819 random, boolean bees);

    // generate: the sapling makes way for the tree, and comes back if the tree does not fit
    public boolean method_11431(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
        class_6880<? extends class_2975<?, ?>> entry = this.method_11430(random, false);
        if (entry == null) {
            return false;
        }
        class_2975<?, ?> feature = entry.comp_349();
        world.method_8652(pos, world.method_8316(pos).method_15759(), 4);
        if (feature.method_12862(world, random, pos)) {
            return true;
        }
        world.method_8652(pos, state, 4);
        return false;
    }
}
