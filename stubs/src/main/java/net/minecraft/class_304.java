// Stand-in for Minecraft's KeyBinding (intermediary class_304).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();

    private final String translationKey;
    private final String category;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 boundKey;
    /**
     * Nothing here sets this; Minecraft's setKeyPressed does, for held-key checks by isPressed.
     */
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.defaultKey = type.method_1447(code);
        this.boundKey = defaultKey;
        synchronized (KEY_TO_BINDINGS) {
            KEY_TO_BINDINGS.put(boundKey, this);
        }
    }

    // onKeyPressed: a key-down event counts one press for the binding on that key
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding;
        synchronized (KEY_TO_BINDINGS) {
            binding = KEY_TO_BINDINGS.get(key);
        }
        if (binding != null) {
            ++binding.timesPressed;
        }
    }

    // wasPressed: consumes one counted press
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        --timesPressed;
        return true;
    }

    @Override
    public String toString() {
        return "KeyBinding[" + translationKey + " -> " + boundKey + "]";
    }
}
