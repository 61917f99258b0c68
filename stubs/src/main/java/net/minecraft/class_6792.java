// Stand-in for Minecraft's BiomePlacementModifier (intermediary class_6792).
package net.minecraft;

public class class_6792 extends class_6797 {
    private static final class_6792 INSTANCE = new class_6792();

    private class_6792() {
        super("biome");
    }

    // of
    public static class_6792 method_39614() {
        return INSTANCE;
    }
}
