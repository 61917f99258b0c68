// Stand-in for Minecraft's BakedModelManager (intermediary class_1092).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1092 {
    private final Map<class_2960, class_1059> atlases = new HashMap<>();
    private final class_1087 missingModel;

    public class_1092() {
        class_1058 missing = method_24153(class_1059.field_5275).method_4608(new class_2960("minecraft", "missingno"));
        this.missingModel = new class_1093(List.of(), Map.of(), true, true, false, missing, class_809.field_4301, class_806.field_4292);
    }

    // getAtlas
    public synchronized class_1059 method_24153(class_2960 atlasId) {
        return atlases.computeIfAbsent(atlasId, class_1059::new);
    }

    // getMissingModel
    public class_1087 method_4744() {
        return missingModel;
    }
}
