// Stand-in for Minecraft's ItemGroup (intermediary class_1761).
package net.minecraft;

public abstract class class_1761 {
    // COMBAT
    public static final class_1761 field_7916 = new class_1761(9, "combat") {
        // The vanilla icon (a golden sword) is not part of the stand-in.
        @Override
        public class_1799 method_7750() {
            return class_1799.field_8037;
        }
    };

    private final int index;
    private final String id;
    private class_1799 icon = class_1799.field_8037;

    public class_1761(int index, String id) {
        this.index = index;
        this.id = id;
    }

    // createIcon
    public abstract class_1799 method_7750();
}
