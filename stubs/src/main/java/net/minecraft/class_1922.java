// Stand-in for Minecraft's BlockView (intermediary class_1922).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1922 {
    // getBlockEntity
    @Nullable
    class_2586 method_8321(class_2338 pos);

    // getBlockState
    class_2680 method_8320(class_2338 pos);

    // getFluidState
    class_3610 method_8316(class_2338 pos);

    // getBottomY (HeightLimitView)
    int method_31607();

    // getTopY (HeightLimitView): one above the highest buildable layer
    int method_31600();
}
