/*
 * Registers eight biomes in the built-in biome registry, one for each key from ModWorldGen, all
 * with the same settings from createBiome.
 */
package net.renlavik.apcraft.world.biome;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_4763;
import net.minecraft.class_5458;
import net.minecraft.class_5483;
import net.minecraft.class_5485;
import net.renlavik.apcraft.world.gen.ModWorldGen;

/**
 * Registers a biome under each key that ModWorldGen names.
 */
public class ModBiomes {
    public static void register() {
        // Each key gets its own freshly built biome object rather than one shared instance.
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.ION_GROWTH_CAVERN, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.LUSH_PLAINS, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.TITANIC_PEAKS, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.SPRINGS, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.ALPINE_FLATLAND, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.STONY_CLIFFS, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.HEXAGONAL_CAUSEWAY, createBiome());
        class_2378.method_39197(class_5458.field_25933, ModWorldGen.BLOOD_TUNDRA, createBiome());
    }

    /**
     * The plainest biome the game builds: plains weather and colours, no spawns and no features of
     * its own.
     */
    private static class_1959 createBiome() {
        // Rain, temperature 0.8 and downfall 0.4. The four effect values set the fog, water,
        // water-fog and sky colours in that order. The effects build and the biome build both
        // throw an IllegalStateException if any of their required settings is missing.
        return new class_1959.class_1960()
                .method_8735(class_1959.class_1963.field_9382)
                .method_8747(0.8f)
                .method_8727(0.4f)
                .method_24379(new class_4763.class_4764()
                        .method_24392(12638463)
                        .method_24395(4159204)
                        .method_24397(329011)
                        .method_30820(7907327)
                        .method_24391())
                .method_30974(class_5483.field_26646)
                .method_30973(class_5485.field_26639)
                .method_30972();
    }
}
