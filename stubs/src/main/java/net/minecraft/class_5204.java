// Stand-in for Minecraft's TwoLayersFeatureSize (intermediary class_5204).
package net.minecraft;

/**
 * Takes no minimum clipped height, unlike the game's two-layer size.
 */
public class class_5204 extends class_5201 {
    private final int limit;
    private final int lowerSize;
    private final int upperSize;

    public class_5204(int limit, int lowerSize, int upperSize) {
        this.limit = limit;
        this.lowerSize = lowerSize;
        this.upperSize = upperSize;
    }

    @Override
    public int method_27378(int height, int y) {
        return y < limit ? lowerSize : upperSize;
    }
}
