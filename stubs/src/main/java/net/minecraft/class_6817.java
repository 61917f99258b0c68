// Stand-in for Minecraft's PlacedFeatures (intermediary class_6817).
package net.minecraft;

import java.util.List;

public final class class_6817 {
    // OCEAN_FLOOR_HEIGHTMAP: the surface that vanilla's trees are placed on
    public static final class_6797 field_36081 = class_5925.method_39638(class_2902.class_2903.field_13200);

    private class_6817() {
    }

    // register
    @SuppressWarnings("unchecked")
    public static class_6880<class_6796> method_39737(String id, class_6880<? extends class_2975<?, ?>> feature,
                                                     List<class_6797> modifiers) {
        return class_5458.method_40360(class_5458.field_35761, id,
                new class_6796((class_6880<class_2975<?, ?>>) (Object) feature, modifiers));
    }

    // register
    public static class_6880<class_6796> method_40370(String id, class_6880<? extends class_2975<?, ?>> feature,
                                                     class_6797... modifiers) {
        return method_39737(id, feature, List.of(modifiers));
    }

    // wouldSurvive: keeps positions where the block's default state could stand
    public static class_6797 method_40365(class_2248 block) {
        return new class_6797("would_survive", block);
    }
}
