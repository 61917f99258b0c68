// Stand-in for Minecraft's Quaternion (intermediary class_1158).
package net.minecraft;

/**
 * Immutable here, while Minecraft's Quaternion is mutable and multiplies in place through
 * hamiltonProduct, which this stub keeps private as product and returns as a new instance.
 */
public final class class_1158 {
    private final float x;
    private final float y;
    private final float z;
    private final float w;

    public class_1158(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    // Rotation by an angle about an axis.
    public class_1158(class_1160 axis, float angle, boolean degrees) {
        float half = (degrees ? (float) Math.toRadians(angle) : angle) / 2.0f;
        float s = (float) Math.sin(half);
        this.x = axis.method_4943() * s;
        this.y = axis.method_4945() * s;
        this.z = axis.method_4947() * s;
        this.w = (float) Math.cos(half);
    }

    // Euler angles: rotation about X, then Y, then Z, composed as qx * qy * qz.
    public class_1158(float xAngle, float yAngle, float zAngle, boolean degrees) {
        class_1158 qx = new class_1158(class_1160.field_20703, xAngle, degrees);
        class_1158 qy = new class_1158(class_1160.field_20705, yAngle, degrees);
        class_1158 qz = new class_1158(class_1160.field_20707, zAngle, degrees);
        class_1158 q = product(product(qx, qy), qz);
        this.x = q.x;
        this.y = q.y;
        this.z = q.z;
        this.w = q.w;
    }

    private static class_1158 product(class_1158 a, class_1158 b) {
        return new class_1158(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public float method_4921() {
        return x;
    }

    public float method_4922() {
        return y;
    }

    public float method_4923() {
        return z;
    }

    public float method_4924() {
        return w;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_1158 q)) return false;
        return Float.compare(q.x, x) == 0 && Float.compare(q.y, y) == 0
                && Float.compare(q.z, z) == 0 && Float.compare(q.w, w) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z, w);
    }

    @Override
    public String toString() {
        return "Quaternion[" + w + " + " + x + "i + " + y + "j + " + z + "k]";
    }
}
