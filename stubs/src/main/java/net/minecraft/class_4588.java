// Stand-in for Minecraft's VertexConsumer (intermediary class_4588).
package net.minecraft;

public interface class_4588 {
    // vertex(double, double, double)
    class_4588 method_22912(double x, double y, double z);

    // color(int, int, int, int)
    class_4588 method_1336(int red, int green, int blue, int alpha);

    // texture(float, float)
    class_4588 method_22913(float u, float v);

    // overlay(int, int)
    class_4588 method_22917(int u, int v);

    // light(int, int)
    class_4588 method_22921(int u, int v);

    // normal(float, float, float)
    class_4588 method_22914(float x, float y, float z);

    // next: ends the current vertex
    void method_1344();

    // vertex(Matrix4f, float, float, float): the point transformed by the matrix
    default class_4588 method_22918(class_1159 matrix, float x, float y, float z) {
        float[] p = matrix.transform(x, y, z);
        return method_22912(p[0], p[1], p[2]);
    }

    // overlay(int packed)
    default class_4588 method_22922(int uv) {
        return method_22917(uv & 0xFFFF, uv >> 16 & 0xFFFF);
    }

    // light(int packed)
    default class_4588 method_22916(int uv) {
        return method_22921(uv & 0xFFFF, uv >> 16 & 0xFFFF);
    }

    // normal(Matrix3f, float, float, float): the normal transformed by the matrix
    default class_4588 method_23763(class_4581 matrix, float x, float y, float z) {
        float[] n = matrix.transform(x, y, z);
        return method_22914(n[0], n[1], n[2]);
    }
}
