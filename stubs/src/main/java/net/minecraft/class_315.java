// Stand-in for Minecraft's GameOptions (intermediary class_315).
package net.minecraft;

public class class_315 {
    // hudHidden (F1)
    public boolean field_1866;
}
