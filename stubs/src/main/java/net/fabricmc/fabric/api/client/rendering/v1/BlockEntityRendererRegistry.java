// Stand-in for Fabric API's BlockEntityRendererRegistry (net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;

/** Records the renderer factory per block entity type; the host builds renderers from it. */
public final class BlockEntityRendererRegistry {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new ConcurrentHashMap<>();

    private BlockEntityRendererRegistry() {
    }

    public static <E extends class_2586> void register(class_2591<? extends E> blockEntityType, class_5614<? super E> blockEntityRendererFactory) {
        FACTORIES.put(blockEntityType, blockEntityRendererFactory);
    }

    /** The factory registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586> class_5614<? super E> get(class_2591<E> blockEntityType) {
        return (class_5614<? super E>) FACTORIES.get(blockEntityType);
    }
}
