// Stand-in for Minecraft's LootFunction (intermediary class_117).
package net.minecraft;

import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
    // getType
    class_5339 method_29321();

    // LootFunction.Builder
    interface class_118 {
        // build
        class_117 method_515();
    }
}
