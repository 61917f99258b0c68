// Stand-in for Minecraft's TypedActionResult (intermediary class_1271).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    // getValue: for an item's use, the stack the hand holds afterwards
    public T method_5466() {
        return value;
    }
}
