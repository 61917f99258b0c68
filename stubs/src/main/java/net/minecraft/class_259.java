// Stand-in for Minecraft's VoxelShapes (intermediary class_259).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.<double[]>of(new double[]{0, 0, 0, 1, 1, 1}));

    private class_259() {
    }

    // empty
    public static class_265 method_1073() {
        return EMPTY;
    }

    // fullCube
    public static class_265 method_1077() {
        return FULL_CUBE;
    }

    // cuboid
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        // A flat box, where some max equals its min, is kept here, so the shape is not empty;
        // Minecraft's cuboid returns the empty shape for such a box.
        return new class_265(List.<double[]>of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    // combineAndSimplify. Shapes are kept as lists of boxes, so only the union (OR) can be formed.
    public static class_265 method_1072(class_265 first, class_265 second, class_247 function) {
        if (function != class_247.field_1366) {
            throw new UnsupportedOperationException("Only BooleanBiFunction.OR is supported by this stand-in");
        }
        List<double[]> boxes = new ArrayList<>(first.boxes());
        boxes.addAll(second.boxes());
        return new class_265(boxes);
    }
}
