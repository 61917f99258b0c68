// Stand-in for Minecraft's HeightRangePlacementModifier (intermediary class_6795).
package net.minecraft;

public class class_6795 extends class_6797 {
    private class_6795(String distribution, class_5843 minOffset, class_5843 maxOffset) {
        super("height_range", distribution, minOffset, maxOffset);
    }

    // trapezoid
    public static class_6795 method_39634(class_5843 minOffset, class_5843 maxOffset) {
        return new class_6795("trapezoid", minOffset, maxOffset);
    }
}
