package net.renlavik.apcraft.stats;

import net.renlavik.apcraft.Apcraft;

public class StatCalculator {

    /**
     * Flat bonuses are added before the multiplier, so the multiplier scales them too. For
     * example, base 20, bonus 10 and multiplier 1.5 give 45. The other calculateFinal methods that
     * take a multiplier follow the same order.
     */
    public static float calculateFinalHealth(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getTotalHealth();
        float bonus = modifiers.getHealthBonus();
        float multiplier = modifiers.getHealthMultiplier();
        
        return (base + bonus) * multiplier;
    }

    /**
     * Defense here is a percentage added on top of health. For example, 100 health with 50 defense
     * gives 150 effective health.
     */
    public static float calculateEffectiveHealth(float finalHealth, float defense) {
        if (!Float.isFinite(finalHealth) || !Float.isFinite(defense)) {
            return Math.max(0.0f, finalHealth);
        }
        
        if (finalHealth <= 0.0f) {
            return 0.0f;
        }
        
        // Negative defense is treated as zero, so effective health never drops below the raw
        // health.
        if (defense < 0.0f) {
            defense = 0.0f;
        }

        float result = finalHealth * (1.0f + (defense / 100.0f));
        
        // A product of two finite floats can still overflow to infinity, so in that case it falls
        // back to the unreduced health.
        if (!Float.isFinite(result) || result < 0.0f) {
            return Math.max(0.0f, finalHealth);
        }
        
        return result;
    }

    public static float calculateFinalDefense(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getTotalBaseDefense();
        float bonus = modifiers.getDefenseBonus();
        float multiplier = modifiers.getDefenseMultiplier();
        
        return (base + bonus) * multiplier;
    }

    public static float calculateFinalStrength(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getTotalBaseStrength();
        float bonus = modifiers.getStrengthBonus();
        float multiplier = modifiers.getStrengthMultiplier();
        
        return (base + bonus) * multiplier;
    }
    
    /**
     * Calculate weapon damage based on strength and critical hit stats
     */
    public static float calculateWeaponDamage(float baseDamage, float strength, float critDamage, boolean isCrit) {
        // Strength is a percentage and crit damage a multiplier. For example, base 10 with strength
        // 50 and crit damage 2.0 on a crit gives 10 * 1.5 * 2 = 30.
        float strengthMultiplier = 1.0f + (strength / 100.0f);
        float finalDamage = baseDamage * strengthMultiplier;
        
        if (isCrit) {
            finalDamage *= critDamage;
        }
        
        return finalDamage;
    }

    public static float calculateFinalAbstraction(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseAbstraction();
        float bonus = modifiers.getAbstractionBonus();
        float multiplier = modifiers.getAbstractionMultiplier();
        
        return (base + bonus) * multiplier;
    }

    public static float calculateDamageWithEffectiveHealth(float incomingDamage, float defense) {
        if (!Float.isFinite(incomingDamage) || !Float.isFinite(defense)) {
            Apcraft.LOGGER.warn("Invalid input to damage calculation: damage={}, defense={}", incomingDamage, defense);
            return Math.max(0.0f, incomingDamage);
        }

        // Negative inputs are zeroed first, which keeps the denominator below at 100 or more so it
        // can never be zero.
        incomingDamage = Math.max(0.0f, incomingDamage);
        defense = Math.max(0.0f, defense);

        // Reduction has diminishing returns and never reaches 100%. For example, 100 defense gives
        // 100 / 200 = 50%, so 100 incoming damage becomes 50.
        float reductionMultiplier = 1.0f - (defense / (defense + 100.0f));
        float result = incomingDamage * reductionMultiplier;

        if (!Float.isFinite(result)) {
            Apcraft.LOGGER.warn("Damage calculation resulted in NaN, using fallback");
            result = Math.min(incomingDamage, Float.MAX_VALUE);
        }

        return result;
    }

    public static float calculateFinalMobility(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getTotalBaseMobility();
        float bonus = modifiers.getMobilityBonus();
        float multiplier = modifiers.getMobilityMultiplier();
        
        return (base + bonus) * multiplier;
    }

    public static float calculateFinalHealthRegen(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseHealthRegen();
        float bonus = modifiers.getHealthRegenBonus();
        float multiplier = modifiers.getHealthRegenMultiplier();
        
        return (base + bonus) * multiplier;
    }

    public static float calculateFinalCritDamage(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseCritDamage();
        float bonus = modifiers.getCritDamageBonus();
        float multiplier = modifiers.getCritDamageMultiplier();
        
        return (base + bonus) * multiplier;
    }

    /**
     * Movement, jump and swim values take only a flat bonus, with no multiplier.
     */
    public static float calculateFinalMovementSpeed(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseMovementSpeed();
        float bonus = modifiers.getMovementSpeedBonus();
        
        return base + bonus;
    }

