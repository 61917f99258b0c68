// Stand-in for Minecraft's StatusEffects (intermediary class_1294).
package net.minecraft;

public final class class_1294 {
    // SPEED
    public static final class_1291 field_5904 = new class_1291("speed", 0x7CAFC6, class_1291.UpdateKind.NONE)
            .withModifier(class_5134.field_23719, 0.2, class_1322.class_1323.field_6331);
    // SLOWNESS
    public static final class_1291 field_5909 = new class_1291("slowness", 0x5A6C81, class_1291.UpdateKind.NONE)
            .withModifier(class_5134.field_23719, -0.15, class_1322.class_1323.field_6331);
    // STRENGTH: +3 attack damage per level
    public static final class_1291 field_5910 = new class_1291("strength", 0x932423, class_1291.UpdateKind.NONE)
            .withModifier(class_5134.field_23721, 3.0, class_1322.class_1323.field_6328);
    // REGENERATION
    public static final class_1291 field_5924 = new class_1291("regeneration", 0xCD5CAB, class_1291.UpdateKind.REGENERATION);
    // RESISTANCE: applied in LivingEntity's damage maths, 20% less damage per level
    public static final class_1291 field_5907 = new class_1291("resistance", 0x99453A, class_1291.UpdateKind.NONE);
    // FIRE_RESISTANCE: fire damage sources are ignored
    public static final class_1291 field_5918 = new class_1291("fire_resistance", 0xE49A3A, class_1291.UpdateKind.NONE);
    // BLINDNESS
    public static final class_1291 field_5919 = new class_1291("blindness", 0x1F1F23, class_1291.UpdateKind.NONE);
    // POISON
    public static final class_1291 field_5899 = new class_1291("poison", 0x4E9331, class_1291.UpdateKind.POISON);
    // GLOWING
    public static final class_1291 field_5912 = new class_1291("glowing", 0x94A061, class_1291.UpdateKind.NONE);

    private class_1294() {
    }
}
