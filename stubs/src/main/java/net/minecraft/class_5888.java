// Stand-in for Minecraft's ClearTitleS2CPacket (intermediary class_5888).
package net.minecraft;

public class class_5888 implements class_2596<class_2602> {
    // whether the title timing is reset too (read by the stand-in's handlers in this package)
    final boolean reset;

    public class_5888(boolean reset) {
        this.reset = reset;
    }
}
