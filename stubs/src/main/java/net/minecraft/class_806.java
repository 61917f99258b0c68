// Stand-in for Minecraft's ModelOverrideList (intermediary class_806).
package net.minecraft;

public class class_806 {
    // EMPTY
    public static final class_806 field_4292 = new class_806();

    private class_806() {
    }
}
