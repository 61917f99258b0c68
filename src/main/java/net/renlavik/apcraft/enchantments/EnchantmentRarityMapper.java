package net.renlavik.apcraft.enchantments;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/**
 * All state is static and shared process-wide. The maps are plain HashMaps with no locking.
 */
public class EnchantmentRarityMapper {
    
    // Mapping of enchantment levels to rarity IDs
    private static final Map<Integer, String> LEVEL_TO_RARITY = new HashMap<>();
    private static final Map<String, Integer> ENCHANTMENT_RARITY_BONUS = new HashMap<>();
    /**
     * Only affects the non-book path in applyEnchantmentRarity.
     */
    private static boolean APPLY_TO_ALL_ENCHANTED_ITEMS = true;
    
    static {
        initializeDefaultMappings();
    }
    
    /**
     * Levels 8 to 10 have no entry here and take level 7's rarity in getRarityForLevel.
     */
    private static void initializeDefaultMappings() {
        // Level to rarity mapping
        LEVEL_TO_RARITY.put(0, "common");
        LEVEL_TO_RARITY.put(1, "uncommon");
        LEVEL_TO_RARITY.put(2, "rare");
        LEVEL_TO_RARITY.put(3, "epic");
        LEVEL_TO_RARITY.put(4, "legendary");
        LEVEL_TO_RARITY.put(5, "exotic");
        LEVEL_TO_RARITY.put(6, "mythic");
        LEVEL_TO_RARITY.put(7, "EXCLUSIVE");
    }
    
    /**
     * Applies custom rarity to an ItemStack based on its enchantments.
     * This method should be called when an item is created or enchanted.
     * 
     * @param stack The ItemStack to apply rarity to
     */
    public static void applyEnchantmentRarity(class_1799 stack) {
        if (stack.method_7960()) return;
        
        // The book path runs regardless of APPLY_TO_ALL_ENCHANTED_ITEMS and overwrites any
        // existing custom rarity. The item path below never replaces one that is already set.
        if (stack.method_7909() == class_1802.field_8598) {
            applyRarityToEnchantedBook(stack);
        } else if (APPLY_TO_ALL_ENCHANTED_ITEMS && stack.method_7942()) {
            applyRarityToEnchantedItem(stack);
        }
    }
    
    /**
     * Applies rarity to enchanted books based on their highest stored enchantment
     */
    private static void applyRarityToEnchantedBook(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545("StoredEnchantments")) return;
        
        // Type 10 selects compound entries. Each entry is read for an "id" string and an "lvl"
        // int.
        class_2499 enchantments = nbt.method_10554("StoredEnchantments", 10);
        if (enchantments.isEmpty()) return;
        
        // Starting at tier 0 with a strict > means a rarity whose tier is 0 or unknown is never
        // chosen. On equal tiers, the first enchantment listed wins.
        int highestRarityTier = 0;
        String bestRarity = null;
        
        // Find the enchantment that would give the best rarity
        for (int i = 0; i < enchantments.size(); i++) {
            class_2487 enchantmentData = enchantments.method_10602(i);
            String enchantmentId = enchantmentData.method_10558("id");
            int level = enchantmentData.method_10550("lvl");
            
            // Apply enchantment-specific rarity bonuses
            int effectiveLevel = level + getEnchantmentRarityBonus(enchantmentId);
            // Example: silk_touch at lvl 1 plus bonus 1 gives effective level 2, which maps to
            // "rare".
            String rarity = getRarityForLevel(effectiveLevel);
            
            int rarityTier = getRarityTier(rarity);
            if (rarityTier > highestRarityTier) {
                highestRarityTier = rarityTier;
                bestRarity = rarity;
            }
        }
        
