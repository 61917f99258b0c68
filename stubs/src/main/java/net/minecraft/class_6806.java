// Stand-in for Minecraft's OreConfiguredFeatures (intermediary class_6806).
// The rule tests for the blocks an ore may replace.
package net.minecraft;

public final class class_6806 {
    // STONE_ORE_REPLACEABLES
    public static final class_3825 field_35054 = new class_3798(class_3481.field_33826);
    // DEEPSLATE_ORE_REPLACEABLES
    public static final class_3825 field_35055 = new class_3798(class_3481.field_33827);

    private class_6806() {
    }
}
