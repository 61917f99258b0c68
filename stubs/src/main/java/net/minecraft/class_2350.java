// Stand-in for Minecraft's Direction (intermediary class_2350).
package net.minecraft;

/**
 * Vanilla's numeric and horizontal ids, vectors, and lookups by id or name are absent.
 */
public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(String name, int offsetX, int offsetY, int offsetZ) {
        this.name = name;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10164() {
        return offsetY;
    }

    public int method_10165() {
        return offsetZ;
    }

    public class_2351 method_10166() {
        if (offsetX != 0) return class_2351.field_11048;
        if (offsetY != 0) return class_2351.field_11052;
        return class_2351.field_11051;
    }

    private class_2352 axisDirection() {
        return offsetX + offsetY + offsetZ > 0 ? class_2352.field_11056 : class_2352.field_11060;
    }

    public class_2350 method_10153() {
        return method_10169(method_10166(), axisDirection() == class_2352.field_11056 ? class_2352.field_11060 : class_2352.field_11056);
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public class_2350 method_10160() {
        return switch (this) {
            case field_11043 -> field_11039;
            case field_11039 -> field_11035;
            case field_11035 -> field_11034;
            case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public static class_2350 method_10169(class_2351 axis, class_2352 direction) {
        for (class_2350 d : values()) {
            if (d.method_10166() == axis && d.axisDirection() == direction) return d;
        }
        throw new IllegalArgumentException("No such direction: " + axis + " " + direction);
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Direction.Axis
    public enum class_2351 implements class_3542 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Direction.AxisDirection
    public enum class_2352 {
        field_11056("Towards positive"),
        field_11060("Towards negative");

        private final String description;

        class_2352(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
