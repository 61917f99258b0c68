/*
 * Adds the whitesteel ore placed feature to every Overworld biome through Fabric's biome
 * modification API, at generation step field_13176; nothing is added until generateOres is called.
 */
package net.renlavik.apcraft.world.gen;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;
import net.renlavik.apcraft.world.feature.ModPlacedFeatures;

public class ModOreGen {
    public static void generateOres() {
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176,
                ModPlacedFeatures.WHITESTEEL_ORE_PLACED.method_40230().get());
    }
}
