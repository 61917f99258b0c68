// Stand-in for Minecraft's CountPlacementModifier (intermediary class_6793).
package net.minecraft;

public class class_6793 extends class_6797 {
    private class_6793(class_6017 count) {
        super("count", count);
    }

    // of
    public static class_6793 method_39623(int count) {
        return new class_6793(class_6016.method_34998(count));
    }

}
