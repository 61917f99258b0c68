// Stand-in for Minecraft's ScreenHandlerFactory (intermediary class_1270).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface class_1270 {
    @Nullable
    // createMenu
    class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player);
}
