// Stand-in for Minecraft's PlacedFeature (intermediary class_6796).
// Placement is not run (world generation is not rebuilt); the modifiers are kept as data.
package net.minecraft;

import java.util.List;

public final class class_6796 {
    private final class_6880<class_2975<?, ?>> feature;
    private final List<class_6797> placementModifiers;

    public class_6796(class_6880<class_2975<?, ?>> feature, List<class_6797> placementModifiers) {
        this.feature = feature;
        this.placementModifiers = List.copyOf(placementModifiers);
    }

    // feature()
    public class_6880<class_2975<?, ?>> comp_334() {
        return feature;
    }

    // placementModifiers()
    public List<class_6797> comp_335() {
        return placementModifiers;
    }

    @Override
    public String toString() {
        return "Placed " + feature + " " + placementModifiers;
    }
}
