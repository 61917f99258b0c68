package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/**
 * Main integration point for the enchantment rarity system.
 * Handles initialization and provides utility methods.
 */
public class EnchantmentRarityIntegration {
    
    /**
     * Initializes the enchantment rarity system.
     * Call this during mod initialization.
     */
    public static void initialize() {
        // Bonuses are set before the debug dump so the logged listing includes them. The level
        // table is already filled by the mapper's static block.
        Apcraft.LOGGER.info("Initializing enchantment rarity system...");
        
        // Set up the enchantment rarity bonuses
        configureEnchantmentRarities();
        
        // Print the configured mappings for debugging
        EnchantmentRarityMapper.printDebugInfo();
        
        Apcraft.LOGGER.info("Enchantment rarity system initialized");
    }
    
    /**
     * Configures the specific enchantment rarity mappings.
     */
    private static void configureEnchantmentRarities() {
        // Enchantment-specific rarity bonuses
        // These will boost the rarity tier when applied to items
        EnchantmentRarityMapper.setEnchantmentRarityBonus("mending", 3);           // +3 levels (rare enchantment!)
        // Keys are bare lowercase names. Bonus lookups drop everything up to the last colon and
        // lowercase the id, so a namespaced key here would never be matched.
        EnchantmentRarityMapper.setEnchantmentRarityBonus("silk_touch", 1);        // +1 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("fortune", 1);           // +1 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("looting", 1);           // +1 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("infinity", 2);          // +2 levels (powerful)
        EnchantmentRarityMapper.setEnchantmentRarityBonus("channeling", 2);        // +2 levels
        
        // Common vanilla enchantments get no bonus (base level only)
        EnchantmentRarityMapper.setEnchantmentRarityBonus("sharpness", 0);         // +0 levels
        // A bonus of 0 gives the same result as no entry, because lookups default to 0. These
        // entries only make the names show up in the debug listing.
        EnchantmentRarityMapper.setEnchantmentRarityBonus("protection", 0);        // +0 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("efficiency", 0);        // +0 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("unbreaking", 0);        // +0 levels
        
        // Custom enchantments also get no bonus by default (use their full level range)
        EnchantmentRarityMapper.setEnchantmentRarityBonus("vitality", 0);          // +0 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("lethality", 0);         // +0 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("fortification", 0);     // +0 levels
        EnchantmentRarityMapper.setEnchantmentRarityBonus("surplus", 0);           // +0 levels
        
        // Enable automatic rarity application to all enchanted items
        EnchantmentRarityMapper.setApplyToAllEnchantedItems(true);
    }
    
    /**
     * Utility methods for working with enchantment rarities.
     */
    public static class Utils {
        
        /**
         * Gets the effective enchantment level after rarity bonus.
         * 
         * @param enchantment The enchantment to check
         * @param level The base enchantment level
         * @return The level after applying rarity bonus
         */
        public static int getEffectiveEnchantmentLevel(class_1887 enchantment, int level) {
            // Only the path of the registry id is kept, lowercased before lookup.
            // For example, "minecraft:mending" at level 1 becomes "mending", gets +3, and returns 4.
            String enchantmentId = String.valueOf(class_2378.field_11160.method_10221(enchantment));
            if (enchantmentId.contains(":")) {
                enchantmentId = enchantmentId.substring(enchantmentId.lastIndexOf(":") + 1);
            }
            
            // getEnchantmentBonuses returns a fresh copy, so every call copies the whole bonus
            // map.
            int bonus = EnchantmentRarityMapper.getEnchantmentBonuses()
                .getOrDefault(enchantmentId.toLowerCase(), 0);
            
            // The result is not clamped. A negative configured bonus can push it below 1.
            return level + bonus;
        }
        
