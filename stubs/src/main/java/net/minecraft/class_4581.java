// Stand-in for Minecraft's Matrix3f (intermediary class_4581).
package net.minecraft;

import java.util.Arrays;

public final class class_4581 {
    // Row-major: m[row * 3 + column].
    private final float[] m = new float[9];

    /** A zero matrix, as in Minecraft. */
    public class_4581() {
    }

    public class_4581(class_4581 other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    public class_4581(class_1158 q) {
        System.arraycopy(rotation(q), 0, m, 0, 9);
    }

    /** Row-major 3x3 rotation matrix of a quaternion. */
    static float[] rotation(class_1158 q) {
        float x = q.method_4921();
        float y = q.method_4922();
        float z = q.method_4923();
        float w = q.method_4924();
        float xx = 2.0F * x * x;
        float yy = 2.0F * y * y;
        float zz = 2.0F * z * z;
        float xy = x * y;
        float yz = y * z;
        float zx = z * x;
        float xw = x * w;
        float yw = y * w;
        float zw = z * w;
        return new float[] {
            1.0F - yy - zz, 2.0F * (xy - zw), 2.0F * (zx + yw),
            2.0F * (xy + zw), 1.0F - zz - xx, 2.0F * (yz - xw),
            2.0F * (zx - yw), 2.0F * (yz + xw), 1.0F - xx - yy
        };
    }

    /** Stand-in accessor so the host and tests can read the matrix. */
    public float get(int row, int column) {
        return m[row * 3 + column];
    }

    /** Transforms the vector (x, y, z); returns {x', y', z'}. Stand-in helper. */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            out[row] = m[row * 3] * x + m[row * 3 + 1] * y + m[row * 3 + 2] * z;
        }
        return out;
    }

    /**
     * Package-private here, like the multiply methods, so only code in net.minecraft can call
     * them; Minecraft's Matrix3f makes loadIdentity and its multiply methods public.
     */
    void loadIdentity() {
        Arrays.fill(m, 0.0F);
        m[0] = m[4] = m[8] = 1.0F;
    }

    /** this = this * other */
    void multiply(class_4581 other) {
        float[] r = new float[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 3; k++) {
                    sum += m[row * 3 + k] * other.m[k * 3 + col];
                }
                r[row * 3 + col] = sum;
            }
        }
        System.arraycopy(r, 0, m, 0, 9);
    }

    void multiply(class_1158 q) {
        multiply(new class_4581(q));
    }

    /** this = this * scale(x, y, z) */
    void multiplyByScale(float x, float y, float z) {
        for (int row = 0; row < 3; row++) {
            m[row * 3] *= x;
            m[row * 3 + 1] *= y;
            m[row * 3 + 2] *= z;
        }
    }

    void multiply(float factor) {
        for (int i = 0; i < 9; i++) {
            m[i] *= factor;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4581 other && Arrays.equals(m, other.m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Matrix3f:\n");
        for (int row = 0; row < 3; row++) {
            sb.append(m[row * 3]).append(' ').append(m[row * 3 + 1]).append(' ').append(m[row * 3 + 2]).append('\n');
        }
        return sb.toString();
    }
}
