package net.renlavik.apcraft.stats.client;

import net.minecraft.class_310;
import net.renlavik.apcraft.stats.StatCalculator;
import net.renlavik.apcraft.stats.networking.StatsNetworking;

/**
 * Client-side storage for player stats received from the server
 */
public class ClientPlayerStats {
    // Private fields for all stats from StatsPacketData
    private static float health = 0.0f;
    /**
     * These defaults are repeated in reset(), so change both places together or a reset will not
     * match a fresh start.
     */
    private static float defense = 0.0f;
    private static float strength = 0.0f;
    private static float maxAbstraction = 100.0f;
    private static float abilityDamage = 0.0f;
    private static float mobility = 0.0f;
    private static float healthRegen = 0.02f;
    private static float critDamage = 1.5f;
    private static float movementSpeed = 0.0f;
    private static float jumpHeight = 0.0f;
    private static float swimSpeed = 0.0f;
    private static int abstractionLevel = 1;
    private static boolean canDodge = false;
    private static float currentAbstraction = 100.0f;
    private static float abstractionRegen = 0.01f;

    // Client-only fields for HUD display
    private static boolean hasReceivedStats = false;
    /**
     * A value of 0 makes getTimeSinceLastUpdate return the whole epoch time, so areStatsFresh
     * stays false until the first update.
     */
    private static long lastUpdateTime = 0;

