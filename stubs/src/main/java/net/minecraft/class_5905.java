// Stand-in for Minecraft's TitleFadeS2CPacket (intermediary class_5905).
package net.minecraft;

public class class_5905 implements class_2596<class_2602> {
    // title timing in ticks (read by the stand-in's handlers in this package)
    final int fadeInTicks;
    final int remainTicks;
    final int fadeOutTicks;

    public class_5905(int fadeInTicks, int remainTicks, int fadeOutTicks) {
        this.fadeInTicks = fadeInTicks;
        this.remainTicks = remainTicks;
        this.fadeOutTicks = fadeOutTicks;
    }
}
