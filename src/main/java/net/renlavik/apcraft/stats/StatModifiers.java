/*
 * Holds a set of stat modifiers: a flat bonus and a multiplier for each of six core stats, a bonus
 * and multiplier for health regen and crit damage, bonus-only movement, jump and swim values, and
 * a map of named custom floats. Modifiers from several sources are merged with the add/multiply
 * methods or with combine, where bonuses sum and multipliers multiply. The set setters floor
 * multipliers at 0.1, but the multiply methods and combine do not. writeToNbt and readFromNbt
 * round-trip every field through a keyed compound, and copy and reset return an instance to a
 * known state.
 */
package net.renlavik.apcraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;

/**
 * Container for stat bonuses and multipliers.
 */
public class StatModifiers {
    // Base stat bonuses (flat additions)
    private float healthBonus = 0f;
    /**
     * Bonuses start at 0, the identity for addition, so combining a fresh instance into another
     * leaves its bonuses unchanged.
     */
    private float defenseBonus = 0f;
    private float strengthBonus = 0f;
    private float abstractionBonus = 0f;
    private float abilityDamageBonus = 0f;
    private float mobilityBonus = 0f;

    // Percentage multipliers (1.0 = 100%, 1.2 = 120%, 0.8 = 80%)
    private float healthMultiplier = 1.0f;
    /**
     * Multipliers start at 1.0, the identity for multiplication; combining 1.2 with 1.5 yields
     * 1.8, and combining with a fresh instance leaves 1.2 as is.
     */
    private float defenseMultiplier = 1.0f;
    private float strengthMultiplier = 1.0f;
    private float abstractionMultiplier = 1.0f;
    private float abilityDamageMultiplier = 1.0f;
    private float mobilityMultiplier = 1.0f;

    // Advanced stat bonuses
    private float healthRegenBonus = 0f;
    /**
     * Only health regen and crit damage pair a bonus with a multiplier; movement speed, jump
     * height and swim speed have a bonus alone.
     */
    private float healthRegenMultiplier = 1.0f;
    private float critDamageBonus = 0f;
    private float critDamageMultiplier = 1.0f;
    private float movementSpeedBonus = 0f;
    private float jumpHeightBonus = 0f;
    private float swimSpeedBonus = 0f;

    // Custom stat modifiers
    private final Map<String, Float> customModifiers = new HashMap<>();

    // ==================== GETTERS ====================

    public float getHealthBonus() { return healthBonus; }
    /**
     * Getters return the stored raw value; nothing here applies a bonus or multiplier to a base
     * stat, so callers choose how the two are combined.
     */
    public float getDefenseBonus() { return defenseBonus; }
    public float getStrengthBonus() { return strengthBonus; }
    public float getAbstractionBonus() { return abstractionBonus; }
    public float getAbilityDamageBonus() { return abilityDamageBonus; }
    public float getMobilityBonus() { return mobilityBonus; }

    public float getHealthMultiplier() { return healthMultiplier; }
    public float getDefenseMultiplier() { return defenseMultiplier; }
    public float getStrengthMultiplier() { return strengthMultiplier; }
    public float getAbstractionMultiplier() { return abstractionMultiplier; }
    public float getAbilityDamageMultiplier() { return abilityDamageMultiplier; }
    public float getMobilityMultiplier() { return mobilityMultiplier; }

    public float getHealthRegenBonus() { return healthRegenBonus; }
    public float getHealthRegenMultiplier() { return healthRegenMultiplier; }
    public float getCritDamageBonus() { return critDamageBonus; }
    public float getCritDamageMultiplier() { return critDamageMultiplier; }
    public float getMovementSpeedBonus() { return movementSpeedBonus; }
    public float getJumpHeightBonus() { return jumpHeightBonus; }
    public float getSwimSpeedBonus() { return swimSpeedBonus; }

    // ==================== SETTERS ====================

