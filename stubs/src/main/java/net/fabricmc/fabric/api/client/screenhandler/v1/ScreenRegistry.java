// Stand-in for Fabric API's ScreenRegistry (net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry).
package net.fabricmc.fabric.api.client.screenhandler.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_437;

/**
 * Records which screen the client opens for each screen handler type. (Fabric also bounds S by
 * ScreenHandlerProvider&lt;H&gt;, which the stand-in's screens do not declare.)
 */
public final class ScreenRegistry {
    private static final Map<class_3917<?>, Factory<?, ?>> FACTORIES = new ConcurrentHashMap<>();

    private ScreenRegistry() {
    }

    public static <H extends class_1703, S extends class_437> void register(class_3917<? extends H> type, Factory<H, S> screenFactory) {
        if (FACTORIES.putIfAbsent(type, screenFactory) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /** The factory registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public static <H extends class_1703> Factory<H, ?> get(class_3917<H> type) {
        return (Factory<H, ?>) FACTORIES.get(type);
    }

    @FunctionalInterface
    public interface Factory<H extends class_1703, S extends class_437> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }
}