    public static float calculateFinalJumpHeight(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseJumpHeight();
        float bonus = modifiers.getJumpHeightBonus();
        
        return base + bonus;
    }

    public static float calculateFinalSwimSpeed(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseSwimSpeed();
        float bonus = modifiers.getSwimSpeedBonus();
        
        return base + bonus;
    }

    public static float calculateDamageReduction(float defensePercentage, float incomingDamage) {
        // The cap at 0.9 means at least 10% of incoming damage always gets through. Only the upper
        // bound is limited.
        float effectiveDefense = Math.min(0.9f, defensePercentage);
        return incomingDamage * (1.0f - effectiveDefense);
    }

    public static float calculateStrengthDamage(float baseDamage, float strengthValue) {
        // Direct damage multiplier: a strength value of 0.5 gives a 1.5x damage multiplier
        return baseDamage * (1.0f + strengthValue);
    }

    public static float calculateCriticalDamage(float baseDamage, float critDamageMultiplier) {
        return baseDamage * critDamageMultiplier;
    }

    public static float calculateFinalAbilityDamage(PlayerStats baseStats, StatModifiers modifiers) {
        float base = baseStats.getBaseAbilityDamage();
        float bonus = modifiers.getAbilityDamageBonus();
        float multiplier = modifiers.getAbilityDamageMultiplier();

        return (base + bonus) * multiplier;
    }
    
    /**
     * Calculates the final ability damage including the abstraction level bonus.
     *
     * @param baseAbilityDamage The base ability damage from the ability itself
     * @param abilityDamageBonus The player's ability damage bonus percentage
     * @param abstractionLevel The player's current abstraction level
     * @return The final calculated ability damage
     */
    public static float calculateAbilityDamage(float baseAbilityDamage, float abilityDamageBonus, int abstractionLevel) {
        // The two multipliers stack multiplicatively. For example, a bonus of 20 at abstraction
        // level 2 gives 1.2 * 1.5 = 1.8 times the base damage.
        float abilityMultiplier = 1.0f + (abilityDamageBonus / 100.0f);
        // Each abstraction level increases ability damage by 25%
        float abstractionMultiplier = 1.0f + (0.25f * abstractionLevel);

        return baseAbilityDamage * abilityMultiplier * abstractionMultiplier;
    }

    public static float calculateHealthRegeneration(float maxHealth, float regenRate, float deltaTime) {
        // The regen rate is a fraction of the maximum per unit of deltaTime. For example, max 100,
        // rate 0.01 and deltaTime 1 restore 1 point.
        return maxHealth * regenRate * deltaTime;
    }
    
    /**
     * Calculate abstraction regeneration based on the regen rate.
     * 
     * @param maxAbstraction The player's max abstraction
     * @param regenRate The abstraction regeneration rate
     * @param deltaTime Time passed
     * @return The amount of abstraction to regenerate
     */
    public static float calculateAbstractionRegeneration(float maxAbstraction, float regenRate, float deltaTime) {
        return maxAbstraction * regenRate * deltaTime;
    }

    /**
     * An immutable snapshot taken at construction. Later changes to the PlayerStats or
     * StatModifiers are not reflected until a new instance is built.
     */
    public static class CalculatedStats {
        private final float health;
        private final float defense;
        private final float strength;
        private final float abstraction;
        private final float abilityDamage;
        private final float mobility;
        private final float healthRegen;
        private final float critDamage;
        private final float movementSpeed;
        private final float jumpHeight;
        private final float swimSpeed;
        private final int abstractionLevel;
        private final boolean canDodge;

        public CalculatedStats(PlayerStats baseStats, StatModifiers modifiers) {
            this.health = calculateFinalHealth(baseStats, modifiers);
            this.defense = calculateFinalDefense(baseStats, modifiers);
            this.strength = calculateFinalStrength(baseStats, modifiers);
            this.abstraction = calculateFinalAbstraction(baseStats, modifiers);
            this.abilityDamage = calculateFinalAbilityDamage(baseStats, modifiers);
            this.mobility = calculateFinalMobility(baseStats, modifiers);
            this.healthRegen = calculateFinalHealthRegen(baseStats, modifiers);
            this.critDamage = calculateFinalCritDamage(baseStats, modifiers);
            this.movementSpeed = calculateFinalMovementSpeed(baseStats, modifiers);
            this.jumpHeight = calculateFinalJumpHeight(baseStats, modifiers);
            this.swimSpeed = calculateFinalSwimSpeed(baseStats, modifiers);
            this.abstractionLevel = baseStats.getAbstractionLevel();
            this.canDodge = baseStats.canDodge();
        }

