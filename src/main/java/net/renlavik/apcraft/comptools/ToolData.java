/*
 * Accumulates the stats of one built tool: the constructor sets fixed starting values, applyBonus
 * adjusts a stat chosen by a string key, and any key it does not recognise is summed into a map of
 * named effects. Setters overwrite a stat, while applyBonus adds to it or, for mining level, keeps
 * the larger value, so the order of setter and bonus calls changes the result. Effects count as
 * present only while their summed value stays above zero.
 */
package net.renlavik.apcraft.comptools;

import java.util.HashMap;
import java.util.Map;

public class ToolData {
    private String toolType;
    private float attackDamage;
    private float attackSpeed;
    private int durability;
    private int miningLevel;
    private float miningSpeed;
    private float efficiency;
    private String customName;
    
    /**
     * Each effect name maps to the running sum of every value added for it; getEffects hands out
     * this same map, so edits made by callers change this object.
     */
    private final Map<String, Float> effects = new HashMap<>();
    
    /**
     * Starting stats: damage 1.0, attack speed -2.4, durability 250, mining level 0, speed and
     * efficiency 1.0, no tool type and no custom name.
     */
    public ToolData() {
        this.toolType = "";
        this.attackDamage = 1.0f;
        this.attackSpeed = -2.4f;
        this.durability = 250;
        this.miningLevel = 0;
        this.miningSpeed = 1.0f;
        this.efficiency = 1.0f;
        this.customName = null;
    }
    
    /**
     * Keys are matched exactly, so a misspelled stat such as "attackdamage" becomes an effect
     * instead of changing a stat, and a null key throws NullPointerException from the string
     * switch.
     */
    public void applyBonus(String bonusType, float value) {
        switch (bonusType) {
            case "attack_damage" -> this.attackDamage += value;
            case "attack_speed" -> this.attackSpeed += value;
            // The cast truncates toward zero, so a bonus of 10.9 adds 10 durability and -0.5 adds
            // nothing.
            case "durability" -> this.durability += (int) value;
            // Mining level is raised, never summed or lowered: at level 2 a bonus of 1 leaves 2, a
            // bonus of 3 gives 3.
            case "mining_level" -> this.miningLevel = Math.max(this.miningLevel, (int) value);
            case "mining_speed" -> this.miningSpeed += value;
            case "efficiency" -> this.efficiency += value;
            default -> addEffect(bonusType, value);
        }
    }
    
    /**
     * Values add up per name: "fire" with 1.0 and then 0.5 stores 1.5, and a negative value can
     * bring the total to zero or below.
     */
    public void addEffect(String effect, float value) {
        this.effects.put(effect, this.effects.getOrDefault(effect, 0.0f) + value);
    }
    
    public String getToolType() {
        return toolType;
    }
    
    public void setToolType(String toolType) {
        this.toolType = toolType;
    }
    
    public float getAttackDamage() {
        return attackDamage;
    }
    
    public void setAttackDamage(float attackDamage) {
        this.attackDamage = attackDamage;
    }
    
    public float getAttackSpeed() {
        return attackSpeed;
    }
    
    public void setAttackSpeed(float attackSpeed) {
        this.attackSpeed = attackSpeed;
    }
    
    public int getDurability() {
        return durability;
    }
    
    public void setDurability(int durability) {
        this.durability = durability;
    }
    
    public int getMiningLevel() {
        return miningLevel;
    }
    
    public void setMiningLevel(int miningLevel) {
        this.miningLevel = miningLevel;
    }
    
    public float getMiningSpeed() {
        return miningSpeed;
    }
    
    public void setMiningSpeed(float miningSpeed) {
        this.miningSpeed = miningSpeed;
    }
    
    public float getEfficiency() {
        return efficiency;
    }
    
    public void setEfficiency(float efficiency) {
        this.efficiency = efficiency;
    }
    
    public Map<String, Float> getEffects() {
        return effects;
    }
    
    /**
     * An effect whose total has fallen to 0 or less still sits in the map but reports false here.
     */
    public boolean hasEffect(String effect) {
        return effects.containsKey(effect) && effects.get(effect) > 0;
    }
    
    public float getEffectValue(String effect) {
        return effects.getOrDefault(effect, 0.0f);
    }
    
    public String getCustomName() {
        return customName;
    }
    
    public void setCustomName(String customName) {
        this.customName = customName;
    }
    
    /**
     * An empty string is treated the same as no name.
     */
    public boolean hasCustomName() {
        return customName != null && !customName.isEmpty();
    }
    
    @Override
    public String toString() {
        // Mining level, mining speed, efficiency and custom name are left out of this text.
        return "ToolData{" +
                "toolType='" + toolType + '\'' +
                ", attackDamage=" + attackDamage +
                ", attackSpeed=" + attackSpeed +
                ", durability=" + durability +
                ", effects=" + effects +
                '}';
    }
}
