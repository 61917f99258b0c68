/*
 * Keeps one player's stat values, tracks a spendable abstraction pool capped by its maximum, and
 * saves and restores every field through a class_2487 compound. Each numeric setter clamps its
 * input to a floor, and each add or multiply method feeds the new value back through the matching
 * setter, so the floors hold for both paths. The pool is spent with consumeAbstraction and
 * refilled by restoreAbstraction, restoreAbstractionToFull or tickAbstractionRegen. Every refill
 * or direct set is capped at getMaxAbstraction. readFromNbt and copy assign fields directly and
 * skip the setter clamps; readFromNbt only re-caps the current abstraction.
 */
package net.renlavik.apcraft.stats;

import net.minecraft.class_2487;

public class PlayerStats {
    
    // Core stats
    private float baseHealth = 0.0f;
    private float bonusHealth = 0.0f; // Separate bonus health
    private float baseDefense = 0.0f;
    private float baseStrength = 0.0f;
    private int abstractionLevel = 1;
    private float baseAbstraction = 100.0f; // Maximum abstraction
    private float baseAbilityDamage = 0.0f;
    private float baseMobility = 0.0f;
    
    // Additional stats
    private float baseHealthMultiplier = 1.0f; // Percentage multiplier
    /**
     * Stored as a fraction, so 0.02 is the 2% named in the note; readFromNbt falls back to this
     * same value when the key is absent.
     */
    private float baseHealthRegen = 0.02f; // 2% default
    /**
     * Stored as a multiplier; setBaseCritDamage keeps it at 1.0 or above, and readFromNbt restores
     * 1.5 when the key is missing.
     */
    private float baseCritDamage = 1.5f; // 150% default
    private float baseMovementSpeed = 0.0f;
    private float baseJumpHeight = 0.0f;
    private float baseSwimSpeed = 0.0f;
    private boolean canDodge = false;
    private float baseAbstractionRegen = 0.01f; // Fraction of max abstraction restored per unit of deltaTime
    /**
     * Java allows this initializer only because baseAbstraction is declared above it, so a new
     * instance starts with a full pool of 100.
     */
    private float currentAbstraction = baseAbstraction; // Current abstraction level
    
    // Getters
    public float getBaseHealth() { return baseHealth; }
    public float getBaseDefense() { return baseDefense; }
    public float getBaseStrength() { return baseStrength; }
    public int getAbstractionLevel() { return abstractionLevel; }
    public float getBaseAbstraction() { return baseAbstraction; }
    public float getBaseAbilityDamage() { return baseAbilityDamage; }
    public float getBaseMobility() { return baseMobility; }
    public float getBaseHealthMultiplier() { return baseHealthMultiplier; }
    public float getBaseHealthRegen() { return baseHealthRegen; }
    public float getBaseCritDamage() { return baseCritDamage; }
    public float getBaseMovementSpeed() { return baseMovementSpeed; }
    public float getBaseJumpHeight() { return baseJumpHeight; }
    public float getBaseSwimSpeed() { return baseSwimSpeed; }
    public boolean canDodge() { return canDodge; }
    public float getBaseAbstractionRegen() { return baseAbstractionRegen; }
    public float getCurrentAbstraction() { return currentAbstraction; }
    
    // Setters with validation
    public void setBaseHealth(float health) { 
        // Negative input becomes 0, for example -3 stores 0; the add methods rely on this floor as
        // well.
        this.baseHealth = Math.max(0, health); 
    }
    
    public void setBonusHealth(float bonusHealth) {
        this.bonusHealth = Math.max(0, bonusHealth);
    }
    
    public void setBaseDefense(float defense) { 
        this.baseDefense = Math.max(0, defense); 
    }
    
    public void setBaseStrength(float strength) { 
        this.baseStrength = Math.max(0, strength); 
    }
    
    public void setAbstractionLevel(int level) { 
        // The level never drops below 1, so addAbstractionLevel(-5) from level 3 gives 1, not -2.
        this.abstractionLevel = Math.max(1, level); 
    }
    
    public void setBaseAbstraction(float abstraction) { 
        this.baseAbstraction = Math.max(0, abstraction); 
        // Lowering the maximum drags the current pool down with it: current 80 and a new maximum
        // of 50 leaves 50, while raising the maximum leaves the current amount unchanged.
        this.currentAbstraction = Math.min(currentAbstraction, baseAbstraction);
    }
    