    public void setHealthBonus(float bonus) { this.healthBonus = bonus; }
    public void setDefenseBonus(float bonus) { this.defenseBonus = bonus; }
    public void setStrengthBonus(float bonus) { this.strengthBonus = bonus; }
    public void setAbstractionBonus(float bonus) { this.abstractionBonus = bonus; }
    public void setAbilityDamageBonus(float bonus) { this.abilityDamageBonus = bonus; }
    public void setMobilityBonus(float bonus) { this.mobilityBonus = bonus; }

    /**
     * Every multiplier setter, including the health regen and crit damage ones, floors its input
     * at 0.1: passing 0 or -2 stores 0.1, while 1.5 is stored unchanged. Bonus setters take any
     * value, negatives included.
     */
    public void setHealthMultiplier(float multiplier) { this.healthMultiplier = Math.max(0.1f, multiplier); }
    public void setDefenseMultiplier(float multiplier) { this.defenseMultiplier = Math.max(0.1f, multiplier); }
    public void setStrengthMultiplier(float multiplier) { this.strengthMultiplier = Math.max(0.1f, multiplier); }
    public void setAbstractionMultiplier(float multiplier) { this.abstractionMultiplier = Math.max(0.1f, multiplier); }
    public void setAbilityDamageMultiplier(float multiplier) { this.abilityDamageMultiplier = Math.max(0.1f, multiplier); }
    public void setMobilityMultiplier(float multiplier) { this.mobilityMultiplier = Math.max(0.1f, multiplier); }

    public void setHealthRegenBonus(float bonus) { this.healthRegenBonus = bonus; }
    public void setHealthRegenMultiplier(float multiplier) { this.healthRegenMultiplier = Math.max(0.1f, multiplier); }
    public void setCritDamageBonus(float bonus) { this.critDamageBonus = bonus; }
    public void setCritDamageMultiplier(float multiplier) { this.critDamageMultiplier = Math.max(0.1f, multiplier); }
    public void setMovementSpeedBonus(float bonus) { this.movementSpeedBonus = bonus; }
    public void setJumpHeightBonus(float bonus) { this.jumpHeightBonus = bonus; }
    public void setSwimSpeedBonus(float bonus) { this.swimSpeedBonus = bonus; }

    // ==================== ADDERS (for combining) ====================

    public void addHealthBonus(float bonus) { this.healthBonus += bonus; }
    public void addDefenseBonus(float bonus) { this.defenseBonus += bonus; }
    public void addStrengthBonus(float bonus) { this.strengthBonus += bonus; }
    public void addAbstractionBonus(float bonus) { this.abstractionBonus += bonus; }
    public void addAbilityDamageBonus(float bonus) { this.abilityDamageBonus += bonus; }
    public void addMobilityBonus(float bonus) { this.mobilityBonus += bonus; }

    /**
     * Unlike the setters, the multiply methods apply no 0.1 floor. Multiplying 1.0 by 0.05 stores
     * 0.05, and multiplying by 0 keeps the value at 0 through any later multiplication.
     */
    public void multiplyHealth(float multiplier) { this.healthMultiplier *= multiplier; }
    public void multiplyDefense(float multiplier) { this.defenseMultiplier *= multiplier; }
    public void multiplyStrength(float multiplier) { this.strengthMultiplier *= multiplier; }
    public void multiplyAbstraction(float multiplier) { this.abstractionMultiplier *= multiplier; }
    public void multiplyAbilityDamage(float multiplier) { this.abilityDamageMultiplier *= multiplier; }
    public void multiplyMobility(float multiplier) { this.mobilityMultiplier *= multiplier; }

