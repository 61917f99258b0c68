package net.renlavik.apcraft.stats.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import org.lwjgl.glfw.GLFW;

/**
 * HUD overlay for displaying player stats
 */
public class StatsHudOverlay {

    /**
     * enabled gates drawing only. Key polling in render still runs while it is false.
     */
    private static boolean enabled = true;
    private static boolean showDetailedOverlay = false;
    /**
     * This is assigned only in initialize(), so initialize must run before handleKeyInput or
     * render.
     */
    private static class_304 statsKeyBinding;

    public static void initialize() {
        HudRenderCallback.EVENT.register(StatsHudOverlay::render);

        // K key to toggle detailed stats overlay
        statsKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.apcraft.stats",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "category.apcraft.general"
        ));
    }

    public static void handleKeyInput() {
        // Each true result of method_1436 flips the overlay once.
        if (statsKeyBinding.method_1436()) {
            showDetailedOverlay = !showDetailedOverlay;
        }
    }

    private static void render(class_4587 matrices, float tickDelta) {
        class_310 client = class_310.method_1551();
        // This null check is what lets renderCompactStats and renderDetailedStatsOverlay
        // dereference field_1724 without checking it themselves.
        if (client.field_1724 == null || client.field_1690.field_1866) {
            return;
        }

        // Handle key input
        handleKeyInput();

        // Keys are polled above this check, so K still toggles the detailed overlay while the HUD
        // is disabled or stats are unloaded.
        if (!enabled || !ClientPlayerStats.hasReceivedStats()) {
            return;
        }

        class_327 textRenderer = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Render compact stats display above hotbar
        renderCompactStats(matrices, textRenderer, screenWidth, screenHeight);

        // Render detailed stats overlay if enabled
        if (showDetailedOverlay) {
            renderDetailedStatsOverlay(matrices, textRenderer, screenWidth, screenHeight);
        }
    }

    private static void renderCompactStats(class_4587 matrices, class_327 textRenderer, int screenWidth, int screenHeight) {
        class_310 client = class_310.method_1551();
        int centerX = screenWidth / 2;
        // The bars below are placed relative to this row, at y + 12 and y + 18, each 3 high.
        int y = screenHeight - 70; // Above hotbar

        // Get current health and max health including APCraft bonus
        assert class_310.method_1551().field_1724 != null;
        float currentHealth = class_310.method_1551().field_1724.method_6032();
        float maxHealth = class_310.method_1551().field_1724.method_6063();
        float bonusHealth = ClientPlayerStats.getBonusHealthInHalfHearts();
        float totalMaxHealth = maxHealth + bonusHealth;

        // Get hunger level
        int foodLevel = client.field_1724.method_7344().method_7586();

        // Format stats display texts
        String healthText = String.format("❤ %.0f", currentHealth); // Current HP
        String defenseText = String.format("🛡 %d", convertDefenseToDisplay(ClientPlayerStats.getTotalDefensePoints())); // Defense
        String hungerText = String.format("🍖 %d", foodLevel); // Hunger
        String strengthText = String.format("⚔ %d", convertStrengthToDisplay(ClientPlayerStats.getStrength())); // Strength
        String abstractionText = String.format("☀ %.0f/%.0f", ClientPlayerStats.getCurrentAbstraction(), ClientPlayerStats.getMaxAbstraction()); // Current/Max Abstraction
        String mobilityText = String.format("⚡ %d", convertMobilityToDisplay(ClientPlayerStats.getMobility())); // Mobility

        int spacing = 8;
        int totalWidth = textRenderer.method_1727(healthText) + textRenderer.method_1727(defenseText) +
                textRenderer.method_1727(hungerText) + textRenderer.method_1727(strengthText) +
                textRenderer.method_1727(abstractionText) + textRenderer.method_1727(mobilityText) + spacing * 5;

        // Integer halving: with screenWidth 427 and totalWidth 201, centerX is 213 and startX is
        // 113.
        int startX = centerX - totalWidth / 2;
        int currentX = startX;

        // Draw HP first - use Minecraft style red
        textRenderer.method_1720(matrices, healthText, currentX, y, 0xFF5555);
        // The draw order differs from the width sum above, but a sum does not depend on order.
        currentX += textRenderer.method_1727(healthText) + spacing;

        // Draw Defense - use Minecraft style blue
        textRenderer.method_1720(matrices, defenseText, currentX, y, 0x5555FF);
        currentX += textRenderer.method_1727(defenseText) + spacing;

        // Draw Strength - use Minecraft style red
        textRenderer.method_1720(matrices, strengthText, currentX, y, 0xFF5555);
        currentX += textRenderer.method_1727(strengthText) + spacing;

        // Draw Hunger - use Minecraft style orange
        textRenderer.method_1720(matrices, hungerText, currentX, y, 0xFFAA00);
        currentX += textRenderer.method_1727(hungerText) + spacing;

        // Draw Abstraction - use Minecraft style purple
        textRenderer.method_1720(matrices, abstractionText, currentX, y, 0xAA00AA);
        currentX += textRenderer.method_1727(abstractionText) + spacing;

        // Draw Mobility last - use Minecraft style green
        textRenderer.method_1720(matrices, mobilityText, currentX, y, 0x55FF55);

        // Draw progress bars below the stats
        int barWidth = 100;
        // Both bars are 100 wide and centered on the same centerX as the text row, not on startX.
        int barX = centerX - barWidth / 2;

        // Abstraction bar
        renderAbstractionBar(matrices, barX, y + 12, barWidth, 3);

        // Hunger bar
        renderHungerBar(matrices, barX, y + 18, barWidth, 3, foodLevel);
    }

    /**
     * This is called only from render after the field_1724 null check. The reads below depend on
     * that.
     */
    private static void renderDetailedStatsOverlay(class_4587 matrices, class_327 textRenderer, int screenWidth, int screenHeight) {
        int x = 10;
        int y = 10;
        // Every entry, including empty ones, takes one lineHeight slot because the y position uses
        // the array index.
        int lineHeight = 10;
        int sectionSpacing = 5;

        // Get current health and max health for display
        float currentHealth = class_310.method_1551().field_1724.method_6032();
        float maxHealth = class_310.method_1551().field_1724.method_6063();
        float bonusHealthHalfHearts = ClientPlayerStats.getTotalHealthInHalfHearts();
        float vanillaMaxHealth = maxHealth - bonusHealthHalfHearts;
        float bonusHealth = ClientPlayerStats.getBonusHealthInHalfHearts();
        // The max already holds the synced half-hearts, so the base is the max less them. For
        // example, max 26 with 6 of bonus is base 20, and 20 + 6 = 26 shows as 13.0 hearts.
        float totalMaxHealth = vanillaMaxHealth + bonusHealthHalfHearts;

        // Build stats lines with color coding
        String[] statLines = {
                // Health section
                String.format("§c❤ Total Health: %.1f/%.1f hearts", currentHealth / 2.0f, totalMaxHealth / 2.0f),
                String.format("§c❤ └ Base: %.1f hearts", vanillaMaxHealth / 2.0f),
                String.format("§c❤ └ APCraft Bonus: %.1f hearts", bonusHealthHalfHearts / 2.0f),
                String.format("§a\u2763 └ Regen: %.1f%%/sec", ClientPlayerStats.getHealthRegenPercentage()),
                "",

                // Defense section
                String.format("§9🛡 Defense: %d", convertDefenseToDisplay(ClientPlayerStats.getTotalDefensePoints())),
                "",

                // Strength section
                String.format("§4⚔ Strength: %d", convertStrengthToDisplay(ClientPlayerStats.getStrength())),
                String.format("§e❄ └ Crit Damage: %.0f%%", ClientPlayerStats.getCritDamagePercentage()),
                "",

                // Abstraction section
                String.format("§5☀ Abstraction: Level %d", ClientPlayerStats.getAbstractionLevel()),
                String.format("§5☄ └ Points: %.0f/%.0f", ClientPlayerStats.getCurrentAbstraction(), ClientPlayerStats.getMaxAbstraction()),
                String.format("§d🔥 └ Ability Damage: %d", convertAbilityDamageToDisplay(ClientPlayerStats.getAbilityDamage())),
                "",

                // Mobility section
                String.format("§2⚡ Mobility: %d", convertMobilityToDisplay(ClientPlayerStats.getMobility())),
                String.format("§a⌘ └ Movement Speed: +%.1f", ClientPlayerStats.getMovementSpeed()),
                String.format("§b\u16cf └ Jump Height: +%.1f", ClientPlayerStats.getJumpHeight()),
                String.format("§b⚓ └ Swim Speed: +%.1f", ClientPlayerStats.getSwimSpeed()),
                String.format("§b↔ └ Dodge: %s", ClientPlayerStats.canDodge() ? "§aUnlocked" : "§cLocked"),
                "",
                "§7Press K to close"
        };

        // Calculate background size
        int maxWidth = 0;
        for (String line : statLines) {
            // Calculate width without color codes for proper background sizing
            String cleanLine = line.replaceAll("§.", "");
            int width = textRenderer.method_1727(cleanLine);
            maxWidth = Math.max(maxWidth, width);
        }

        // Draw semi-transparent background
        class_332.method_25294(matrices, x - 5, y - 5, x + maxWidth + 10, y + statLines.length * lineHeight + 10, 0x88000000);

        // Draw text with colors using Text objects
        for (int i = 0; i < statLines.length; i++) {
            String line = statLines[i];
            // An empty line is not drawn, but i still advances, leaving a blank row as a section
            // gap.
            if (!line.isEmpty()) { // Skip empty lines for spacing
                class_2561 coloredText = class_2561.method_43470(line);
                // The § codes inside the text override this base color, so 0xFFFFFF applies only
                // to text before the first code.
                textRenderer.method_30881(matrices, coloredText, x, y + i * lineHeight, 0xFFFFFF);
            }
        }
    }

    private static void renderAbstractionBar(class_4587 matrices, int x, int y, int width, int height) {
        // The percentage is not clamped. Current above max gives a value over 1 and a fill wider
        // than the bar.
        float percentage = ClientPlayerStats.getAbstractionPercentage() / 100.0f; // Get percentage as 0-1 range

        // Background
        class_332.method_25294(matrices, x, y, x + width, y + height, 0xFF333333);

        // Fill based on percentage
        int fillWidth = (int)(width * percentage);
        int color = getAbstractionBarColor(percentage);
        // fillWidth is truncated, so 45.7% fills 45 of 100 px. At 0 the fill rectangle has no
        // width.
        class_332.method_25294(matrices, x, y, x + fillWidth, y + height, color);

        // Border
        class_332.method_25294(matrices, x - 1, y - 1, x + width + 1, y, 0xFFFFFFFF); // Top
        // The border sits one pixel outside the bar on every side and is drawn after the fill, so
        // the frame is (width+2) x (height+2).
        class_332.method_25294(matrices, x - 1, y + height, x + width + 1, y + height + 1, 0xFFFFFFFF); // Bottom
        class_332.method_25294(matrices, x - 1, y, x, y + height, 0xFFFFFFFF); // Left
        class_332.method_25294(matrices, x + width, y, x + width + 1, y + height, 0xFFFFFFFF); // Right
    }

    private static int getAbstractionBarColor(float percentage) {
        // The thresholds are strict: exactly 0.8 is blue and exactly 0.2 is red.
        if (percentage > 0.8f) return 0xFF9900FF; // Purple (high abstraction)
        if (percentage > 0.5f) return 0xFF0099FF; // Blue
        if (percentage > 0.2f) return 0xFFFFAA00; // Orange
        return 0xFFFF3333; // Red (low abstraction)
    }

    private static void renderHungerBar(class_4587 matrices, int x, int y, int width, int height, int foodLevel) {
        // Float division: food level 14 gives 0.7, which is a 70 px fill in orange.
        float percentage = foodLevel / 20.0f; // Food level is 0-20

        // Background
        class_332.method_25294(matrices, x, y, x + width, y + height, 0xFF333333);

        // Fill based on percentage
        int fillWidth = (int)(width * percentage);
        int color = getHungerBarColor(percentage);
        class_332.method_25294(matrices, x, y, x + fillWidth, y + height, color);

        // Border
        class_332.method_25294(matrices, x - 1, y - 1, x + width + 1, y, 0xFFFFFFFF); // Top
        class_332.method_25294(matrices, x - 1, y + height, x + width + 1, y + height + 1, 0xFFFFFFFF); // Bottom
        class_332.method_25294(matrices, x - 1, y, x, y + height, 0xFFFFFFFF); // Left
        class_332.method_25294(matrices, x + width, y, x + width + 1, y + height, 0xFFFFFFFF); // Right
    }

    private static int getHungerBarColor(float percentage) {
        // The thresholds are strict here too: a food level of 16 (0.8) is orange, not green.
        if (percentage > 0.8f) return 0xFF00AA00; // Green (full hunger)
        if (percentage > 0.5f) return 0xFFFFAA00; // Orange
        if (percentage > 0.2f) return 0xFFFF6600; // Dark Orange
        return 0xFFFF3333; // Red (starving)
    }

    /**
     * Convert health values to display units
     * Put `Display` at the end so that it is easy to know that the value being returned
     * is for something like the HUD and not for internal checks
     * */
    private static int convertHealthToDisplay(float hearts) {
        return Math.round(hearts);
    }

    /**
     * Convert defense percentage to display units
     */
    private static int convertDefenseToDisplay(float defensePercentage) {
        // Math.round rounds halves upward: 2.5 becomes 3 and -2.5 becomes -2.
        return Math.round(defensePercentage); // Round to nearest whole number
    }

    /**
     * Convert strength percentage to display units
     */
    private static int convertStrengthToDisplay(float strengthPercentage) {
        return Math.round(strengthPercentage); // Round to nearest whole number
    }

    /**
     * Convert ability damage percentage to display units
     */
    private static int convertAbilityDamageToDisplay(float abilityDamagePercentage) {
        return Math.round(abilityDamagePercentage); // Round to nearest whole number
    }

    /**
     * Convert mobility to display units
     * Mobility #s are not percentages so we don't need to convert them
     */
    private static int convertMobilityToDisplay(float mobility) {
        // 1.5 shows as 2, where an int cast would show 1.
        return Math.round(mobility); // Round to nearest whole number instead of truncating
    }

    public static void toggleEnabled() {
        enabled = !enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        // The class name is required because the parameter shadows the field.
        StatsHudOverlay.enabled = enabled;
    }

    public static boolean isDetailedOverlayShown() {
        return showDetailedOverlay;
    }

    public static void setDetailedOverlay(boolean show) {
        // This sets the overlay directly; the next K press flips it from this value.
        showDetailedOverlay = show;
    }
}
