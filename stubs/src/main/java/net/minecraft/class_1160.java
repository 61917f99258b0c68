// Stand-in for Minecraft's Vec3f (intermediary class_1160).
package net.minecraft;

/**
 * Immutable, unlike Minecraft's Vec3f, whose components can be changed in place by methods such as
 * set, add and scale.
 */
public final class class_1160 {
    public static final class_1160 field_20703 = new class_1160(1.0f, 0.0f, 0.0f);
    public static final class_1160 field_20705 = new class_1160(0.0f, 1.0f, 0.0f);
    public static final class_1160 field_20707 = new class_1160(0.0f, 0.0f, 1.0f);

    private final float x;
    private final float y;
    private final float z;

    public class_1160(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_4943() {
        return x;
    }

    public float method_4945() {
        return y;
    }

    public float method_4947() {
        return z;
    }

    public class_1158 method_23214(float degrees) {
        return new class_1158(this, degrees, true);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_1160 v)) return false;
        return Float.compare(v.x, x) == 0 && Float.compare(v.y, y) == 0 && Float.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