    public void setBaseAbilityDamage(float abilityDamage) { 
        this.baseAbilityDamage = Math.max(0, abilityDamage); 
    }
    
    public void setBaseMobility(float mobility) { 
        this.baseMobility = Math.max(0, mobility); 
    }
    
    public void setBaseHealthMultiplier(float multiplier) { 
        // The floor is 0.1 rather than 0, so the multiplier can shrink but never reaches zero.
        this.baseHealthMultiplier = Math.max(0.1f, multiplier); 
    }
    
    public void setBaseHealthRegen(float regen) { 
        this.baseHealthRegen = Math.max(0, regen); 
    }
    
    public void setBaseCritDamage(float critDamage) { 
        this.baseCritDamage = Math.max(1.0f, critDamage); 
    }
    
    public void setBaseMovementSpeed(float speed) { 
        this.baseMovementSpeed = Math.max(0, speed); 
    }
    
    public void setBaseJumpHeight(float jump) { 
        this.baseJumpHeight = Math.max(0, jump); 
    }
    
    public void setBaseSwimSpeed(float swim) { 
        this.baseSwimSpeed = Math.max(0, swim); 
    }
    
    public void setCanDodge(boolean canDodge) { 
        this.canDodge = canDodge; 
    }
    
    public void setBaseAbstractionRegen(float regen) {
        this.baseAbstractionRegen = Math.max(0, regen);
    }
    
    public void setCurrentAbstraction(float current) {
        // Clamped to the range 0 to getMaxAbstraction(): with a maximum of 100, 150 stores 100 and
        // -5 stores 0.
        this.currentAbstraction = Math.max(0, Math.min(current, getMaxAbstraction()));
    }
    
    // Abstraction management methods
    public boolean consumeAbstraction(float amount) {
        // All or nothing: with 30 available, a request for 40 returns false and leaves 30, while a
        // request for 30 drains the pool to exactly 0.
        if (currentAbstraction >= amount) {
            currentAbstraction -= amount;
            return true;
        }
        return false;
    }
    
    public void restoreAbstraction(float amount) {
        // Anything past the maximum is discarded: 95 plus 10 with a maximum of 100 ends at 100.
        currentAbstraction = Math.min(currentAbstraction + amount, getMaxAbstraction());
    }
    
    public void restoreAbstractionToFull() {
        currentAbstraction = getMaxAbstraction();
    }
    
    public float getAbstractionPercentage() {
        float max = getMaxAbstraction();
        // Returns a fraction from 0 to 1, not a percent, so 25 of 100 gives 0.25; a maximum of 0
        // returns 0 instead of dividing by zero.
        return max > 0 ? currentAbstraction / max : 0;
    }
    
    // Abstraction calculation methods
    public float getMaxAbstraction() {
        // Every cap on the current pool goes through this method, so changing how the maximum is
        // derived changes all of them at once.
        return baseAbstraction;
    }
    
    // Calculated properties
    public float getTotalBaseHealth() {
        // Full health value (base + bonus)
        return getTotalHealth();
    }
    
    /**
     * Gets the bonus health value
     */
    public float getBonusHealth() {
        return bonusHealth;
    }
    
    /**
     * Gets total health (base + bonus)
     */
    public float getTotalHealth() {
        // getTotalBaseHealth and getTotalHealthInHalfHearts both build on this sum, so base 10 and
        // bonus 2 give 12 here and 24 half-hearts.
        return baseHealth + bonusHealth;
    }
    
    /**
     * Gets total health in half-heart units (health * 2)
     */
    public float getTotalHealthInHalfHearts() {
        return getTotalHealth() * 2.0f;
    }
    
    public float getTotalBaseDefense() {
        return baseDefense;
    }
    
    public float getTotalBaseStrength() {
        return baseStrength;
    }
    
    public float getTotalBaseAbilityDamage() {
        return baseAbilityDamage;
    }
    
    /**
     * Example: mobility 2, movement speeds 3, 0 and 0, and dodge on give 2 + 1 + 1 = 4.
     */
    public float getTotalBaseMobility() {
        // Base mobility, plus the average of three movement types, + 1 if can dodge
        return baseMobility + (baseMovementSpeed + baseJumpHeight + baseSwimSpeed) / 3.0f + (canDodge ? 1.0f : 0.0f);
    }
    
