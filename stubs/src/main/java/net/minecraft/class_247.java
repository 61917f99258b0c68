// Stand-in for Minecraft's BooleanBiFunction (intermediary class_247).
package net.minecraft;

public interface class_247 {
    // OR
    class_247 field_1366 = (a, b) -> a || b;

    // apply
    boolean method_1131(boolean a, boolean b);
}
