// Stand-in for Minecraft's Window (intermediary class_1041).
package net.minecraft;

public final class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;

    /** A window of the given framebuffer size with the automatic GUI scale. */
    public class_1041(int framebufferWidth, int framebufferHeight) {
        int scale = 1;
        while (scale < framebufferWidth && scale < framebufferHeight
                && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) {
            scale++;
        }
        this.scaledWidth = (int) Math.ceil(framebufferWidth / (double) scale);
        this.scaledHeight = (int) Math.ceil(framebufferHeight / (double) scale);
    }

    // getScaledWidth
    public int method_4486() {
        return scaledWidth;
    }

    // getScaledHeight
    public int method_4502() {
        return scaledHeight;
    }
}
