// Stand-in for Minecraft's InputUtil (intermediary class_3675).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_3675 {
    // InputUtil.Type
    public enum class_307 {
        field_1668, // KEYSYM
        field_1671, // SCANCODE
        field_1672; // MOUSE

        private final Map<Integer, class_306> keys = new ConcurrentHashMap<>();

        // createFromCode: one shared Key per type and code
        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    // InputUtil.Key
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public String toString() {
            return "Key[" + type.name() + ":" + code + "]";
        }
    }
}
