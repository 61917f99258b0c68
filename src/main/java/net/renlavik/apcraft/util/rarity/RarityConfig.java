/*
 * Runs the startup sequence for the rarity registry: it recolours the rarities mapped to the four
 * class_1814 values, adds four higher tiers, and logs the count. It also offers a reset and a
 * tier-sorted dump to the log.
 */
package net.renlavik.apcraft.util.rarity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1814;
import net.renlavik.apcraft.Apcraft;

public class RarityConfig {
    public static void initializeRarities() {
        Apcraft.LOGGER.info("Initializing custom rarity system...");
        customizeVanillaRarities();
        // With only the four defaults registered beforehand, the logged size is 4 + 4 = 8.
        // Repeated runs keep 8 because the map replaces entries by id.
        addCustomRarities();
        Apcraft.LOGGER.info("Custom rarity system initialized with {} total rarities",
                CustomRarityManager.getAllRarities().size());
    }

    /**
     * These calls change the shared default objects: "common", built with field_1068, afterwards
     * reports getColor 0xAAAAAA from field_1080.
     */
    private static void customizeVanillaRarities() {
        CustomRarityManager.overrideVanillaRarityColor(class_1814.field_8906, class_124.field_1080);
        CustomRarityManager.overrideVanillaRarityColor(class_1814.field_8907, class_124.field_1060);
        CustomRarityManager.overrideVanillaRarityColor(class_1814.field_8903, class_124.field_1078);
        CustomRarityManager.overrideVanillaRarityColor(class_1814.field_8904, class_124.field_1076);
    }

    private static void addCustomRarities() {
        CustomRarityManager.registerRarity("legendary", "Legendary", class_124.field_1065, 4);
        CustomRarityManager.registerRarity("exotic", "Exotic", class_124.field_1075, 5);
        CustomRarityManager.registerRarity("mythic", "Mythic", 0xFCA7E3, 6);
        CustomRarityManager.registerRarity("EXCLUSIVE", "EXCLUSIVE", 0x7D7541, 7);
    }

    public static void resetToDefaults() {
        CustomRarityManager.reset();
        Apcraft.LOGGER.info("Reset rarities to defaults");
    }

    public static void printDebugInfo() {
        Apcraft.LOGGER.info("=== RARITY DEBUG INFO ===");
        List<CustomRarity> rarities = CustomRarityManager.getRaritiesByTier();

        for (CustomRarity rarity : rarities) {
            // Colour is printed as six upper-case hex digits, so mythic appears as #FCA7E3.
            Apcraft.LOGGER.info("Rarity: {} | Display: {} | Tier: {} | Color: #{}",
                    rarity.getId(),
                    rarity.getDisplayName(),
                    rarity.getTier(),
                    String.format("%06X", rarity.getColor()));
        }

        Apcraft.LOGGER.info("Total rarities: {}", rarities.size());
        Apcraft.LOGGER.info("========================");
    }
}
