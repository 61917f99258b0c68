// Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943).
package net.minecraft;

public class class_2943 {
    // FLOAT
    public static final class_2941<Float> field_13320 = new class_2941<>() {
    };

    private class_2943() {
    }
}
