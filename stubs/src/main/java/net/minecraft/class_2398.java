// Stand-in for Minecraft's ParticleTypes (intermediary class_2398).
package net.minecraft;

/**
 * Only these eight particle types are registered; the game itself registers many more.
 */
public class class_2398 {
    public static final class_2400 field_11204 = register("cloud", false);
    public static final class_2400 field_11205 = register("crit", false);
    public static final class_2400 field_11209 = register("damage_indicator", true);
    public static final class_2400 field_11207 = register("end_rod", false);
    public static final class_2400 field_11240 = register("flame", false);
    public static final class_2400 field_11211 = register("happy_villager", false);
    public static final class_2400 field_11214 = register("portal", false);
    public static final class_2400 field_11251 = register("smoke", false);

    private static class_2400 register(String name, boolean alwaysShow) {
        return class_2378.method_10230(class_2378.field_11141, new class_2960(name), new class_2400(alwaysShow));
    }
}
