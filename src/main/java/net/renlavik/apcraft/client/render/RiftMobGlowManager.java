package net.renlavik.apcraft.client.render;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.class_3218;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;
import net.renlavik.apcraft.stats.mobstats.RiftStatsHolder;

/**
 * GLOW_TEAMS holds only teams this class created. Teams already present in the scoreboard are
 * reused but not recorded, so cleanup leaves them in place.
 */
public class RiftMobGlowManager {
    private static final Map<String, class_268> GLOW_TEAMS = new HashMap<>();
    private static final String TEAM_PREFIX = "rift_glow_";

    /**
     * Applies glowing effect to a rift mob
     */
    public static void applyRiftGlow(class_1309 mob, int glowColor, class_3218 world) {
        // Apply glowing effect
        class_1293 glowEffect = new class_1293(
                class_1294.field_5912, Integer.MAX_VALUE, 0, false, false);
        mob.method_6092(glowEffect);

        // Create a team for this glow color if it doesn't exist
        class_268 glowTeam = getOrCreateGlowTeam(world, glowColor);

        // Add mob to the appropriate team for color
        world.method_14170().method_1172(mob.method_5845(), glowTeam);

        // Store glow data in mob stats
        class_2487 statsNbt = MobStatsHelper.getRiftStats(mob);
        statsNbt.method_10569("glow_color", glowColor);
        statsNbt.method_10556("has_glow", true);
        // getRiftStats hands out a copy, so the flags are stored back (only on a mob with stats).
        if (MobStatsHelper.hasRiftStats(mob)) {
            ((RiftStatsHolder) mob).setRiftStatsData(statsNbt);
        }

        Apcraft.LOGGER.info("Applied rift glow to mob {} with color #{}",
                mob.method_5845(), String.format("%06X", glowColor));
    }

    /**
     * Checks if mob should still have glow based on bonus health
     */
    public static void updateMobGlow(class_1309 mob, class_3218 world) {
        class_2487 statsNbt = MobStatsHelper.getRiftStats(mob);

        // No rift stats, or no glow flag, means there is nothing to check.
        if (statsNbt.method_33133() || !statsNbt.method_10577("has_glow")) {
            return;
        }

        // Check if bonus health is depleted
        if (isBonusHealthDepleted(mob, statsNbt)) {
            removeRiftGlow(mob, world);
        }
    }

    /**
     * Checks if the mob's bonus health is depleted
     */
    private static boolean isBonusHealthDepleted(class_1309 mob, class_2487 statsNbt) {
        // A total_health at or below 1024 leaves no pool, so the glow goes on the next update.
        // Until the first hit records current_bonus_health the pool is full at health_buffer.
        float bonusHealth = statsNbt.method_10545("current_bonus_health")
                ? statsNbt.method_10583("current_bonus_health") : statsNbt.method_10583("health_buffer");
        return bonusHealth <= 0;
    }

    /**
     * Removes rift glow effect from mob
     */
    public static void removeRiftGlow(class_1309 mob, class_3218 world) {
        // Remove glowing effect
        mob.method_6016(class_1294.field_5912);

        // Remove from team
        world.method_14170().method_1195(mob.method_5845());

        // Update stats to reflect glow removal
        class_2487 statsNbt = MobStatsHelper.getRiftStats(mob);
        // With the flag false, updateMobGlow skips this mob. glow_color stays stored.
        statsNbt.method_10556("has_glow", false);
        if (MobStatsHelper.hasRiftStats(mob)) {
            ((RiftStatsHolder) mob).setRiftStatsData(statsNbt);
        }

        Apcraft.LOGGER.info("Removed rift glow from mob {} (bonus health depleted)",
                mob.method_5845());
    }

    /**
     * Gets or creates a team for a specific glow color
     */
    private static class_268 getOrCreateGlowTeam(class_3218 world, int glowColor) {
        // One team per color, so mobs with the same color share it. Example: 0xFF5555 gives
        // "rift_glow_FF5555". A negative value formats as eight hex digits.
        String teamName = TEAM_PREFIX + String.format("%06X", glowColor);

        // Check if team already exists
        class_268 existingTeam = world.method_14170().method_1153(teamName);
        if (existingTeam != null) {
            return existingTeam;
        }

        // Create new team
        class_268 team = world.method_14170().method_1171(teamName);

        // Convert RGB to closest Minecraft formatting
        class_124 color = getClosestFormatting(glowColor);
        team.method_1141(color);
        team.method_1135(false);
        team.method_1143(false);
        team.method_1145(class_270.class_271.field_1435);

        GLOW_TEAMS.put(teamName, team);

        Apcraft.LOGGER.info("Created glow team {} with color {}", teamName, color.method_537());
        return team;
    }

