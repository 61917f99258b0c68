// Stand-in for Minecraft's PiglinBruteEntity (intermediary class_5419).
package net.minecraft;

public class class_5419 extends class_4760 {
    public class_5419(class_1299<? extends class_5419> type, class_1937 world) {
        super(type, world);
    }
}
