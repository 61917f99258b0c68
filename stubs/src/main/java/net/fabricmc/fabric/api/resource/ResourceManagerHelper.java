// Stand-in for Fabric API's ResourceManagerHelper (net.fabricmc.fabric.api.resource.ResourceManagerHelper).
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One helper per ResourceType (client assets, server data). It keeps the reload listeners
 * registered for that type, in registration order; the host runs them on each reload of that
 * type.
 */
public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private static final Logger LOGGER = LogManager.getLogger("fabric-resource-loader");

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    /** As in Fabric, a second listener with an id already registered for this type is ignored with a warning. */
    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        class_2960 id = listener.getFabricId();
        for (IdentifiableResourceReloadListener existing : listeners) {
            if (existing.getFabricId().equals(id)) {
                LOGGER.warn("Tried to register resource reload listener " + id + " twice!");
                return;
            }
        }
        listeners.add(listener);
    }

    public synchronized List<IdentifiableResourceReloadListener> getReloadListeners() {
        return Collections.unmodifiableList(new ArrayList<>(listeners));
    }
}
