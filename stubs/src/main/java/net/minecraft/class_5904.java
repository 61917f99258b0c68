// Stand-in for Minecraft's TitleS2CPacket (intermediary class_5904).
package net.minecraft;

public class class_5904 implements class_2596<class_2602> {
    // the title text (read by the stand-in's handlers in this package)
    final class_2561 text;

    public class_5904(class_2561 title) {
        this.text = title;
    }
}
