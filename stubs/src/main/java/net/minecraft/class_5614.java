// Stand-in for Minecraft's BlockEntityRendererFactory (intermediary class_5614).
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    // create
    class_827<T> method_32144(class_5615 ctx);

    // BlockEntityRendererFactory.Context
    public static class class_5615 {
    }
}
