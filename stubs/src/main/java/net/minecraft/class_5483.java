// Stand-in for Minecraft's SpawnSettings (intermediary class_5483): the mobs a biome spawns.
package net.minecraft;

public class class_5483 {
    // INSTANCE: no mobs
    public static final class_5483 field_26646 = new class_5483();

    private class_5483() {
    }
}
