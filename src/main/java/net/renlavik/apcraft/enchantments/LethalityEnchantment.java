package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

public class LethalityEnchantment extends class_1887 {

    public LethalityEnchantment() {
        // Registered with four class_1304 slots.
        super(class_1887.class_1888.field_9087, class_1886.field_9068, new class_1304[]{
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        });
    }

    @Override
    public int method_8182(int level) {
        // Level 1 gives 5, and each further level adds 8, so level 6 gives 45. method_20742 adds
        // 15, so level 6 gives 60.
        return 5 + (level - 1) * 8;
    }

    @Override
    public int method_20742(int level) {
        return method_8182(level) + 15;
    }

    @Override
    public int method_8183() {
        // Capped at 6, one below the 7 that getStrengthBonus clamps to.
        return 6;
    }

    @Override
    public boolean method_8180(class_1887 other) {
        return super.method_8180(other);
    }

    @Override
    public boolean method_8192(class_1799 stack) {
        return super.method_8192(stack);
    }

    /**
     * Calculate the STR bonus from this enchantment
     * Each level provides +20 STR
     *
     * @param level The enchantment level
     * @return The STR bonus amount
     */
    public static float getStrengthBonus(int level) {
        // The level is clamped to 0..7 before multiplying. Level 3 gives 60, level 9 gives 140 (as
        // 7), and negative levels give 0.
        return 20 * Math.max(0, Math.min(level, 7));
    }

    /**
     * Get the total STR bonus for a player from all Lethality enchantments
     *
     * @param player The player to check
     * @return The total STR bonus
     */
    public static float getTotalStrengthBonus(class_1657 player) {
        float totalBonus = 0;

        // Each stack adds its own bonus. Four stacks at level 6 give 480.
        for (class_1799 stack : player.method_5661()) {
            if (!stack.method_7960()) {
                int level = class_1890.method_8225(ModEnchantments.LETHALITY, stack);
                if (level > 0) {
                    totalBonus += getStrengthBonus(level);
                }
            }
        }

        return totalBonus;
    }
}
