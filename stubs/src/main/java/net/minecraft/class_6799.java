// Stand-in for Minecraft's RarityFilterPlacementModifier (intermediary class_6799).
package net.minecraft;

public class class_6799 extends class_6797 {
    private class_6799(int chance) {
        super("rarity_filter", chance);
    }

    // of: one in `chance`
    public static class_6799 method_39659(int chance) {
        return new class_6799(chance);
    }
}
