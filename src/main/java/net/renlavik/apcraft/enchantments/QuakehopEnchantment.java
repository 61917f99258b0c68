/*
 * Defines a feet-only, very rare enchantment with levels 1 to 3 whose displayed name is colored by
 * its level.
 */
package net.renlavik.apcraft.enchantments;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_2561;

public class QuakehopEnchantment extends class_1887 {

    /**
     * The arguments are ignored; the enchantment is always very rare and feet-only.
     */
    public QuakehopEnchantment(class_1887.class_1888 weight, class_1304 slot) {
        super(class_1887.class_1888.field_9088, class_1886.field_9079, new class_1304[]{class_1304.field_6166});
    }

    @Override
    public int method_8182(int level) {
        // The value starts at 10 and rises 10 per level, so level 3 gives 30, and method_20742
        // makes that 45.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int method_20742(int level) {
        return method_8182(level) + 15;
    }

    @Override
    public int method_8183() {
        // Level 3 is also the lowest level that gets the top color in method_8179.
        return 3;
    }

    public boolean method_8193() {
        return false;
    }

    public boolean method_8195() {
        return false;
    }

    // Name color depends on the level
    @Override
    public class_2561 method_8179(int level) {
        // Level 3 or higher gets field_1065, level 2 gets field_1075, and level 1 or below gets
        // field_1080.
        return class_2561.method_43471(method_8184())
                .method_27692(level >= 3 ? class_124.field_1065
                        : level >= 2 ? class_124.field_1075 : class_124.field_1080);
    }

    public boolean method_25949() {
        return true;
    }

    public boolean method_25950() {
        return true;
    }
}