    /**
     * Converts RGB color to closest Minecraft formatting color
     */
    private static class_124 getClosestFormatting(int rgbColor) {
        // Only the low 24 bits count. Anything above them is ignored.
        int r = (rgbColor >> 16) & 0xFF;
        int g = (rgbColor >> 8) & 0xFF;
        int b = rgbColor & 0xFF;

        // Define basic color mappings
        Map<class_124, int[]> colorMap = new HashMap<>();
        colorMap.put(class_124.field_1074, new int[]{0, 0, 0});
        colorMap.put(class_124.field_1058, new int[]{0, 0, 170});
        colorMap.put(class_124.field_1077, new int[]{0, 170, 0});
        colorMap.put(class_124.field_1062, new int[]{0, 170, 170});
        colorMap.put(class_124.field_1079, new int[]{170, 0, 0});
        colorMap.put(class_124.field_1064, new int[]{170, 0, 170});
        colorMap.put(class_124.field_1065, new int[]{255, 170, 0});
        colorMap.put(class_124.field_1080, new int[]{170, 170, 170});
        colorMap.put(class_124.field_1063, new int[]{85, 85, 85});
        colorMap.put(class_124.field_1078, new int[]{85, 85, 255});
        colorMap.put(class_124.field_1060, new int[]{85, 255, 85});
        colorMap.put(class_124.field_1075, new int[]{85, 255, 255});
        colorMap.put(class_124.field_1061, new int[]{255, 85, 85});
        colorMap.put(class_124.field_1076, new int[]{255, 85, 255});
        colorMap.put(class_124.field_1054, new int[]{255, 255, 85});
        colorMap.put(class_124.field_1068, new int[]{255, 255, 255});

        // The comparison is strict, so on equal distances HashMap iteration order decides.
        // Example: 0x00B0B0 maps to the {0,170,170} entry.
        class_124 closest = class_124.field_1068;
        double minDistance = Double.MAX_VALUE;

        for (Map.Entry<class_124, int[]> entry : colorMap.entrySet()) {
            int[] color = entry.getValue();
            double distance = Math.sqrt(
                    Math.pow(r - color[0], 2) +
                            Math.pow(g - color[1], 2) +
                            Math.pow(b - color[2], 2)
            );

            if (distance < minDistance) {
                minDistance = distance;
                closest = entry.getKey();
            }
        }

        return closest;
    }

    /**
     * Parse color information from various formats
     */
    public static int parseColor(Object colorValue) {
        if (colorValue instanceof JsonElement) {
            JsonElement element = (JsonElement) colorValue;

            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();

                if (primitive.isNumber()) {
                    // Numbers are returned as given, with no masking. JSON objects, arrays,
                    // booleans and nulls all give white.
                    return primitive.getAsInt();
                } else if (primitive.isString()) {
                    return parseColorString(primitive.getAsString());
                }
            }

            return 0xFFFFFF; // Default white
        }

        if (colorValue instanceof Number) {
            return ((Number) colorValue).intValue();
        }

        if (colorValue instanceof String) {
            return parseColorString((String) colorValue);
        }

        return 0xFFFFFF; // Default white
    }

    /**
     * Parse color string supporting hex and Minecraft formatting color names
     */
    private static int parseColorString(String colorStr) {
        // Handle hex color codes (with or without #)
        if (colorStr.startsWith("#")) {
            // Only one leading '#' is removed.
            colorStr = colorStr.substring(1);
        }

        // A string made only of hex digits is always read as hex, e.g. "bad" gives 0xBAD. "0x"
        // prefixes and values above 0x7FFFFFFF fail here and end up white.
        try {
            // Try parsing as hex
            return Integer.parseInt(colorStr, 16);
        } catch (NumberFormatException e) {
            // Try parsing as Minecraft formatting color name
            return getFormattingColor(colorStr);
        }
    }

    /**
     * Get color from Minecraft formatting name
     */
    private static int getFormattingColor(String formattingName) {
        // Matching ignores case. Unknown names give white.
        switch (formattingName.toLowerCase()) {
            case "black": return 0x000000;
            case "dark_blue": return 0x0000AA;
            case "dark_green": return 0x00AA00;
            case "dark_aqua": return 0x00AAAA;
            case "dark_red": return 0xAA0000;
            case "dark_purple": return 0xAA00AA;
            case "gold": return 0xFFAA00;
            case "gray": return 0xAAAAAA;
            case "dark_gray": return 0x555555;
            case "blue": return 0x5555FF;
            case "green": return 0x55FF55;
            case "aqua": return 0x55FFFF;
            case "red": return 0xFF5555;
            case "light_purple": return 0xFF55FF;
            case "yellow": return 0xFFFF55;
            case "white": return 0xFFFFFF;
            default: return 0xFFFFFF; // Default white
        }
    }

    /**
     * Removes the glow teams created by this manager
     */
    public static void cleanup(class_3218 world) {
        for (String teamName : GLOW_TEAMS.keySet()) {
            class_268 team = world.method_14170().method_1153(teamName);
            if (team != null) {
                world.method_14170().method_1191(team);
            }
        }
        GLOW_TEAMS.clear();
        Apcraft.LOGGER.info("Cleaned up rift glow teams");
    }
}