    /**
     * The advanced adders and multipliers follow the same rules: sums for bonuses, products for
     * multipliers, and no floor.
     */
    public void addHealthRegenBonus(float bonus) { this.healthRegenBonus += bonus; }
    public void multiplyHealthRegen(float multiplier) { this.healthRegenMultiplier *= multiplier; }
    public void addCritDamageBonus(float bonus) { this.critDamageBonus += bonus; }
    public void multiplyCritDamage(float multiplier) { this.critDamageMultiplier *= multiplier; }
    public void addMovementSpeedBonus(float bonus) { this.movementSpeedBonus += bonus; }
    public void addJumpHeightBonus(float bonus) { this.jumpHeightBonus += bonus; }
    public void addSwimSpeedBonus(float bonus) { this.swimSpeedBonus += bonus; }

    // ==================== CUSTOM MODIFIERS ====================

    public void setCustomModifier(String key, float value) {
        // Replaces any earlier value for the key.
        customModifiers.put(key, value);
    }

    public void addCustomModifier(String key, float value) {
        // A missing key counts as 0, so the first add creates the entry: adding 2 and then 3 under
        // "luck" stores 5.
        customModifiers.put(key, customModifiers.getOrDefault(key, 0f) + value);
    }

    public float getCustomModifier(String key) {
        // An absent key and a stored 0 both return 0; hasCustomModifier tells the two apart.
        return customModifiers.getOrDefault(key, 0f);
    }

    public boolean hasCustomModifier(String key) {
        return customModifiers.containsKey(key);
    }

    public void removeCustomModifier(String key) {
        // Removing a key that is not present leaves the map unchanged.
        customModifiers.remove(key);
    }

    public void clearCustomModifiers() {
        customModifiers.clear();
    }

    // ==================== UTILITIES ====================