        if (bestRarity != null) {
            RarityHelper.setCustomRarity(stack, bestRarity);
            Apcraft.LOGGER.debug("Applied rarity '{}' to enchanted book with {} enchantments", 
                bestRarity, enchantments.size());
        }
    }
    
    /**
     * Applies rarity to enchanted items based on their enchantments
     */
    private static void applyRarityToEnchantedItem(class_1799 stack) {
        Map<class_1887, Integer> enchantments = class_1890.method_8222(stack);
        // Map iteration order decides which of several equal-tier enchantments is picked first.
        if (enchantments.isEmpty()) return;
        
        int highestRarityTier = 0;
        String bestRarity = null;
        
        for (Map.Entry<class_1887, Integer> entry : enchantments.entrySet()) {
            class_1887 enchantment = entry.getKey();
            int level = entry.getValue();
            
            // Get enchantment ID for bonus lookup
            String enchantmentId = String.valueOf(class_2378.field_11160.method_10221(enchantment));
            
            // Apply enchantment-specific rarity bonuses
            int effectiveLevel = level + getEnchantmentRarityBonus(enchantmentId);
            // Example: mending at level 1 plus bonus 3 gives 4, which maps to "legendary".
            String rarity = getRarityForLevel(effectiveLevel);
            int rarityTier = getRarityTier(rarity);
            
            if (rarityTier > highestRarityTier) {
                highestRarityTier = rarityTier;
                bestRarity = rarity;
            }
        }
        
        // Only apply if the item doesn't already have a custom rarity
        if (bestRarity != null && !RarityHelper.hasCustomRarity(stack)) {
            RarityHelper.setCustomRarity(stack, bestRarity);
            Apcraft.LOGGER.debug("Applied rarity '{}' to enchanted {}", 
                bestRarity, stack.method_7909());
        }
    }
    
    /**
     * Gets the rarity ID for a given enchantment level
     */
    private static String getRarityForLevel(int level) {
        // Handle levels above 10
        if (level > 10) {
            // Example: level 9 plus a bonus of 2 gives 11, which takes this branch.
            return "ABSTRACTED"; // CUSTOM type rarity
        }
        
        // Handle normal levels 0-10
        level = Math.max(1, level); // Ensure at least Level 1
        // A level without an entry takes the rarity of the nearest lower level that has one.
        while (level > 1 && !LEVEL_TO_RARITY.containsKey(level)) level--;
        String rarity = LEVEL_TO_RARITY.get(level);
        // Null table entries fall back to "common".
        return rarity != null ? rarity : "common";
    }
    
    /**
     * Gets the tier value for a rarity ID (for comparison)
     */
    private static int getRarityTier(String rarityId) {
        if (rarityId == null) return 0;
        
        CustomRarity rarity = CustomRarityManager.getRarity(rarityId);
        // Ids unknown to CustomRarityManager get tier 0, so they never beat the starting value in
        // the apply loops.
        return rarity != null ? rarity.getTier() : 0;
    }
    
    /**
     * Gets the rarity bonus for a specific enchantment
     */
    private static int getEnchantmentRarityBonus(String enchantmentId) {
        // Extract just the enchantment name from the full registry path
        if (enchantmentId.contains(":")) {
            enchantmentId = enchantmentId.substring(enchantmentId.lastIndexOf(":") + 1);
        }
        return ENCHANTMENT_RARITY_BONUS.getOrDefault(enchantmentId.toLowerCase(), 0);
    }
    
    // Configuration methods
    public static void setLevelRarity(int level, String rarityId) {
        // Accepts any int and a null id. Entries above 10 are never read by getRarityForLevel.
        LEVEL_TO_RARITY.put(level, rarityId);
    }
    
    public static void setEnchantmentRarityBonus(String enchantmentId, int bonus) {
        // Keys are lowercased on store, matching the lowercased lookup in
        // getEnchantmentRarityBonus.
        ENCHANTMENT_RARITY_BONUS.put(enchantmentId.toLowerCase(), bonus);
    }
    
    public static void setApplyToAllEnchantedItems(boolean apply) {
        APPLY_TO_ALL_ENCHANTED_ITEMS = apply;
    }
    
    public static Map<Integer, String> getLevelMappings() {
        // Returns a copy, so edits to the result do not change the mapping.
        return new HashMap<>(LEVEL_TO_RARITY);
    }
    
    public static Map<String, Integer> getEnchantmentBonuses() {
        return new HashMap<>(ENCHANTMENT_RARITY_BONUS);
    }
    
    /**
     * Resets all mappings to their default values
     */
    public static void resetToDefaults() {
        // Both maps are cleared, but initializeDefaultMappings refills only the level table.
        LEVEL_TO_RARITY.clear();
        ENCHANTMENT_RARITY_BONUS.clear();
        initializeDefaultMappings();
    }
    
    /**
     * Prints the current mappings for debugging
     */
    public static void printDebugInfo() {
        Apcraft.LOGGER.info("=== ENCHANTMENT RARITY MAPPINGS ===");
        for (Map.Entry<Integer, String> entry : LEVEL_TO_RARITY.entrySet()) {
            String rarity = entry.getValue() != null ? entry.getValue() : "vanilla";
            Apcraft.LOGGER.info("Level {}: {}", entry.getKey(), rarity);
        }
        
        Apcraft.LOGGER.info("=== ENCHANTMENT BONUSES ===");
        for (Map.Entry<String, Integer> entry : ENCHANTMENT_RARITY_BONUS.entrySet()) {
            Apcraft.LOGGER.info("{}: +{} levels", entry.getKey(), entry.getValue());
        }
        
        Apcraft.LOGGER.info("Apply to all enchanted items: {}", APPLY_TO_ALL_ENCHANTED_ITEMS);
        Apcraft.LOGGER.info("===============================");
    }
}
