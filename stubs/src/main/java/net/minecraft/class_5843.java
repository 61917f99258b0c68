// Stand-in for Minecraft's YOffset (intermediary class_5843).
package net.minecraft;

public class class_5843 {
    private final String anchor;
    private final int offset;

    private class_5843(String anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    // fixed
    public static class_5843 method_33841(int y) {
        return new class_5843("absolute", y);
    }

    // aboveBottom
    public static class_5843 method_33846(int offset) {
        return new class_5843("above_bottom", offset);
    }

    // belowTop
    public static class_5843 method_33849(int offset) {
        return new class_5843("below_top", offset);
    }

    @Override
    public String toString() {
        return anchor + "(" + offset + ")";
    }
}
