package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

/**
 * Custom enchantment that increases player max health on armor.
 * Vitality increases your max health by 20 for each level, up to level 7.
 * Only available on armor pieces.
 */
public class VitalityEnchantment extends class_1887 {
    /**
     * This uses the same constructor arguments as the other armor enchantment, so both apply to
     * the same four armor slots.
     */
    public VitalityEnchantment() {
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
     * Each level's window is 15 wide. For example, level 2 spans 13 to 28 and level 3 starts at
     * 21, so the windows overlap.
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
    
    // Health bonus calculation
    public static float getHealthBonus(int level) {
        // 20 health points per level (10 hearts per level)
        return 20 * Math.max(0, Math.min(level, 7));
    }
    
    // Check for this enchantment on all player equipment
    public static float getTotalHealthBonus(class_1657 player) {
        // Bonuses from every armor piece add up. Two pieces at level 3 give 2 * 60 = 120.
        float totalBonus = 0;
        
        // Check all armor slots for the enchantment
        for (class_1799 armorStack : player.method_5661()) {
            // Empty stacks are skipped, and a level of 0 or less adds nothing.
            if (!armorStack.method_7960()) {
                int level = class_1890.method_8225(ModEnchantments.VITALITY, armorStack);
                if (level > 0) {
                    totalBonus += getHealthBonus(level);
                }
            }
        }
        
        // This returns 0 when no worn piece carries the enchantment.
        return totalBonus;
    }
}
