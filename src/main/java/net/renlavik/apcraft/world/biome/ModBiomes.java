package net.renlavik.apcraft.world.biome;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_5458;
import net.renlavik.apcraft.world.gen.ModWorldGen;

/**
 * Registers a biome under each key that ModWorldGen names.
 */
public class ModBiomes {
    public static void register() {
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.ION_GROWTH_CAVERN, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.LUSH_PLAINS, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.TITANIC_PEAKS, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.SPRINGS, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.ALPINE_FLATLAND, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.STONY_CLIFFS, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.HEXAGONAL_CAUSEWAY, new class_1959());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.BLOOD_TUNDRA, new class_1959());
    }
}
