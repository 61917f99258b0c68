package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

/**
 * Custom enchantment that increases natural abstraction limit on armor.
 * Surplus increases your natural abstraction limit by 20 for each level, up to level 7.
 * Only available on armor pieces.
 */
public class SurplusEnchantment extends class_1887 {
    /**
     * Both armor enchantments use the same arguments, so their rarity, target and slots stay in
     * step; only this four-slot array decides where it counts.
     */
    public SurplusEnchantment() {
        super(class_1887.class_1888.field_9087,
                class_1886.field_9068,
                new class_1304[] {               // All armor slots
                        class_1304.field_6169,     // HEAD
                        class_1304.field_6174,     // CHEST
                        class_1304.field_6172,     // LEGS
                        class_1304.field_6166      // FEET
                });
    }
    
    @Override
    public int method_8182(int level) {
        // Minimum enchantment power based on level
        return 5 + (level - 1) * 8; // Level 1 = power 5, Level 6 = power 45
    }
    
    /**
     * Each level's window is 15 wide. For example, level 3 spans 21 to 36 and level 4 starts at
     * 29, so neighboring levels overlap.
     */
    @Override
    public int method_20742(int level) {
        // Maximum enchantment power - just above minimum
        return method_8182(level) + 15;
    }
    
    @Override
    public int method_8183() {
        // Maximum level of this enchantment
        return 6;
    }
    
    @Override
    public boolean method_8180(class_1887 other) {
        // This enchantment is compatible with all other default enchantments
        return super.method_8180(other);
    }
    
    @Override
    public boolean method_8192(class_1799 stack) {
        // This enchantment can be applied to the current enchantable item
        return super.method_8192(stack);
    }
    
    // Abstraction bonus calculation
    public static float getAbstractionBonus(int level) {
        // 20 extra abstraction per level
        return 20 * Math.max(0, Math.min(level, 7));
    }
    
    // Check for this enchantment on all player equipment
    public static float getTotalAbstractionBonus(class_1657 player) {
        // Bonuses from every armor piece add up. Four pieces each at level 6 give 4 * 120 = 480.
        float totalBonus = 0;
        
        // Check all armor slots for the enchantment
        for (class_1799 armorStack : player.method_5661()) {
            // Empty stacks are skipped. A level of 0 or less adds nothing, so a bare player gets
            // 0.
            if (!armorStack.method_7960()) {
                int level = class_1890.method_8225(ModEnchantments.SURPLUS, armorStack);
                if (level > 0) {
                    totalBonus += getAbstractionBonus(level);
                }
            }
        }
        
        // The sum is uncapped across pieces; only each single level is clamped to 0..7.
        return totalBonus;
    }
}
