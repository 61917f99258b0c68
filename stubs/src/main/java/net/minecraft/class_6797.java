// Stand-in for Minecraft's PlacementModifier (intermediary class_6797).
// Placement is not run here (world generation is not rebuilt), so a modifier records its kind and
// arguments.
package net.minecraft;

import java.util.List;

public class class_6797 {
    private final String kind;
    private final List<Object> arguments;

    protected class_6797(String kind, Object... arguments) {
        this.kind = kind;
        this.arguments = List.of(arguments);
    }

    @Override
    public String toString() {
        return kind + arguments;
    }
}
