package net.renlavik.apcraft.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1160;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;

public class SocketPositioner {
    // Store socket positions for each custom model
    private static final Map<class_2960, Map<String, class_1160>> SOCKET_POSITIONS = new HashMap<>();

    /**
     * Gets the position for a socket in a custom component model
     */
    public static class_1160 getSocketPosition(class_2960 componentId, String socketName) {
        // Check if we have custom positions for this component
        if (SOCKET_POSITIONS.containsKey(componentId)) {
            Map<String, class_1160> componentSockets = SOCKET_POSITIONS.get(componentId);
            if (componentSockets.containsKey(socketName)) {
                // Apply the standard offset
                class_1160 basePos = componentSockets.get(socketName);
                // The result is the model position plus the component's configured offset.
                // Example: base (0.5,0.25,0.5) plus offset (0,0.125,0) gives (0.5,0.375,0.5).
                class_1160 offset = getSocketOffset(componentId, socketName);

                return new class_1160(
                        basePos.method_4943() + offset.method_4943(),
                        basePos.method_4945() + offset.method_4945(),
                        basePos.method_4947() + offset.method_4947()
                );
            }
        }

        // Try to load socket positions from the model
        loadModelData(componentId);

        // Check again after loading
        if (SOCKET_POSITIONS.containsKey(componentId)) {
            // Reached after a miss. Only non-empty maps are cached, so an id without markers, or
            // a socket name the cached map lacks, re-reads the model resources on every call.
            Map<String, class_1160> componentSockets = SOCKET_POSITIONS.get(componentId);
            if (componentSockets.containsKey(socketName)) {
                // Apply the standard offset
                class_1160 basePos = componentSockets.get(socketName);
                class_1160 offset = getSocketOffset(componentId, socketName);

                return new class_1160(
                        basePos.method_4943() + offset.method_4943(),
                        basePos.method_4945() + offset.method_4945(),
                        basePos.method_4947() + offset.method_4947()
                );
            }
        }

        // If loading from model failed, use standard offset from JSON
        return getSocketOffset(componentId, socketName);
    }
    /**
     * Gets the socket offset from CompositeToolSystem
     */
    private static class_1160 getSocketOffset(class_2960 componentId, String socketName) {
        // Every early return gives a zero offset. An id with no component, no "sockets" object,
        // no entry for this name or no usable "position" adds nothing.
        ToolComponent component = CompositeToolSystem.getComponent(componentId);
        if (component == null) {
            return new class_1160(0f, 0f, 0f);
        }

        JsonObject properties = component.getProperties();
        if (!properties.has("sockets")) {
            return new class_1160(0f, 0f, 0f);
        }

        JsonObject socketsJson = properties.getAsJsonObject("sockets");
        if (!socketsJson.has(socketName)) {
            return new class_1160(0f, 0f, 0f);
        }

        JsonObject socketData = socketsJson.getAsJsonObject(socketName);
        if (socketData.has("position")) {
            JsonArray posArray = socketData.getAsJsonArray("position");
            // Only the first three entries are used. Extra entries are ignored, and shorter arrays
            // fall through to zero.
            if (posArray.size() >= 3) {
                return new class_1160(
                        posArray.get(0).getAsFloat(),
                        posArray.get(1).getAsFloat(),
                        posArray.get(2).getAsFloat()
                );
            }
        }
        return new class_1160(0f, 0f, 0f);
    }
    /**
     * Try to extract socket positions directly from the model JSON
     */
    private static void loadModelData(class_2960 componentId) {
        try {
            // Try different model paths
            String[] possiblePaths = {
                    "models/item/" + componentId.method_12832() + ".json",
                    "models/comptools/" + componentId.method_12832() + ".json",
                    "models/custom/" + componentId.method_12832() + ".json"
            };

            class_3300 resourceManager = class_310.method_1551().method_1478();
            JsonObject modelJson = null;

            // Paths are tried in the listed order and the first one present wins, even if it holds
            // no socket elements. Later paths are then never read.
            for (String path : possiblePaths) {
                class_2960 resourceId = new class_2960(componentId.method_12836(), path);
                Optional<class_3298> resource = resourceManager.method_14486(resourceId);

                if (resource.isPresent()) {
                    try (InputStream stream = resource.get().method_14482();
                         Reader reader = new InputStreamReader(stream)) {
                        modelJson = JsonParser.parseReader(reader).getAsJsonObject();
                        break;
                    }
                }
            }

            if (modelJson == null) {
                return; // No model found
            }

            // Try to extract socket positions directly from model elements
            Map<String, class_1160> socketMap = new HashMap<>();

            if (modelJson.has("elements")) {
                JsonArray elements = modelJson.getAsJsonArray("elements");

                // Look for socket markers in model
                for (int i = 0; i < elements.size(); i++) {
                    JsonObject element = elements.get(i).getAsJsonObject();

                    // Check for socket marker by name
                    if (element.has("name")) {
                        String elementName = element.get("name").getAsString();

                        // Map keys keep the "socket_" prefix, so callers must pass the full
                        // element name. If two elements share a name, the later one overwrites the
                        // earlier.
                        if (elementName.startsWith("socket_") && element.has("from") && element.has("to")) {
                            JsonArray fromArray = element.getAsJsonArray("from");
                            JsonArray toArray = element.getAsJsonArray("to");

                            // Calculate center of the element
                            float x = (fromArray.get(0).getAsFloat() + toArray.get(0).getAsFloat()) / 2;
                            // Midpoint on each axis, e.g. from [6,0,6] to [10,4,10] gives (8,2,8),
                            // which the division by 16 below turns into (0.5,0.125,0.5).
                            float y = (fromArray.get(1).getAsFloat() + toArray.get(1).getAsFloat()) / 2;
                            float z = (fromArray.get(2).getAsFloat() + toArray.get(2).getAsFloat()) / 2;

                            // Convert from Minecraft units (16 per block) to blocks (1.0 per block)
                            x /= 16.0f;
                            y /= 16.0f;
                            z /= 16.0f;

                            // Rotation is read but not applied
                            if (element.has("rotation")) {
                                element.getAsJsonObject("rotation");
                            }

                            socketMap.put(elementName, new class_1160(x, y, z));
                        }
                    }
                }
            } else {
                Apcraft.LOGGER.warn("Model has no elements array: {}", modelJson);
            }

            // If we found socket positions, cache them
            if (!socketMap.isEmpty()) {
                // A lookup replaces the whole map for the id, so markers removed from the model
                // disappear from the cache.
                SOCKET_POSITIONS.put(componentId, socketMap);
            }

        } catch (Exception e) {
            // Any failure, such as malformed JSON or non-numeric coordinates, is only logged. The
            // cache stays unchanged, and the caller falls back to the offset alone.
            Apcraft.LOGGER.error("Error loading model data for {}: {}", componentId, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Helper method to snap a value to the nearest 1/16 of a block
     */
    private static float snapToGrid(float value) {
        float gridSize = 1.0f / 16.0f;
        // Example: 0.53 / 0.0625 = 8.48, which rounds to 8 and gives 0.5.
        return Math.round(value / gridSize) * gridSize;
    }
    /**
     * Initialize the positioner system
     */
    public static void initialize() {
        // Log initialization
        Apcraft.LOGGER.info("Initializing model socket positioning system");

        // Clear any cached data
        SOCKET_POSITIONS.clear();
    }
}
