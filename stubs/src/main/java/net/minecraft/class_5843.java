// Stand-in for Minecraft's YOffset (intermediary class_5843).
package net.minecraft;

/**
 * Only holds a label; Minecraft's YOffset also resolves a Y from the world's bottom.
 */
public class class_5843 {
    private final String anchor;
    private final int offset;

    private class_5843(String anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    // aboveBottom
    public static class_5843 method_33846(int offset) {
        return new class_5843("above_bottom", offset);
    }

    @Override
    public String toString() {
        return anchor + "(" + offset + ")";
    }
}
