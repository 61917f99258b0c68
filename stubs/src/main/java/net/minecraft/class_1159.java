// Stand-in for Minecraft's Matrix4f (intermediary class_1159).
package net.minecraft;

import java.util.Arrays;

public final class class_1159 {
    // Row-major: m[row * 4 + column].
    private final float[] m = new float[16];

    /** A zero matrix, as in Minecraft. */
    public class_1159() {
    }

    public class_1159(class_1159 other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** The rotation matrix of a quaternion. */
    public class_1159(class_1158 q) {
        float[] r = class_4581.rotation(q);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 4 + col] = r[row * 3 + col];
            }
        }
        m[15] = 1.0F;
    }

    /** Stand-in accessor so the host and tests can read the matrix (Minecraft keeps its fields protected). */
    public float get(int row, int column) {
        return m[row * 4 + column];
    }

    /** Transforms the point (x, y, z, 1); returns {x', y', z', w'}. Stand-in helper. */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[4];
        for (int row = 0; row < 4; row++) {
            out[row] = m[row * 4] * x + m[row * 4 + 1] * y + m[row * 4 + 2] * z + m[row * 4 + 3];
        }
        return out;
    }

    void loadIdentity() {
        Arrays.fill(m, 0.0F);
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    /** this = this * other */
    void multiply(class_1159 other) {
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * other.m[k * 4 + col];
                }
                r[row * 4 + col] = sum;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    void multiply(class_1158 q) {
        multiply(new class_1159(q));
    }

    /** this = this * translation(x, y, z) */
    void multiplyByTranslation(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            m[row * 4 + 3] += m[row * 4] * x + m[row * 4 + 1] * y + m[row * 4 + 2] * z;
        }
    }

    /** this = this * scale(x, y, z) */
    void multiplyByScale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            m[row * 4] *= x;
            m[row * 4 + 1] *= y;
            m[row * 4 + 2] *= z;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1159 other && Arrays.equals(m, other.m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Matrix4f:\n");
        for (int row = 0; row < 4; row++) {
            sb.append(m[row * 4]).append(' ').append(m[row * 4 + 1]).append(' ')
                    .append(m[row * 4 + 2]).append(' ').append(m[row * 4 + 3]).append('\n');
        }
        return sb.toString();
    }
}
