/*
 * Represents a tool component of an artifact or fragment type that can roll a weighted random
 * rarity and scale its stat_bonuses by that rarity's tier. The loader in CompositeToolSystem
 * creates it for those types. When a tool is built, rollRandomRarity runs once per listed
 * occurrence, and the rarity it returns is passed back into getMultipliedStatBonuses. The artifact
 * or fragment kind is fixed from the type string at construction.
 */
package net.renlavik.apcraft.comptools;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;

public class ArtifactComponent extends ToolComponent {
    /**
     * Set only from the type string: FRAGMENT for "fragment" or any "fragment_" prefix, ARTIFACT
     * for every other type.
     */
    public ArtifactType artifactType;
    
    public enum ArtifactType {
        ARTIFACT,
        FRAGMENT
    }
    
    public ArtifactComponent(class_2960 id, String type, JsonObject properties) {
        super(id, type, properties);
        this.artifactType = determineArtifactType(type);
    }
    
    /**
     * Compares one float in [0, 1) against cumulative thresholds, giving common 40%, uncommon 25%,
     * rare 15%, epic 10%, legendary 9%, exotic 0.9% and mythic 0.1%; a roll of 0.85 lands in epic.
     */
    public CustomRarity rollRandomRarity(Random random) {
        float roll = random.nextFloat();
        
        if (roll < 0.4f) {
            return CustomRarityManager.getRarity("common");
        } else if (roll < 0.65f) {
            return CustomRarityManager.getRarity("uncommon");
        } else if (roll < 0.8f) {
            return CustomRarityManager.getRarity("rare");
        } else if (roll < 0.9f) {
            return CustomRarityManager.getRarity("epic");
        } else if (roll < 0.99f) {
            return CustomRarityManager.getRarity("legendary");
        } else if (roll < 0.999f) {
            return CustomRarityManager.getRarity("exotic");
        } else {
            return CustomRarityManager.getRarity("mythic");
        }
    }
    
    /**
     * Returns a new object and leaves the component's own properties unchanged; a component
     * without stat_bonuses gives an empty object, and every bonus value must be numeric.
     */
    public JsonObject getMultipliedStatBonuses(CustomRarity rarity) {
        JsonObject properties = getProperties();
        if (!properties.has("stat_bonuses")) {
            return new JsonObject();
        }
        
        JsonObject originalBonuses = properties.getAsJsonObject("stat_bonuses");
        JsonObject multipliedBonuses = new JsonObject();
        
        // Example: a tier of 2 gives 1 + 2 × 1.5 = 4.0, so a bonus of 3 becomes 12.0, while tier 0
        // leaves values unchanged.
        float multiplier = 1.0f + (rarity.getTier() * 1.5f);
        
        for (Map.Entry<String, JsonElement> entry : originalBonuses.entrySet()) {
            String statType = entry.getKey();
            float originalValue = entry.getValue().getAsFloat();
            float multipliedValue = originalValue * multiplier;
            multipliedBonuses.addProperty(statType, multipliedValue);
        }
        
        return multipliedBonuses;
    }
    
    public class_1799 createWithRandomRarity(Random random) {
        CustomRarity rarity = rollRandomRarity(random);
        
        return null;
    }
    
    // Convert internal type to ArtifactType
    private ArtifactType determineArtifactType(String type) {
        return (type.equals("fragment") || type.startsWith("fragment_"))
            ? ArtifactType.FRAGMENT
            : ArtifactType.ARTIFACT;
    }
    
    // Getter methods
    public ArtifactType getArtifactType() {
        return artifactType;
    }
    
    public boolean isArtifact() {
        return artifactType == ArtifactType.ARTIFACT;
    }
    
    public boolean isFragment() {
        return artifactType == ArtifactType.FRAGMENT;
    }
}
