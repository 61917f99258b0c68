/*
 * Creates the mod's six enchantments and registers each under an "apcraft:" id while the static
 * fields are initialized, in field order. Calling registerModEnchantments only prints a line, but
 * calling it loads this class and so runs all six registrations.
 */
package net.renlavik.apcraft.enchantments;

import net.minecraft.class_1304;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class ModEnchantments {
    public static class_1887 STORMLORD = register("stormlord",
            new StormLordEnchantment(class_1887.class_1888.field_9088, class_1304.field_6173));
    // Movement enchantments
    public static class_1887 QUAKEHOP = register("quakehop",
            new QuakehopEnchantment(class_1887.class_1888.field_9088, class_1304.field_6166));

    public static final class_1887 VITALITY = register("vitality", new VitalityEnchantment());
    public static final class_1887 LETHALITY = register("lethality", new LethalityEnchantment());
    public static final class_1887 FORTIFICATION = register("fortification", new FortificationEnchantment());
    public static final class_1887 SURPLUS = register("surplus", new SurplusEnchantment());

    /**
     * The name becomes the path of the id; for example, "surplus" gives apcraft:surplus, and that
     * path is what the rarity bonus lookups compare.
     */
    private static class_1887 register(String name, class_1887 enchantment) {
        return class_2378.method_10230(class_2378.field_11160, new class_2960("apcraft", name), enchantment);
    }

    public static void registerModEnchantments() {
        System.out.println("Registering ModEnchantments for apcraft");
    }
}
