package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.item.custom.MultitoolItem;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatCalculator;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

public class StormLordEnchantment extends class_1887 {

    // Base damage before stat scaling
    private static final float BASE_LIGHTNING_DAMAGE = 5.0f;

    public StormLordEnchantment(class_1887.class_1888 weight, class_1304... slotTypes) {
        // Weight and slots come from the caller. ModEnchantments passes a single slot.
        super(weight, class_1886.field_9074, slotTypes);
    }

    @Override
    public boolean method_8192(class_1799 stack) {
        // Only stacks whose item is one of these five types can take this enchantment.
        return stack.method_7909() instanceof class_1829 ||
                stack.method_7909() instanceof class_1753 ||
                stack.method_7909() instanceof class_1764 ||
                stack.method_7909() instanceof class_1743 ||
                stack.method_7909() instanceof MultitoolItem;
    }

    @Override
    public void method_8189(class_1309 user, class_1297 target, int level) {
        // The effect needs both checks to pass, and the cast to class_3218 relies on the first
        // one. super is called in every case.
        if (!user.field_6002.method_8608() && user instanceof class_1657) {
            class_3218 world = (class_3218) user.field_6002;
            class_1657 player = (class_1657) user;
            class_2338 pos = target.method_24515();

            // Spawn controlled lightning that won't damage the player
            if (level >= 1) {
                // The bolt spawns at the target's block position with the player passed in. It
                // deals its own effects besides the storm damage below.
                class_1538 lightning = class_1299.field_6112.method_5899(
                        world, null, null, player, pos, class_3730.field_16461, true, true);

                // Make the player immune to this specific lightning bolt
                if (lightning != null) {
                    // The tag has an effect only where shouldPlayerBeImmuneToLightning is
                    // consulted.
                    makePlayerImmuneToLightning(lightning, player);
                }

                // Apply custom storm damage to the target ONLY (never the player)
                if (target instanceof class_1309 && target != player) {
                    // The target check keeps the caster from taking the storm damage even if it is
                    // the target.
                    float stormDamage = calculateStormLordDamage(player, level);
                    applyStormDamage((class_1309) target, stormDamage, player);

                    Apcraft.LOGGER.debug("Storm Lord triggered: Level {}, Damage: {}",
                            level, stormDamage);
                }
            }
        }
        super.method_8189(user, target, level);
    }

    /**
     * Calculate the Storm Lord damage: 5 + (enchant level * (ability damage / 100) * item rarity tier)
     */
    private float calculateStormLordDamage(class_1657 player, int enchantmentLevel) {
        // Without a stats component the damage is exactly the base 5.
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent == null) {
            Apcraft.LOGGER.debug("No stats component found for player {}", player.method_5477().getString());
            return BASE_LIGHTNING_DAMAGE; // Fallback to base damage
        }

        StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
        float abilityDamage = stats.getAbilityDamage();

        // Get item rarity tier
        class_1799 weapon = player.method_6047();
        CustomRarity rarity = RarityHelper.getEffectiveRarity(weapon);
        // Items without a custom rarity scale as tier 1.
        float rarityMultiplier = (rarity != null) ? rarity.getTier() : 1.0f; // Default to 1 if no custom rarity

        // Calculate bonus damage: enchant level * (ability damage / 100) * rarity tier
        float bonusMultiplier = enchantmentLevel * (abilityDamage / 100.0f);
        // Example: level 2, ability damage 150 and tier 3 give 5 + 2 × 1.5 × 3 = 14.
        float totalDamage = BASE_LIGHTNING_DAMAGE + (bonusMultiplier * rarityMultiplier);

        // Debug logging
        if (abilityDamage > 0 || rarityMultiplier > 1.0f) {
            Apcraft.LOGGER.debug("Storm Lord calculation: Base: {}, Level: {}, AbilityDmg: {}, Rarity: {}x, Final: {}",
                    BASE_LIGHTNING_DAMAGE, enchantmentLevel, abilityDamage, rarityMultiplier, totalDamage);
        }

        // Negative ability damage or tiers could lower the sum, so the floor keeps the result at 5
        // or more.
        return Math.max(totalDamage, BASE_LIGHTNING_DAMAGE); // Never go below base damage
    }

    /**
     * Apply Storm Lord damage to a target, ensuring it never affects the player
     */
    private void applyStormDamage(class_1309 target, float damage, class_1657 player) {
        // calculateStormLordDamage never returns below 5, so this guard matters only for other
        // callers.
        if (damage <= 0) return;

        // CRITICAL: Never apply damage to the player who cast the spell
        if (target == player) {
            Apcraft.LOGGER.debug("Prevented Storm Lord from damaging the caster");
            return;
        }

        // Create storm damage source
        class_1282 stormDamage = class_1282.method_5532(player);

        // Apply the damage (the hit that triggered this has just started the target's hurt
        // cooldown, which would swallow any damage not above the hit's)
        target.field_6008 = 0;
        boolean damaged = target.method_5643(stormDamage, damage);

        if (damaged) {
            Apcraft.LOGGER.debug("Applied {} storm damage to {}", damage, target.method_5477().getString());
        }
    }

    private void makePlayerImmuneToLightning(class_1538 lightning, class_1657 player) {
        // Add a special command tag to mark which player this lightning shouldn't damage
        if (lightning != null) {
            // This string must match the format built in shouldPlayerBeImmuneToLightning exactly.
            lightning.method_5752().add("storm_lord_caster:" + player.method_5845());

            Apcraft.LOGGER.debug("Tagged lightning bolt to prevent damage to caster {}", player.method_5477().getString());
        }
    }

    /**
     * Checks if a player is immune to a specific lightning bolt
     */
    public static boolean shouldPlayerBeImmuneToLightning(class_1657 player, class_1538 lightning) {
        if (lightning != null && player != null) {
            String playerTag = "storm_lord_caster:" + player.method_5845();
            return lightning.method_5752().contains(playerTag);
        }
        return false;
    }

    /**
     * Helper method to get the expected damage multiplier for display/debugging
     */
    public static float getDamageMultiplier(int level, float abilityDamage, int rarityTier) {
        // Unlike calculateStormLordDamage, this has no floor, and a missing rarity is not replaced
        // by tier 1. Level 2, ability damage 150 and tier 3 give 9.
        float bonusMultiplier = level * (abilityDamage / 100.0f);
        return bonusMultiplier * rarityTier;
    }

    /**
     * Calculate what total damage would be for given stats (useful for tooltips)
     */
    public static float getExpectedDamage(int level, float abilityDamage, int rarityTier) {
        float multiplier = getDamageMultiplier(level, abilityDamage, rarityTier);
        // Level 2, ability damage 150 and tier 3 give 14, the same as calculateStormLordDamage for
        // those inputs.
        return BASE_LIGHTNING_DAMAGE + multiplier;
    }

    @Override
    public int method_8183() {
        // Max level 6. Damage grows linearly with level in calculateStormLordDamage.
        return 6;
    }

    @Override
    public boolean method_25949() {
        return true;
    }

    @Override
    public boolean method_25950() {
        return true;
    }

    @Override
    public boolean method_8180(class_1887 other) {
        return super.method_8180(other);
    }

    /**
     * Get the base lightning damage for this enchantment (without stat scaling)
     */
    public static float getBaseLightningDamage() {
        return BASE_LIGHTNING_DAMAGE;
    }
}
