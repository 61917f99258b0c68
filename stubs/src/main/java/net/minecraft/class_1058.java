// Stand-in for Minecraft's Sprite (intermediary class_1058).
package net.minecraft;

public class class_1058 {
    private final class_2960 id;
    private final float minU;
    private final float maxU;
    private final float minV;
    private final float maxV;

    /** A sprite occupying the given pixel rectangle of an atlas of the given size. */
    public class_1058(class_2960 id, int atlasWidth, int atlasHeight, int x, int y, int width, int height) {
        this.id = id;
        this.minU = (float) x / atlasWidth;
        this.maxU = (float) (x + width) / atlasWidth;
        this.minV = (float) y / atlasHeight;
        this.maxV = (float) (y + height) / atlasHeight;
    }

    // getMinU
    public float method_4594() {
        return minU;
    }

    // getMaxU
    public float method_4577() {
        return maxU;
    }

    // getMinV
    public float method_4593() {
        return minV;
    }

    // getMaxV
    public float method_4575() {
        return maxV;
    }

    @Override
    public String toString() {
        return "Sprite{name='" + id + "', u0=" + minU + ", u1=" + maxU + ", v0=" + minV + ", v1=" + maxV + "}";
    }
}
