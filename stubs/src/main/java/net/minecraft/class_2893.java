// Stand-in for Minecraft's GenerationStep (intermediary class_2893).
package net.minecraft;

public class class_2893 {
    // GenerationStep.Feature
    public enum class_2895 {
        // UNDERGROUND_ORES
        field_13176,
        // VEGETAL_DECORATION
        field_13178;
    }
}
