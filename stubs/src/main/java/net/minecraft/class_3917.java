// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917).
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory) {
        this.factory = factory;
    }

    // create: the client-side handler for a sync id.
    public T method_17434(int syncId, class_1661 playerInventory) {
        return this.factory.create(syncId, playerInventory);
    }

    // ScreenHandlerType.Factory
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
