/*
 * Keeps the process-wide rarity registry: CUSTOM_RARITIES keyed by lower-cased id,
 * VANILLA_OVERRIDES from each class_1814 value to a registered instance, and REGISTERED_RARITIES
 * in registration order. The static initializer registers four defaults and maps the four
 * class_1814 values onto them, so lookups work from the first use of the class. Vanilla mappings
 * point at the same objects held in CUSTOM_RARITIES. Renaming or recolouring a vanilla rarity
 * therefore changes the matching custom one too, and every item resolved through either path.
 */
package net.renlavik.apcraft.util.rarity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1814;
import net.renlavik.apcraft.Apcraft;

public class CustomRarityManager {
    private static final Map<String, CustomRarity> CUSTOM_RARITIES = new ConcurrentHashMap<>();
    private static final Map<class_1814, CustomRarity> VANILLA_OVERRIDES = new ConcurrentHashMap<>();
    private static final List<CustomRarity> REGISTERED_RARITIES = new ArrayList<>();

    static {
        initializeDefaultRarities();
    }

    private static void initializeDefaultRarities() {
        registerRarity("common", "Common", class_124.field_1068, 0);
        registerRarity("uncommon", "Uncommon", class_124.field_1060, 1);
        registerRarity("rare", "Rare", class_124.field_1075, 2);
        registerRarity("epic", "Epic", class_124.field_1076, 3);

        // Mapping must come after registration, because mapVanillaRarity looks the id up and
        // silently does nothing when it is absent.
        mapVanillaRarity(class_1814.field_8906, "common");
        mapVanillaRarity(class_1814.field_8907, "uncommon");
        mapVanillaRarity(class_1814.field_8903, "rare");
        mapVanillaRarity(class_1814.field_8904, "epic");
    }

    /**
     * Registering an id again replaces its CUSTOM_RARITIES entry and appends another element to
     * REGISTERED_RARITIES. Vanilla mappings keep the object they already hold.
     */
    public static CustomRarity registerRarity(String id, String displayName, class_124 formatting, int tier) {
        CustomRarity rarity = new CustomRarity(id, displayName, formatting, tier);
        CUSTOM_RARITIES.put(id.toLowerCase(), rarity);
        REGISTERED_RARITIES.add(rarity);
        Apcraft.LOGGER.info("Registered custom rarity: {} ({})", displayName, id);
        return rarity;
    }

    public static CustomRarity registerRarity(String id, String displayName, int color, int tier) {
        CustomRarity rarity = new CustomRarity(id, displayName, color, tier);
        CUSTOM_RARITIES.put(id.toLowerCase(), rarity);
        REGISTERED_RARITIES.add(rarity);
        Apcraft.LOGGER.info("Registered custom rarity: {} ({}) with color #{}", displayName, id,
                String.format("%06X", color));
        return rarity;
    }

    /**
     * The id is lower-cased before lookup, so "Common" and "common" map to the same rarity.
     */
    public static void mapVanillaRarity(class_1814 vanillaRarity, String customRarityId) {
        CustomRarity customRarity = CUSTOM_RARITIES.get(customRarityId.toLowerCase());
        if (customRarity != null) {
            VANILLA_OVERRIDES.put(vanillaRarity, customRarity);
        }
    }

    public static CustomRarity getRarity(String id) {
        return CUSTOM_RARITIES.get(id.toLowerCase());
    }

    /**
     * When a class_1814 value has no entry (for example after removeRarity dropped its mapping),
     * this falls back to the same four lookups by id. If that id was removed as well, the result
     * is null.
     */
    public static CustomRarity getCustomRarity(class_1814 vanillaRarity) {
        return VANILLA_OVERRIDES.getOrDefault(vanillaRarity, getDefaultForVanilla(vanillaRarity));
    }

    private static CustomRarity getDefaultForVanilla(class_1814 vanillaRarity) {
        return switch (vanillaRarity) {
            case field_8906 -> CUSTOM_RARITIES.get("common");
            case field_8907 -> CUSTOM_RARITIES.get("uncommon");
            case field_8903 -> CUSTOM_RARITIES.get("rare");
            case field_8904 -> CUSTOM_RARITIES.get("epic");
        };
    }

    public static Collection<CustomRarity> getAllRarities() {
        return Collections.unmodifiableCollection(CUSTOM_RARITIES.values());
    }

    public static List<CustomRarity> getRaritiesByTier() {
        // Returns a new list sorted by ascending tier, with common (0) first and, after
        // registerCustomRarities, EXCLUSIVE (7) last. The caller may change this list without
        // touching the registry.
        List<CustomRarity> rarities = new ArrayList<>(CUSTOM_RARITIES.values());
        rarities.sort(Comparator.comparingInt(CustomRarity::getTier));
        return rarities;
    }

    /**
     * Mutates the shared instance, so after field_8906 is renamed, getRarity("common") also shows
     * the new name.
     */
    public static void overrideVanillaRarityName(class_1814 vanillaRarity, String newName) {
        CustomRarity customRarity = getCustomRarity(vanillaRarity);
        if (customRarity != null) {
            customRarity.setDisplayName(newName);
        }
    }

    public static void overrideVanillaRarityColor(class_1814 vanillaRarity, class_124 newColor) {
        CustomRarity customRarity = getCustomRarity(vanillaRarity);
        if (customRarity != null) {
            customRarity.setFormatting(newColor);
        }
    }

    public static void overrideVanillaRarityColor(class_1814 vanillaRarity, int newColor) {
        CustomRarity customRarity = getCustomRarity(vanillaRarity);
        if (customRarity != null) {
            customRarity.setColor(newColor);
        }
    }

    /**
     * Removal also clears every vanilla mapping whose rarity has the same id, matched through
     * CustomRarity.equals.
     */
    public static boolean removeRarity(String id) {
        CustomRarity removed = CUSTOM_RARITIES.remove(id.toLowerCase());
        if (removed != null) {
            REGISTERED_RARITIES.remove(removed);
            VANILLA_OVERRIDES.entrySet().removeIf(entry -> entry.getValue().equals(removed));
            return true;
        }
        return false;
    }

    /**
     * Rebuilds fresh default objects, so earlier vanilla name or colour overrides and all rarities
     * added after startup are gone.
     */
    public static void reset() {
        CUSTOM_RARITIES.clear();
        VANILLA_OVERRIDES.clear();
        REGISTERED_RARITIES.clear();
        initializeDefaultRarities();
    }

    public static void registerCustomRarities() {
        registerRarity("legendary", "Legendary", class_124.field_1065, 4);
        registerRarity("exotic", "Exotic", class_124.field_1075, 5);
        registerRarity("mythic", "Mythic", 0xFCA7E3, 6);
        // Keys are lower-cased on put, so "EXCLUSIVE" is stored and found under "exclusive".
        registerRarity("EXCLUSIVE", "EXCLUSIVE", 0x7D7541, 7);
    }
}