    // Add bonus methods
    public void addBaseHealth(float amount) {
        // Going through the setter means a negative amount stops at the floor: base 3 plus -5
        // gives 0.
        this.setBaseHealth(this.baseHealth + amount);
    }
    
    public void addBaseDefense(float amount) {
        this.setBaseDefense(this.baseDefense + amount);
    }
    
    public void addBaseStrength(float amount) {
        this.setBaseStrength(this.baseStrength + amount);
    }
    
    public void addAbstractionLevel(int levels) {
        this.setAbstractionLevel(this.abstractionLevel + levels);
    }
    
    public void addBaseAbstraction(float amount) {
        this.setBaseAbstraction(this.baseAbstraction + amount);
    }
    
    public void addBaseAbilityDamage(float amount) {
        this.setBaseAbilityDamage(this.baseAbilityDamage + amount);
    }
    
    public void addBaseMobility(float amount) {
        this.setBaseMobility(this.baseMobility + amount);
    }
    
    public void multiplyBaseHealth(float multiplier) {
        // Scales the multiplier, not a health value, and the product is clamped at 0.1, so 1.0
        // times 0.05 stores 0.1.
        this.setBaseHealthMultiplier(this.baseHealthMultiplier * multiplier);
    }
    
    public void addBaseHealthRegen(float amount) {
        this.setBaseHealthRegen(this.baseHealthRegen + amount);
    }
    
    public void addBaseCritDamage(float amount) {
        this.setBaseCritDamage(this.baseCritDamage + amount);
    }
    
    public void addBaseMovementSpeed(float amount) {
        this.setBaseMovementSpeed(this.baseMovementSpeed + amount);
    }
    
    public void addBaseJumpHeight(float amount) {
        this.setBaseJumpHeight(this.baseJumpHeight + amount);
    }
    
    public void addBaseSwimSpeed(float amount) {
        this.setBaseSwimSpeed(this.baseSwimSpeed + amount);
    }
    
    public void addBaseAbstractionRegen(float amount) {
        this.setBaseAbstractionRegen(this.baseAbstractionRegen + amount);
    }
    
    // Regenerates abstraction proportionally to the elapsed time
    public void tickAbstractionRegen(float deltaTime) {
        // Skips the work when regen is off or the pool is already full.
        if (baseAbstractionRegen > 0 && currentAbstraction < getMaxAbstraction()) {
            // The amount scales with the maximum: a maximum of 100, a rate of 0.01 and a deltaTime
            // of 1 restore 1, and restoreAbstraction trims anything above the maximum.
            float regenAmount = getMaxAbstraction() * baseAbstractionRegen * deltaTime;
            restoreAbstraction(regenAmount);
        }
    }
    
    // Save/Load methods
    public class_2487 writeToNbt(class_2487 nbt) {
        // Key names must match those read in readFromNbt; the int and boolean fields use their own
        // put calls, and the same compound is returned so calls can be chained.
        nbt.method_10548("BaseHealth", baseHealth);
        nbt.method_10548("BonusHealth", bonusHealth);
        nbt.method_10548("BaseDefense", baseDefense);
        nbt.method_10548("BaseStrength", baseStrength);
        nbt.method_10569("AbstractionLevel", abstractionLevel);
        nbt.method_10548("BaseAbstraction", baseAbstraction);
        nbt.method_10548("BaseAbilityDamage", baseAbilityDamage);
        nbt.method_10548("BaseMobility", baseMobility);
        nbt.method_10548("BaseHealthMultiplier", baseHealthMultiplier);
        nbt.method_10548("BaseHealthRegen", baseHealthRegen);
        nbt.method_10548("BaseCritDamage", baseCritDamage);
        nbt.method_10548("BaseMovementSpeed", baseMovementSpeed);
        nbt.method_10548("BaseJumpHeight", baseJumpHeight);
        nbt.method_10548("BaseSwimSpeed", baseSwimSpeed);
        nbt.method_10556("CanDodge", canDodge);
        nbt.method_10548("BaseAbstractionRegen", baseAbstractionRegen);
        nbt.method_10548("CurrentAbstraction", currentAbstraction);
        return nbt;
    }
    
