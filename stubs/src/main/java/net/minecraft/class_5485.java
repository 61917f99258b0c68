// Stand-in for Minecraft's GenerationSettings (intermediary class_5485): the carvers and features a biome generates.
package net.minecraft;

public class class_5485 {
    // INSTANCE: no carvers and no features
    public static final class_5485 field_26639 = new class_5485();

    private class_5485() {
    }
}
