// Stand-in for Minecraft's Screen (intermediary class_437).
package net.minecraft;

public abstract class class_437 extends class_332 {
    // title
    protected final class_2561 field_22785;
    // width, height: the scaled window size once the screen is opened
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }
}
