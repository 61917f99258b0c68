/*
 * Adds the stormwood placed tree feature, at generation step field_13178, to each biome carrying
 * tag field_37393, passing the feature by the registry key taken from its placed entry.
 */
package net.renlavik.apcraft.world.gen;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;
import net.minecraft.class_6908;
import net.renlavik.apcraft.world.feature.ModPlacedFeatures;

public class ModTreeGen {
    public static void generateTrees() {
        BiomeModifications.addFeature(BiomeSelectors.tag(class_6908.field_37393), class_2893.class_2895.field_13178,
                ModPlacedFeatures.STORMWOOD_PLACED.method_40230().get());
    }
}
