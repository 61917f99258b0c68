// Stand-in for Minecraft's Fluids (intermediary class_3612).
package net.minecraft;

public class class_3612 {
    // EMPTY
    public static final class_3611 field_15906 = register("empty", new class_3611() {
        @Override
        public int method_15789(class_4538 world) {
            return 0;
        }
    });
    // WATER (the source fluid)
    public static final class_3609 field_15910 = register("water", new class_3609() {
        @Override
        public int method_15789(class_4538 world) {
            return 5;
        }
    });
    // LAVA (the source fluid)
    public static final class_3609 field_15908 = register("lava", new class_3609() {
        @Override
        public int method_15789(class_4538 world) {
            return 30;
        }
    });

    private static <T extends class_3611> T register(String id, T fluid) {
        return class_2378.method_10230(class_2378.field_11154, new class_2960(id), fluid);
    }
}
