// Stand-in for Minecraft's LootFunctionType (intermediary class_5339).
package net.minecraft;

public class class_5339 {
    private final class_5335<? extends class_117> serializer;

    public class_5339(class_5335<? extends class_117> serializer) {
        this.serializer = serializer;
    }
}
