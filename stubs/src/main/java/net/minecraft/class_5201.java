// Stand-in for Minecraft's FeatureSize (intermediary class_5201).
package net.minecraft;

public abstract class class_5201 {
    // getRadius: how far around the trunk, at height y of a tree of the given height, must be free
    public abstract int method_27378(int height, int y);
}