    public void readFromNbt(class_2487 nbt) {
        this.baseHealth = nbt.method_10583("BaseHealth");
        this.bonusHealth = nbt.method_10583("BonusHealth");
        this.baseDefense = nbt.method_10583("BaseDefense");
        this.baseStrength = nbt.method_10583("BaseStrength");
        this.abstractionLevel = nbt.method_10550("AbstractionLevel");
        this.baseAbstraction = nbt.method_10583("BaseAbstraction");
        this.baseAbilityDamage = nbt.method_10583("BaseAbilityDamage");
        this.baseMobility = nbt.method_10583("BaseMobility");
        // Values are assigned directly, so the setter floors do not apply to loaded data. This
        // key, the next two, BaseAbstractionRegen and CurrentAbstraction are checked with
        // method_10545 and fall back to the initializer defaults when absent; the rest are read
        // without a check.
        this.baseHealthMultiplier = nbt.method_10545("BaseHealthMultiplier") ? nbt.method_10583("BaseHealthMultiplier") : 1.0f;
        this.baseHealthRegen = nbt.method_10545("BaseHealthRegen") ? nbt.method_10583("BaseHealthRegen") : 0.02f;
        this.baseCritDamage = nbt.method_10545("BaseCritDamage") ? nbt.method_10583("BaseCritDamage") : 1.5f;
        this.baseMovementSpeed = nbt.method_10583("BaseMovementSpeed");
        this.baseJumpHeight = nbt.method_10583("BaseJumpHeight");
        this.baseSwimSpeed = nbt.method_10583("BaseSwimSpeed");
        this.canDodge = nbt.method_10577("CanDodge");
        this.baseAbstractionRegen = nbt.method_10545("BaseAbstractionRegen") ? nbt.method_10583("BaseAbstractionRegen") : 0.01f;
        // This must follow the BaseAbstraction read, because a missing CurrentAbstraction defaults
        // to the maximum just loaded.
        this.currentAbstraction = nbt.method_10545("CurrentAbstraction") ? nbt.method_10583("CurrentAbstraction") : baseAbstraction;
        // Re-caps a saved current amount that exceeds the saved maximum; no lower bound is applied
        // here.
        this.currentAbstraction = Math.min(currentAbstraction, baseAbstraction);
    }
    
    public PlayerStats copy() {
        // Copies field by field without the setters, so a new field must be added here as well as
        // in writeToNbt and readFromNbt, or the copy keeps its default.
        PlayerStats copy = new PlayerStats();
        copy.baseHealth = this.baseHealth;
        copy.bonusHealth = this.bonusHealth;
        copy.baseDefense = this.baseDefense;
        copy.baseStrength = this.baseStrength;
        copy.abstractionLevel = this.abstractionLevel;
        copy.baseAbstraction = this.baseAbstraction;
        copy.baseAbilityDamage = this.baseAbilityDamage;
        copy.baseMobility = this.baseMobility;
        copy.baseHealthMultiplier = this.baseHealthMultiplier;
        copy.baseHealthRegen = this.baseHealthRegen;
        copy.baseCritDamage = this.baseCritDamage;
        copy.baseMovementSpeed = this.baseMovementSpeed;
        copy.baseJumpHeight = this.baseJumpHeight;
        copy.baseSwimSpeed = this.baseSwimSpeed;
        copy.canDodge = this.canDodge;
        copy.baseAbstractionRegen = this.baseAbstractionRegen;
        copy.currentAbstraction = this.currentAbstraction;
        return copy;
    }
    
    /**
     * Health here is base plus bonus through getTotalBaseHealth, and mobility is the derived total
     * rather than the stored baseMobility field.
     */
    @Override
    public String toString() {
        // Defense is printed as the percentage it is, so 25 shows as 25.0%. The abstraction pair
        // shows the level and then the current amount.
        return String.format("PlayerStats{health=%.1f, defense=%.1f%%, strength=%.1f, abstraction=%d/%.0f, mobility=%.1f}",
            getTotalBaseHealth(), getTotalBaseDefense(), getTotalBaseStrength(), 
            abstractionLevel, currentAbstraction, getTotalBaseMobility());
    }
}
