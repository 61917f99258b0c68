// Stand-in for Minecraft's MatrixStack (intermediary class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        class_1159 position = new class_1159();
        position.loadIdentity();
        class_4581 normal = new class_4581();
        normal.loadIdentity();
        stack.addLast(new class_4665(position, normal));
    }

    // translate
    public void method_22904(double x, double y, double z) {
        stack.getLast().positionMatrix.multiplyByTranslation((float) x, (float) y, (float) z);
    }

    // scale
    public void method_22905(float x, float y, float z) {
        class_4665 entry = stack.getLast();
        entry.positionMatrix.multiplyByScale(x, y, z);
        if (x == y && y == z) {
            // Uniform scale: normals only flip when the factor is negative.
            if (x < 0.0F) {
                entry.normalMatrix.multiply(-1.0F);
            }
            return;
        }
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        // Uses the exact Math.cbrt, where Minecraft's MatrixStack uses an approximate fast inverse
        // cube root, so normal matrices can differ in the last digits.
        float k = (float) (1.0 / Math.cbrt(ix * iy * iz));
        entry.normalMatrix.multiplyByScale(k * ix, k * iy, k * iz);
    }

    // multiply
    public void method_22907(class_1158 quaternion) {
        class_4665 entry = stack.getLast();
        entry.positionMatrix.multiply(quaternion);
        entry.normalMatrix.multiply(quaternion);
    }

    // push
    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new class_1159(top.positionMatrix), new class_4581(top.normalMatrix)));
    }

    // pop
    public void method_22909() {
        stack.removeLast();
    }

    // peek
    public class_4665 method_23760() {
        return stack.getLast();
    }

    // MatrixStack.Entry
    public static final class class_4665 {
        final class_1159 positionMatrix;
        final class_4581 normalMatrix;

        class_4665(class_1159 positionMatrix, class_4581 normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        // getPositionMatrix
        public class_1159 method_23761() {
            return positionMatrix;
        }

        // getNormalMatrix
        public class_4581 method_23762() {
            return normalMatrix;
        }
    }
}
