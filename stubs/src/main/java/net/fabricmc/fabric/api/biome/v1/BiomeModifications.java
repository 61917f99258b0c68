// Stand-in for Fabric API's BiomeModifications (net.fabricmc.fabric.api.biome.v1.BiomeModifications).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

/**
 * World generation is not rebuilt in the stand-in: each modification is recorded (in order) and
 * can be read back with {@link #getAddedFeatures()}.
 */
public final class BiomeModifications {
    private static final List<AddedFeature> ADDED_FEATURES = new ArrayList<>();

    private BiomeModifications() {
    }

    public static synchronized void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureRegistryKey) {
        ADDED_FEATURES.add(new AddedFeature(selector, step, placedFeatureRegistryKey));
    }

    public static synchronized List<AddedFeature> getAddedFeatures() {
        return Collections.unmodifiableList(new ArrayList<>(ADDED_FEATURES));
    }

    /** One addFeature call: biomes matching selector get the placed feature at that generation step. */
    public record AddedFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeature) {
    }
}
