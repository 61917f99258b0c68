// Stand-in for Minecraft's VoxelShape (intermediary class_265).
package net.minecraft;

import java.util.List;

public class class_265 {
    // Each box is {minX, minY, minZ, maxX, maxY, maxZ} in block units (0..1 for one block).
    private final List<double[]> boxes;

    class_265(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    List<double[]> boxes() {
        return boxes;
    }

    // isEmpty
    public boolean method_1110() {
        return boxes.isEmpty();
    }

    boolean isFullCube() {
        for (double[] b : boxes) {
            if (b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("VoxelShape[");
        for (int i = 0; i < boxes.size(); i++) {
            double[] b = boxes.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(String.format("(%s,%s,%s)-(%s,%s,%s)", b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        return sb.append("]").toString();
    }
}