    /**
     * Update all stats from server packet data
     */
    public static void updateStats(StatsNetworking.StatsPacketData data) {
        // Update all fields from packet
        health = data.health;
        defense = data.defense;
        strength = data.strength;
        maxAbstraction = data.maxAbstraction;
        abilityDamage = data.abilityDamage;
        mobility = data.mobility;
        healthRegen = data.healthRegen;
        critDamage = data.critDamage;
        movementSpeed = data.movementSpeed;
        jumpHeight = data.jumpHeight;
        swimSpeed = data.swimSpeed;
        abstractionLevel = data.abstractionLevel;
        canDodge = data.canDodge;
        currentAbstraction = data.currentAbstraction;
        abstractionRegen = data.abstractionRegen;

        // Update client-only metadata
        hasReceivedStats = true;
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Update just abstraction values
     */
    public static void updateAbstraction(float current, float max) {
        // Nothing checks current against max. If current exceeds max, getAbstractionPercentage
        // goes above 100 and the HUD bar overfills.
        currentAbstraction = current;
        maxAbstraction = max;
        // Partial updates also refresh the timestamp, so they alone keep areStatsFresh true.
        lastUpdateTime = System.currentTimeMillis();
    }

    // Getters for raw stat values (what the server sends)

    public static float getHealth() { return health; }
    public static float getDefense() { return defense; }
    public static float getStrength() { return strength; }
    public static float getMaxAbstraction() { return maxAbstraction; }
    public static float getAbilityDamage() { return abilityDamage; }
    public static float getMobility() { return mobility; }
    public static float getHealthRegen() { return healthRegen; }
    public static float getCritDamage() { return critDamage; }
    public static float getMovementSpeed() { return movementSpeed; }
    public static float getJumpHeight() { return jumpHeight; }
    public static float getSwimSpeed() { return swimSpeed; }
    public static int getAbstractionLevel() { return abstractionLevel; }
    public static boolean canDodge() { return canDodge; }
    public static float getCurrentAbstraction() { return currentAbstraction; }
    public static float getAbstractionRegen() { return abstractionRegen; }

    // Formatted display getters

    /**
     * Get bonus health from APCraft stats in heart format (hearts)
     */
    public static float getBonusHealthInHearts() {
        // health is kept in HP (half-hearts), so 7 here is 3.5 hearts.
        return health / 2.0f; // Stored as HP, convert to hearts
    }

    /**
     * Get bonus health from APCraft stats in half-heart format
     */
    public static float getBonusHealthInHalfHearts() {
        return health; // Stored as HP, return as-is
    }

    /**
     * Returns the same value as getBonusHealthInHearts.
     */
    @Deprecated
    public static float getHealthInHearts() {
        return health / 2.0f;
    }

    /**
     * Returns the same value as getBonusHealthInHalfHearts.
     */
    @Deprecated
    public static float getHealthInHalfHearts() {
        return health;
    }

    /**
     * Get the synced health stat in hearts format for display
     */
    public static float getTotalHealthInHearts() {
        // This is the same synced value as the bonus getters; no vanilla health is added here.
        return health / 2.0f;
    }

    /**
     * Get the synced health stat in half-heart format
     */
    public static float getTotalHealthInHalfHearts() {
        return health;
    }

    /**
     * Get the local player's current health, or 0 without a player
     */
    public static float getCurrentMinecraftHealth() {
        class_310 client = class_310.method_1551();
        // field_1724 is checked on every call rather than cached, and 0 is returned when it is
        // null.
        return client.field_1724 != null ? client.field_1724.method_6032() : 0.0f;
    }

    /**
     * Get the local player's max health, or 20 without a player
     */
    public static float getCurrentMinecraftMaxHealth() {
        class_310 client = class_310.method_1551();
        // The 20 fallback also feeds getBonusHealthOnly when field_1724 is null.
        return client.field_1724 != null ? client.field_1724.method_6063() : 20.0f;
    }

    /**
     * Get bonus health only (for display only)
     */
    public static float getBonusHealthOnly() {
        // Synced half-hearts minus max health, floored at 0. For example, 30 - 20 = 10, and 16 - 20
        // clamps to 0.
        return Math.max(0, getTotalHealthInHalfHearts() - getCurrentMinecraftMaxHealth());
    }

    /**
     * Get current total defense points
     * (vanilla armor points + APCraft bonus)
     */
    public static float getTotalDefensePoints() {
        class_310 client = class_310.method_1551();
        // With no player only the synced bonus is returned, so the value drops by the armor part
        // until field_1724 is set.
        if (client.field_1724 == null) {
            return defense; // Fallback to synced APCraft defense
        }

        // Get vanilla armor defense points
        float armorDefense = client.field_1724.method_6096() * 1.0f; // Each armor point = 1 defense

        // Add APCraft defense bonus
        return defense + armorDefense;
    }

    /**
     * Calculate effective health from current health and total defense
     */
    public static float getEffectiveHealth() {
        class_310 client = class_310.method_1551();
        // Unlike getTotalDefensePoints, this returns 0 with no player instead of a synced
        // fallback.
        if (client.field_1724 == null) {
            return 0.0f;
        }

        float currentHealth = client.field_1724.method_6032();
        // Defense here already includes the armor from method_6096 plus the synced bonus. Health
        // is the live current value, not the synced one.
        float totalDefense = getTotalDefensePoints();
        return StatCalculator.calculateEffectiveHealth(currentHealth, totalDefense);
    }

    /**
     * Calculate abstraction as percentage (0-100)
     */
    public static float getAbstractionPercentage() {
        // The guard avoids dividing by zero when max is 0 or below. The result is not clamped:
        // 40/80 gives 50, and 120/100 gives 120.
        return maxAbstraction > 0 ? (currentAbstraction / maxAbstraction) * 100.0f : 0.0f;
    }

    /**
     * Get strength as percentage (e.g. 1.5 -> 150%)
     */
    public static float getStrengthPercentage() {
        return strength * 100.0f;
    }

    /**
     * Get ability damage as percentage (e.g. 1.2 -> 120%)
     */
    public static float getAbilityDamagePercentage() {
        return abilityDamage * 100.0f;
    }

    /**
     * Get crit damage as percentage (e.g. 1.75 -> 175%)
     */
    public static float getCritDamagePercentage() {
        return critDamage * 100.0f;
    }

    /**
     * Get health regen as percentage (e.g. 0.02 -> 2%)
     */
    public static float getHealthRegenPercentage() {
        return healthRegen * 100.0f;
    }

    /**
     * Check if stats have been received from server
     */
    public static boolean hasReceivedStats() {
        return hasReceivedStats;
    }

    /**
     * Get time since last update in milliseconds
     */
    public static long getTimeSinceLastUpdate() {
        // Before any update lastUpdateTime is 0, so this is the full current epoch in
        // milliseconds.
        return System.currentTimeMillis() - lastUpdateTime;
    }

    /**
     * Check if stats were updated recently
     */
    public static boolean areStatsFresh() {
        // Strict comparison means an update exactly 10000 ms old already counts as stale.
        return getTimeSinceLastUpdate() < 10000; // 10 seconds
    }

    /**
     * Reset all stats to defaults
     */
    public static void reset() {
        // These values must stay identical to the field initializers above.
        health = 0.0f;
        defense = 0.0f;
        strength = 0.0f;
        maxAbstraction = 100.0f;
        abilityDamage = 0.0f;
        mobility = 0.0f;
        healthRegen = 0.02f;
        critDamage = 1.5f;
        movementSpeed = 0.0f;
        jumpHeight = 0.0f;
        swimSpeed = 0.0f;
        abstractionLevel = 1;
        canDodge = false;
        currentAbstraction = 100.0f;
        abstractionRegen = 0.01f;

        // Clearing the flag makes the HUD render return early and the display strings show their
        // placeholders.
        hasReceivedStats = false;
        lastUpdateTime = 0;
    }

    /**
     * Get a display string for the HUD
     */
    public static String getDisplayString() {
        // Only the placeholder is shown until a full packet arrives, even if updateAbstraction
        // ran.
        if (!hasReceivedStats) {
            return "Stats not loaded";
        }

        // Display the bonus health from APCraft stats
        return String.format(
                "❤+%.1f 🛡%.0f ⚔%.0f 🔮%d/%.0f(%.0f) 🏃%.1f",
                getBonusHealthInHearts(),   // Bonus health (hearts) from APCraft stats
                getTotalDefensePoints(),    // Defense points
                strength,               // Strength stat
                abstractionLevel,          // Current abstraction level
                currentAbstraction,        // Current abstraction points
                maxAbstraction,            // Max abstraction points
                mobility                   // Mobility stat
        );
    }

    /**
     * Get compact display string for minimal HUD
     */
    public static String getCompactDisplayString() {
        if (!hasReceivedStats) {
            return "---";
        }

        // Ultra-compact version
        return String.format(
                "❤+%.0f 🛡%.0f ⚔%.0f 🔮%.0f/%.0f",
                getBonusHealthInHearts(),   // Bonus health (hearts)
                getTotalDefensePoints(),    // Defense points
                strength,               // Strength
                currentAbstraction,        // Current abstraction points
                maxAbstraction             // Max abstraction points
        );
    }

    /**
     * Get detailed stats breakdown for debugging or detailed display
     */
    public static String[] getDetailedStats() {
        if (!hasReceivedStats) {
            return new String[]{"Stats not available"};
        }

        // The defense line reads the live player through getTotalDefensePoints. Every other line
        // shows synced values only.
        return new String[]{
                String.format("Bonus Health: +%.1f hearts (%.1f HP)", getBonusHealthInHearts(), getBonusHealthInHalfHearts()),
                String.format("Defense: %.0f points", getTotalDefensePoints()),
                String.format("Strength: %.0f points", strength),
                String.format("Abstraction: Level %d, %.0f/%.0f points", abstractionLevel, currentAbstraction, maxAbstraction),
                String.format("Ability Damage: %.0f points", abilityDamage),
                String.format("Mobility: %.1f points", mobility),
                "",
                "--- Substats ---",
                String.format("Health Regen: %.2f%%/sec", getHealthRegenPercentage()),
                String.format("Crit Damage: %.0f%%", getCritDamagePercentage()),
                String.format("Movement Speed: +%.1f", movementSpeed),
                String.format("Jump Height: +%.1f", jumpHeight),
                String.format("Swim Speed: +%.1f", swimSpeed),
                String.format("Dodge: %s", canDodge ? "Unlocked" : "Locked")
        };
    }
}
