// Stand-in for Minecraft's Material (intermediary class_3614).
package net.minecraft;

/**
 * Keeps only the liquid, solid, movement-blocking and replaceable flags of Minecraft's Material,
 * with no color, piston behavior, flammability or light blocking, and only replaceability has a
 * public getter.
 */
public final class class_3614 {
    // AIR
    public static final class_3614 field_15959 = new class_3614(false, false, false, true);
    // WATER
    public static final class_3614 field_15920 = new class_3614(true, false, false, true);
    // LAVA
    public static final class_3614 field_15922 = new class_3614(true, false, false, true);
    // FIRE
    public static final class_3614 field_15943 = new class_3614(false, false, false, true);
    // PLANT
    public static final class_3614 field_15935 = new class_3614(false, false, false, false);
    // SNOW_LAYER
    public static final class_3614 field_15948 = new class_3614(false, false, false, true);
    // POWDER_SNOW
    public static final class_3614 field_27890 = new class_3614(false, false, false, false);
    // SOIL
    public static final class_3614 field_15941 = new class_3614(false, true, true, false);
    // SOLID_ORGANIC
    public static final class_3614 field_15945 = new class_3614(false, true, true, false);
    // ORGANIC_PRODUCT
    public static final class_3614 field_15936 = new class_3614(false, true, true, false);
    // AGGREGATE
    public static final class_3614 field_15916 = new class_3614(false, true, true, false);
    // SNOW_BLOCK
    public static final class_3614 field_15934 = new class_3614(false, true, true, false);
    // WOOD
    public static final class_3614 field_15932 = new class_3614(false, true, true, false);
    // NETHER_WOOD
    public static final class_3614 field_22223 = new class_3614(false, true, true, false);
    // LEAVES
    public static final class_3614 field_15923 = new class_3614(false, true, true, false);
    // STONE
    public static final class_3614 field_15914 = new class_3614(false, true, true, false);
    // METAL
    public static final class_3614 field_15953 = new class_3614(false, true, true, false);
    // REPAIR_STATION
    public static final class_3614 field_15949 = new class_3614(false, true, true, false);
    // AMETHYST
    public static final class_3614 field_27340 = new class_3614(false, true, true, false);

    final boolean liquid;
    final boolean solid;
    final boolean blocksMovement;
    private final boolean replaceable;

    private class_3614(boolean liquid, boolean solid, boolean blocksMovement, boolean replaceable) {
        this.liquid = liquid;
        this.solid = solid;
        this.blocksMovement = blocksMovement;
        this.replaceable = replaceable;
    }

    // isReplaceable
    public boolean method_15800() {
        return replaceable;
    }
}
