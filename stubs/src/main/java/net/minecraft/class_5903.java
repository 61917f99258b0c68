// Stand-in for Minecraft's SubtitleS2CPacket (intermediary class_5903).
package net.minecraft;

public class class_5903 implements class_2596<class_2602> {
    // the subtitle text (read by the stand-in's handlers in this package)
    final class_2561 text;

    public class_5903(class_2561 subtitle) {
        this.text = subtitle;
    }
}