        public float getHealth() { return health; }
        public float getDefense() { return defense; }
        public float getStrength() { return strength; }
        public float getAbstraction() { return abstraction; }
        public float getAbilityDamage() { return abilityDamage; }
        public float getMobility() { return mobility; }
        public float getHealthRegen() { return healthRegen; }
        public float getCritDamage() { return critDamage; }
        public float getMovementSpeed() { return movementSpeed; }
        public float getJumpHeight() { return jumpHeight; }
        public float getSwimSpeed() { return swimSpeed; }
        public int getAbstractionLevel() { return abstractionLevel; }
        public boolean canDodge() { return canDodge; }

        /**
         * Defense is already a percentage (see calculateEffectiveHealth), so 50 reads as 50%.
         */
        public float getDefensePercentage() { return defense; }
        /**
         * Health is stored in half-hearts, so one point is half a heart and no conversion is
         * needed.
         */
        public float getHealthInHalfHearts() { return health; }
        /**
         * For example, 20 health points show as 10 hearts.
         */
        public float getHealthInHearts() { return health / 2.0f; }

        public float getEffectiveHealth(float currentHealth) {
            return StatCalculator.calculateEffectiveHealth(currentHealth, defense);
        }

        @Override
        public String toString() {
            // The output order is hearts, defense percentage, strength, then abstraction level
            // over abstraction, then mobility. The escapes are UTF-16 surrogate pairs.
            return String.format("CalculatedStats{\u2764%.1f, \ud83d\udee1%.1f%%, \u2694%.1f, \ud83d\udd2e%d/%.0f, \ud83c\udfc3%.1f}",
                getHealthInHearts(), getDefensePercentage(), strength, abstractionLevel, abstraction, mobility);
        }
    }
    
    /**
     * Calculate stats for a custom mob based on its parent mob type and defensive stats.
     * 
     * @param baseHealth The base health value of the parent mob type
     * @param baseDamage The base damage value of the parent mob type
     * @param strength The strength stat of the custom mob
     * @param vitality The vitality stat of the custom mob
     * @param agility The agility stat of the custom mob (currently not used for stat calculation)
     * @param fortification The fortification stat (armor value) of the custom mob
     * @param visualization The visualization stat (currently not used for stat calculation)
     * @return A MobStatsResult containing calculated final values
     */
    public static MobStatsResult calculateStatsForMob(
            float baseHealth, 
            float baseDamage,
            float strength,
            float vitality,
            float agility,
            float fortification,
            float visualization) {
        
        // Vitality adds directly to health
        float finalHealth = baseHealth + vitality;
        
        // Strength directly increases damage as a percentage multiplier
        float damageMultiplier = 1.0f + (strength / 100.0f);
        float finalDamage = baseDamage * damageMultiplier;
        
        // Fortification provides armor directly (no conversion)
        float armorValue = fortification;
        
        // Diminishing-returns armor formula: 25 armor gives 50% damage reduction
        float damageReduction = armorValue / (armorValue + 25.0f);
        
        // Effective health from the damage reduction, with the remaining damage share floored at 5%
        float effectiveHealthMultiplier = 1.0f / Math.max(0.05f, (1.0f - damageReduction));
        // For example, fortification 25 gives 50% reduction and a multiplier of 2, so 100 health
        // becomes 200 effective health. The 0.05 floor caps the multiplier at 20.
        float effectiveHealth = finalHealth * effectiveHealthMultiplier;
        
        return new MobStatsResult(
            finalHealth,
            finalDamage,
            effectiveHealth, // Effective health
            armorValue,  // Armor value
            damageMultiplier  // The calculated damage multiplier
        );
    }
    
    /**
     * Class to hold the calculated mob stats results
     */
    public static class MobStatsResult {
        public final float health;
        public final float damage;
        public final float effectiveHealth;
        public final float armor;
        public final float damageMultiplier;
        
        public MobStatsResult(float health, float damage, float effectiveHealth, float armor, float damageMultiplier) {
            this.health = health;
            this.damage = damage;
            this.effectiveHealth = effectiveHealth;
            this.armor = armor;
            this.damageMultiplier = damageMultiplier;
        }
        
        /**
         * Creates a scaled version of this mob's stats for inheriting
         * 
         * @param inheritanceRatio How much of the stats to inherit
         * @return A new MobStatsResult with stats scaled by the inheritance ratio
         */
        public MobStatsResult createInheritedStats(float inheritanceRatio) {
            // Only the bonus part of the multiplier above 1 is scaled, so the result stays
            // anchored at 1. For example, 1.5 with a ratio of 0.5 gives 1.25, and a ratio of 0
            // gives exactly 1.
            float inheritedDamageMult = 1.0f + ((damageMultiplier - 1.0f) * inheritanceRatio);
            // Each field is scaled on its own, so effective health is not recomputed from the
            // scaled armor.
            return new MobStatsResult(
                health * inheritanceRatio,
                damage * inheritanceRatio,
                effectiveHealth * inheritanceRatio,
                armor * inheritanceRatio,
                inheritedDamageMult
            );
        }
    }
}
