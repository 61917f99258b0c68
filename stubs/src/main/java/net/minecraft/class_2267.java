// Stand-in for Minecraft's PosArgument (intermediary class_2267).
package net.minecraft;

/**
 * Vanilla's rotation and per-axis relative queries are absent.
 */
public interface class_2267 {
    // toAbsolutePos
    class_243 method_9708(class_2168 source);

    // toAbsoluteBlockPos
    default class_2338 method_9704(class_2168 source) {
        class_243 pos = method_9708(source);
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }
}
