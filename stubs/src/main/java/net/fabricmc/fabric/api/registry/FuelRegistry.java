// Stand-in for Fabric API's FuelRegistry (net.fabricmc.fabric.api.registry.FuelRegistry).
package net.fabricmc.fabric.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_1935;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Burn times in ticks, per item. Holds the fuels registered through it (vanilla's own fuel
 * table is not part of this stand-in); get answers null for an item that is not a fuel.
 */
public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();

    private static final Logger LOGGER = LogManager.getLogger("fabric-content-registries");

    private final Map<class_1792, Integer> burnTimes = new ConcurrentHashMap<>();

    private FuelRegistry() {
    }

    public Integer get(class_1935 item) {
        return burnTimes.get(item.method_8389());
    }

    public void add(class_1935 item, Integer cookTime) {
        if (cookTime > 32767) {
            // The furnace stores burn time in a short, as Fabric warns.
            LOGGER.warn("Tried to register an overly high cookTime: " + cookTime + " > 32767! (" + item + ")");
        }
        burnTimes.put(item.method_8389(), cookTime);
    }
}
