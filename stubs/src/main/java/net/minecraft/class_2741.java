// Stand-in for Minecraft's Properties (intermediary class_2741).
package net.minecraft;

import java.util.List;

public class class_2741 {
    // HORIZONTAL_FACING
    public static final class_2753 field_12481 = new class_2753("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    // WATERLOGGED
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    // AXIS
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11849("axis",
            class_2350.class_2351.class, class_2350.class_2351.values());
    // STAGE (saplings)
    public static final class_2758 field_12549 = class_2758.method_11867("stage", 0, 1);
    // LEVEL_15 (fluid blocks)
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15);
}
