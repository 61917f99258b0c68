/*
 * Picks the tree for this sapling generator: the overridden method ignores its random source and
 * bees flag and always returns the stormwood tree configured feature.
 */
package net.renlavik.apcraft.world.feature.tree;

import net.minecraft.class_2647;
import net.minecraft.class_2975;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.renlavik.apcraft.world.feature.ModConfiguredFeatures;

import org.jetbrains.annotations.Nullable;

public class StormwoodSaplingGenerator extends class_2647 {

    @Nullable
    protected class_6880<? extends class_2975<?, ?>> method_11430(class_5819 random, boolean bees) {
        return ModConfiguredFeatures.STORMWOOD_TREE;
    }
}
