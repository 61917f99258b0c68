// Stand-in for Minecraft's HungerManager (intermediary class_1702).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    // getFoodLevel
    public int method_7586() {
        return foodLevel;
    }

}
