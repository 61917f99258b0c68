// Stand-in for Minecraft's DrawableHelper (intermediary class_332).
package net.minecraft;

public class class_332 {
    // drawTexture: draws nothing
    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }

    // fill(MatrixStack, x1, y1, x2, y2, color): draws nothing
    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
    }
}
