// Stand-in for Fabric API's BiomeSelectionContext (net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext).
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

/**
 * What a biome selector is asked about one biome. World generation is not rebuilt in the
 * stand-in; a host that has biomes implements this to evaluate the recorded selectors.
 */
public interface BiomeSelectionContext {
    boolean hasTag(class_6862<class_1959> tag);

    /**
     * Whether the biome can generate in the dimension with this id (Fabric takes the dimension's
     * RegistryKey; the stand-in takes its id, e.g. minecraft:overworld).
     */
    boolean canGenerateIn(class_2960 dimensionId);
}