    /**
     * Combine another modifier into this one (bonuses add, multipliers multiply)
     */
    public void combine(StatModifiers other) {
        // Add bonuses
        this.healthBonus += other.healthBonus;
        // combine changes only this instance; other is read and left as it was.
        this.defenseBonus += other.defenseBonus;
        this.strengthBonus += other.strengthBonus;
        this.abstractionBonus += other.abstractionBonus;
        this.abilityDamageBonus += other.abilityDamageBonus;
        this.mobilityBonus += other.mobilityBonus;

        // Multiply multipliers
        this.healthMultiplier *= other.healthMultiplier;
        // Multipliers multiply with no floor, so this 1.2 and other 0.5 give 0.6. Because addition
        // and multiplication are commutative, the order in which several sources are combined does
        // not change the result beyond float rounding.
        this.defenseMultiplier *= other.defenseMultiplier;
        this.strengthMultiplier *= other.strengthMultiplier;
        this.abstractionMultiplier *= other.abstractionMultiplier;
        this.abilityDamageMultiplier *= other.abilityDamageMultiplier;
        this.mobilityMultiplier *= other.mobilityMultiplier;

        // Advanced stats
        this.healthRegenBonus += other.healthRegenBonus;
        this.healthRegenMultiplier *= other.healthRegenMultiplier;
        this.critDamageBonus += other.critDamageBonus;
        this.critDamageMultiplier *= other.critDamageMultiplier;
        this.movementSpeedBonus += other.movementSpeedBonus;
        this.jumpHeightBonus += other.jumpHeightBonus;
        this.swimSpeedBonus += other.swimSpeedBonus;

        // Custom modifiers
        for (Map.Entry<String, Float> entry : other.customModifiers.entrySet()) {
            // Custom values are always summed, never multiplied. With this {luck:1} and other
            // {luck:2, x:4}, the result is {luck:3, x:4}.
            this.addCustomModifier(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reset all modifiers to default values
     */
    public void reset() {
        // Restores the same defaults as the field initializers, 0 for bonuses and 1.0 for
        // multipliers, and empties the custom map.
        healthBonus = defenseBonus = strengthBonus = 0f;
        abstractionBonus = abilityDamageBonus = mobilityBonus = 0f;
        healthMultiplier = defenseMultiplier = strengthMultiplier = 1.0f;
        abstractionMultiplier = abilityDamageMultiplier = mobilityMultiplier = 1.0f;
        healthRegenBonus = 0f;
        healthRegenMultiplier = 1.0f;
        critDamageBonus = 0f;
        critDamageMultiplier = 1.0f;
        movementSpeedBonus = 0f;
        jumpHeightBonus = 0f;
        swimSpeedBonus = 0f;
        customModifiers.clear();
    }

    /**
     * Create a copy of this modifier
     */
    public StatModifiers copy() {
        // Fields are assigned directly, bypassing the setters, so a multiplier below 0.1 reached
        // through multiply or combine is preserved in the copy.
        StatModifiers copy = new StatModifiers();
        copy.healthBonus = this.healthBonus;
        copy.defenseBonus = this.defenseBonus;
        copy.strengthBonus = this.strengthBonus;
        copy.abstractionBonus = this.abstractionBonus;
        copy.abilityDamageBonus = this.abilityDamageBonus;
        copy.mobilityBonus = this.mobilityBonus;
        copy.healthMultiplier = this.healthMultiplier;
        copy.defenseMultiplier = this.defenseMultiplier;
        copy.strengthMultiplier = this.strengthMultiplier;
        copy.abstractionMultiplier = this.abstractionMultiplier;
        copy.abilityDamageMultiplier = this.abilityDamageMultiplier;
        copy.mobilityMultiplier = this.mobilityMultiplier;
        copy.healthRegenBonus = this.healthRegenBonus;
        copy.healthRegenMultiplier = this.healthRegenMultiplier;
        copy.critDamageBonus = this.critDamageBonus;
        copy.critDamageMultiplier = this.critDamageMultiplier;
        copy.movementSpeedBonus = this.movementSpeedBonus;
        copy.jumpHeightBonus = this.jumpHeightBonus;
        copy.swimSpeedBonus = this.swimSpeedBonus;
        // The copy gets its own map filled with the same entries, so later adds or removals on
        // either instance do not reach the other.
        copy.customModifiers.putAll(this.customModifiers);
        return copy;
    }

    // ==================== SERIALIZATION ====================

    /**
     * Serialize to NBT
     */
    public class_2487 writeToNbt(class_2487 nbt) {
        // Each of the 19 float fields is written under its own key into the compound passed in.
        // The same compound is returned, so the caller can keep writing to it.
        nbt.method_10548("HealthBonus", healthBonus);
        nbt.method_10548("DefenseBonus", defenseBonus);
        nbt.method_10548("StrengthBonus", strengthBonus);
        nbt.method_10548("AbstractionBonus", abstractionBonus);
        nbt.method_10548("AbilityDamageBonus", abilityDamageBonus);
        nbt.method_10548("MobilityBonus", mobilityBonus);

        nbt.method_10548("HealthMultiplier", healthMultiplier);
        nbt.method_10548("DefenseMultiplier", defenseMultiplier);
        nbt.method_10548("StrengthMultiplier", strengthMultiplier);
        nbt.method_10548("AbstractionMultiplier", abstractionMultiplier);
        nbt.method_10548("AbilityDamageMultiplier", abilityDamageMultiplier);
        nbt.method_10548("MobilityMultiplier", mobilityMultiplier);

        nbt.method_10548("HealthRegenBonus", healthRegenBonus);
        nbt.method_10548("HealthRegenMultiplier", healthRegenMultiplier);
        nbt.method_10548("CritDamageBonus", critDamageBonus);
        nbt.method_10548("CritDamageMultiplier", critDamageMultiplier);
        nbt.method_10548("MovementSpeedBonus", movementSpeedBonus);
        nbt.method_10548("JumpHeightBonus", jumpHeightBonus);
        nbt.method_10548("SwimSpeedBonus", swimSpeedBonus);

        // Custom modifiers
        class_2487 customNbt = new class_2487();
        // Custom entries go into a nested compound under "CustomModifiers", using each map key as
        // its entry name. The nested compound is written even when the map is empty.
        for (Map.Entry<String, Float> entry : customModifiers.entrySet()) {
            customNbt.method_10548(entry.getKey(), entry.getValue());
        }
        nbt.method_10566("CustomModifiers", customNbt);

        return nbt;
    }

    /**
     * Deserialize from NBT
     */
    public void readFromNbt(class_2487 nbt) {
        // Bonuses are read with no presence check, unlike the multipliers below, which fall back
        // to 1.0 when their key is absent.
        healthBonus = nbt.method_10583("HealthBonus");
        defenseBonus = nbt.method_10583("DefenseBonus");
        strengthBonus = nbt.method_10583("StrengthBonus");
        abstractionBonus = nbt.method_10583("AbstractionBonus");
        abilityDamageBonus = nbt.method_10583("AbilityDamageBonus");
        mobilityBonus = nbt.method_10583("MobilityBonus");

        // Default multipliers to 1.0 if not set
        healthMultiplier = nbt.method_10545("HealthMultiplier") ? nbt.method_10583("HealthMultiplier") : 1.0f;
        // Each multiplier checks for its key first, so a compound lacking it restores the identity
        // 1.0. Values that are present are taken as stored, with no 0.1 floor applied.
        defenseMultiplier = nbt.method_10545("DefenseMultiplier") ? nbt.method_10583("DefenseMultiplier") : 1.0f;
        strengthMultiplier = nbt.method_10545("StrengthMultiplier") ? nbt.method_10583("StrengthMultiplier") : 1.0f;
        abstractionMultiplier = nbt.method_10545("AbstractionMultiplier") ? nbt.method_10583("AbstractionMultiplier") : 1.0f;
        abilityDamageMultiplier = nbt.method_10545("AbilityDamageMultiplier") ? nbt.method_10583("AbilityDamageMultiplier") : 1.0f;
        mobilityMultiplier = nbt.method_10545("MobilityMultiplier") ? nbt.method_10583("MobilityMultiplier") : 1.0f;

        // Advanced stats
        healthRegenBonus = nbt.method_10583("HealthRegenBonus");
        healthRegenMultiplier = nbt.method_10545("HealthRegenMultiplier") ? nbt.method_10583("HealthRegenMultiplier") : 1.0f;
        critDamageBonus = nbt.method_10583("CritDamageBonus");
        critDamageMultiplier = nbt.method_10545("CritDamageMultiplier") ? nbt.method_10583("CritDamageMultiplier") : 1.0f;
        movementSpeedBonus = nbt.method_10583("MovementSpeedBonus");
        jumpHeightBonus = nbt.method_10583("JumpHeightBonus");
        swimSpeedBonus = nbt.method_10583("SwimSpeedBonus");

        // Custom modifiers
        if (nbt.method_10545("CustomModifiers")) {
            class_2487 customNbt = nbt.method_10562("CustomModifiers");
            // The map is cleared only when the nested compound exists. If "CustomModifiers" is
            // absent, this instance keeps its earlier custom entries even though every other field
            // has just been overwritten.
            customModifiers.clear();
            // Each key in the nested compound becomes a map entry read back as a float, the
            // reverse of the loop in writeToNbt.
            for (String key : customNbt.method_10541()) {
                customModifiers.put(key, customNbt.method_10583(key));
            }
        }
    }

    @Override
    public String toString() {
        // Only five stats appear, each as its bonus and multiplier; ability damage, the advanced
        // stats and the custom map are left out. Health, defense, strength and abstraction bonuses
        // are rounded to whole numbers, so 2.6 shows as +3, while mobility keeps one decimal.
        return String.format("StatModifiers{h:+%.0f(x%.2f), d:+%.0f(x%.2f), s:+%.0f(x%.2f), a:+%.0f(x%.2f), m:+%.1f(x%.2f)}",
                healthBonus, healthMultiplier, defenseBonus, defenseMultiplier, strengthBonus, strengthMultiplier,
                abstractionBonus, abstractionMultiplier, mobilityBonus, mobilityMultiplier);
    }
}
