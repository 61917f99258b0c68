// Stand-in for Minecraft's HeightmapPlacementModifier (intermediary class_5925).
package net.minecraft;

public class class_5925 extends class_6797 {
    private class_5925(class_2902.class_2903 heightmap) {
        super("heightmap", heightmap);
    }

    // of: moves each position up to the top of the heightmap there
    public static class_5925 method_39638(class_2902.class_2903 heightmap) {
        return new class_5925(heightmap);
    }
}