        /**
         * Predicts what rarity an item would get with the current enchantments.
         * 
         * @param stack The item to check
         * @return The predicted rarity
         */
        public static CustomRarity predictRarity(class_1799 stack) {
            // Books always predict "abstract", whatever their stored enchantments are.
            if (stack.method_7909() == class_1802.field_8598) {
                // This would require NBT parsing, simplified for now
                return CustomRarityManager.getRarity("abstract");
            }
            
            // Every enchanted non-book item predicts "rare" regardless of levels. The mapper can
            // assign a different id, and then hasCorrectEnchantmentRarity reports false.
            if (stack.method_7942()) { // Has enchantments
                return CustomRarityManager.getRarity("rare"); // Default fallback
            }
            
            return null; // No custom rarity
        }
        
        /**
         * Manually triggers enchantment rarity application for an item.
         * Useful for commands or manual testing.
         * 
         * @param stack The item to process
         */
        public static void refreshEnchantmentRarity(class_1799 stack) {
            // Remove existing custom rarity
            RarityHelper.removeCustomRarity(stack);
            
            // Reapply enchantment-based rarity
            EnchantmentRarityMapper.applyEnchantmentRarity(stack);
        }
        
        /**
         * Checks if an item has the correct enchantment-based rarity.
         * 
         * @param stack The item to check
         * @return true if the rarity matches enchantments, false otherwise
         */
        public static boolean hasCorrectEnchantmentRarity(class_1799 stack) {
            // Items that are neither enchanted nor the book item count as correct, whatever custom
            // rarity they carry.
            if (!stack.method_7942() && stack.method_7909() != class_1802.field_8598) {
                return true; // No enchantments, rarity doesn't matter
            }
            
            CustomRarity currentRarity = RarityHelper.getCustomRarity(stack);
            CustomRarity expectedRarity = predictRarity(stack);
            
            if (currentRarity == null && expectedRarity == null) {
                return true;
            }
            
            if (currentRarity == null || expectedRarity == null) {
                return false;
            }
            
            // Rarities are compared by id, not by object identity.
            return currentRarity.getId().equals(expectedRarity.getId());
        }
    }
    
    /**
     * Configuration helper methods for easy customization.
     */
    public static class Config {
        
        /**
         * Sets a custom level-to-rarity mapping.
         * 
         * @param level The enchantment level
         * @param rarityId The rarity ID (null for vanilla rarity)
         */
        public static void setCustomLevelMapping(int level, String rarityId) {
            // rarityId may be null. getRarityForLevel then returns "common" for that level, and
            // the debug listing prints "vanilla". Levels above 10 never consult this table, and
            // levels below 1 read level 1.
            EnchantmentRarityMapper.setLevelRarity(level, rarityId);
            Apcraft.LOGGER.info("Set level {} to rarity '{}'", level, rarityId);
        }
        
        /**
         * Sets the rarity bonus for a specific enchantment.
         * 
         * @param modId The mod ID
         * @param enchantmentName The enchantment registry name
         * @param bonus The number of rarity levels to add
         */
        public static void setModEnchantmentBonus(String modId, String enchantmentName, int bonus) {
            // The key is stored without the "modId:" prefix, as bonus lookups compare only the
            // lowercased part after the last colon; the full id only names it in the log.
            String fullId = modId + ":" + enchantmentName;
            EnchantmentRarityMapper.setEnchantmentRarityBonus(enchantmentName, bonus);
            Apcraft.LOGGER.info("Set enchantment '{}' rarity bonus to +{}", fullId, bonus);
        }
        
        /**
         * Enables or disables automatic rarity application.
         * 
         * @param enabled true to enable, false to disable
         */
        public static void setAutoRarityForEnchantedItems(boolean enabled) {
            // This flag gates only non-book items. Books are processed either way.
            EnchantmentRarityMapper.setApplyToAllEnchantedItems(enabled);
            Apcraft.LOGGER.info("Auto-rarity for enchanted items: {}", enabled ? "enabled" : "disabled");
        }
        
        /**
         * Resets all mappings to defaults.
         */
        public static void resetToDefaults() {
            // The mapper refills only its level table, so the bonuses and the auto-apply flag are
            // set again as at initialization.
            EnchantmentRarityMapper.resetToDefaults();
            configureEnchantmentRarities();
            Apcraft.LOGGER.info("Reset enchantment rarity mappings to defaults");
        }
    }
}
