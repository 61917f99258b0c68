package net.renlavik.apcraft.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;

/**
 * Utility class for loading socket information from JSON files
 */
public class SocketLoader {
    // Cache to prevent repeatedly loading the same sockets
    private static final Map<class_2960, List<SocketDefinition>> SOCKET_CACHE = new HashMap<>();

    // Socket type mappings (which source sockets can connect to which targets)
    private static final Map<String, String> SOCKET_TYPE_MAPPING = new HashMap<>();

    // Resource manager reference
    private static class_3300 RESOURCE_MANAGER;
    
    // Whether initialize has run
    private static boolean initialized = false;
    
    /**
     * Initialize the socket system with the resource manager
     */
    public static void initialize(class_3300 resourceManager) {
        // Clear any cached data
        SOCKET_CACHE.clear();
        RESOURCE_MANAGER = resourceManager;
        initializeSocketTypeMappings();
        
        // Find all component model files and load them directly
        Map<class_2960, class_3298> resources = resourceManager.method_14488(
            "models/item",  // Path
            (path) -> path.method_12832().endsWith(".json")  // Filter function
        );
        
        // Every JSON file under models/item is visited, not only component models. Files that
        // yield no sockets add nothing to the cache.
        Apcraft.LOGGER.info("Found {} component model files", resources.size());
        
        // Load all component JSON files directly
        for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
            class_2960 resourceId = entry.getKey();
            class_3298 resource = entry.getValue();
            
            // Each file has its own try, so one unreadable or malformed file is logged and the
            // scan moves on to the next file.
            try {
                // Read the JSON file; files that are not JSON objects are skipped
                try (Reader reader = new InputStreamReader(resource.method_14482())) {
                    // The parsed object is discarded. The call is there because it throws on
                    // malformed JSON or a non-object top level, which sends that file to the catch
                    // below.
                    JsonParser.parseReader(reader).getAsJsonObject();
                    
                    // Extract the component ID from the file path
                    String path = resourceId.method_12832();
                    // This takes the text between the last '/' and the last '.':
                    // "models/item/steel_blade.json" gives "steel_blade". Subfolders are dropped,
                    // so same-named files in different subfolders share one component id, and the
                    // first one cached wins.
                    String componentName = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                    // The file's method_12836() value is reused for the component id.
                    class_2960 componentId = new class_2960(resourceId.method_12836(), componentName);
                    
                    // Load sockets for this component
                    loadSocketsForComponent(componentId); // This will add it to SOCKET_CACHE
                }
            } catch (Exception e) {
                Apcraft.LOGGER.error("Error loading socket data from " + resourceId, e);
            }
        }
        
        // Detailed socket information for troubleshooting
        StringBuilder socketInfo = new StringBuilder();
        socketInfo.append("Loaded socket information:\n");
        
        for (Map.Entry<class_2960, List<SocketDefinition>> entry : SOCKET_CACHE.entrySet()) {
            socketInfo.append("  ").append(entry.getKey()).append(":\n");
            for (SocketDefinition socket : entry.getValue()) {
                socketInfo.append("    - ").append(socket.getName())
                        .append(" at (").append(socket.getX())
                        .append(", ").append(socket.getY())
                        .append(", ").append(socket.getZ()).append(")\n");
            }
        }
        
        // Log a big warning if we have no sockets
        if (SOCKET_CACHE.isEmpty()) {
            // An empty cache means no scanned file produced even one socket, because components
            // without sockets are never cached.
            Apcraft.LOGGER.error("NO SOCKET DATA LOADED! Check JSON files in models/item/");
        } else {
            // Log summary
            Apcraft.LOGGER.info("Socket cache contains {} components", SOCKET_CACHE.size());
            // Log individual components and their sockets
            for (Map.Entry<class_2960, List<SocketDefinition>> entry : SOCKET_CACHE.entrySet()) {
                Apcraft.LOGGER.info("Component {} has {} sockets:", entry.getKey(), entry.getValue().size());
                for (SocketDefinition socket : entry.getValue()) {
                    Apcraft.LOGGER.info("  - {} at ({}, {}, {})", socket.getName(), socket.getX(), socket.getY(), socket.getZ());
                }
            }
        }
        Apcraft.LOGGER.info(socketInfo.toString());
        
        // This is set only after the scan finishes. The cache was cleared at the start, so calling
        // initialize again rebuilds it from the given resource manager.
        initialized = true;
    }
    
    /**
     * Initialize socket type mappings
     * Maps source socket types to target socket types
     */
    private static void initializeSocketTypeMappings() {
        // Map source sockets to target sockets
        SOCKET_TYPE_MAPPING.put("socket_handle", "socket_blade");
        SOCKET_TYPE_MAPPING.put("socket_blade", "socket_handle");
        SOCKET_TYPE_MAPPING.put("socket_guard", "socket_blade_guard");
        SOCKET_TYPE_MAPPING.put("socket_blade_guard", "socket_guard");
        SOCKET_TYPE_MAPPING.put("socket_pommel", "socket_handle_pommel");
        SOCKET_TYPE_MAPPING.put("socket_handle_pommel", "socket_pommel");
        SOCKET_TYPE_MAPPING.put("socket_gem", "socket_mount");
        SOCKET_TYPE_MAPPING.put("socket_mount", "socket_gem");
        
        // Also add accepted types for each socket
        Map<String, String> acceptedTypeMap = new HashMap<>();
        acceptedTypeMap.put("socket_handle", "handle");
        acceptedTypeMap.put("socket_blade", "blade");
        acceptedTypeMap.put("socket_guard", "guard");
        acceptedTypeMap.put("socket_blade_guard", "blade");
        acceptedTypeMap.put("socket_pommel", "pommel");
        acceptedTypeMap.put("socket_handle_pommel", "handle");
        acceptedTypeMap.put("socket_gem", "gem");
        acceptedTypeMap.put("socket_mount", "blade");

        // Add these to the main map with a prefix
        for (Map.Entry<String, String> entry : acceptedTypeMap.entrySet()) {
            SOCKET_TYPE_MAPPING.put("type:" + entry.getKey(), entry.getValue());
        }
    }

    /**
     * Parse a socket from JSON data
     */
    private static SocketDefinition parseSocketFromJson(String socketName, JsonObject socketData) {
        // A missing or short array is logged rather than thrown, and the affected values stay at
        // 0.
        float x = 0.0f, y = 0.0f, z = 0.0f;
        float rotX = 0.0f, rotY = 0.0f, rotZ = 0.0f;

        // getAsJsonArray throws if "position" is not an array, and getAsFloat throws on a
        // non-numeric element. The caller catches these and leaves that socket out.
        if (socketData.has("position")) {
            JsonArray posArray = socketData.getAsJsonArray("position");
            // Elements beyond the third are ignored.
            if (posArray.size() >= 3) {
                x = posArray.get(0).getAsFloat();
                y = posArray.get(1).getAsFloat();
                z = posArray.get(2).getAsFloat();
            } else {
                Apcraft.LOGGER.error("Socket {} position array must have 3 values [x, y, z], found {}", 
                    socketName, posArray.size());
            }
        } else {
            Apcraft.LOGGER.error("Socket {} missing required 'position' array", socketName);
        }
        
        // Rotation is optional. Nothing is logged when it is absent, and it stays (0, 0, 0).
        if (socketData.has("rotation")) {
            JsonArray rotArray = socketData.getAsJsonArray("rotation");
            if (rotArray.size() >= 3) {
                rotX = rotArray.get(0).getAsFloat();
                rotY = rotArray.get(1).getAsFloat();
                rotZ = rotArray.get(2).getAsFloat();
            } else {
                Apcraft.LOGGER.error("Socket {} rotation array must have 3 values [rotX, rotY, rotZ], found {}", 
                    socketName, rotArray.size());
            }
        }
        
        Apcraft.LOGGER.info("Parsed socket {}: position=({}, {}, {}) rotation=({}, {}, {})", 
            socketName, x, y, z, rotX, rotY, rotZ);
            
        return new SocketDefinition(socketName, x, y, z, rotX, rotY, rotZ);
    }
    
    /**
     * Load socket information directly from a component's properties
     */
    private static List<SocketDefinition> loadSocketsFromComponentProperties(class_2960 componentId) {
        List<SocketDefinition> sockets = new ArrayList<>();
        
        // Get the component from the registry
        ToolComponent component = CompositeToolSystem.getComponent(componentId);
        // An unknown component yields an empty list, which neither caller caches.
        if (component == null) {
            Apcraft.LOGGER.error("Component not found: {}", componentId);
            return sockets;
        }
        
        // Get the component properties
        JsonObject properties = component.getProperties();
        
        // Check if it has sockets
        if (!properties.has("sockets")) {
            Apcraft.LOGGER.debug("Component {} has no sockets defined", componentId);
            return sockets;
        }
        
        // This throws if "sockets" exists but is not a JSON object, and the exception propagates
        // to the caller.
        JsonObject socketsJson = properties.getAsJsonObject("sockets");
        
        // Log the entire structure
        Apcraft.LOGGER.info("Loading sockets for component {}: {}", componentId, socketsJson.keySet());
        
        // Process each socket
        for (Map.Entry<String, JsonElement> entry : socketsJson.entrySet()) {
            String socketName = entry.getKey();
            // This cast sits outside the per-socket try. An entry that is not a JSON object
            // therefore propagates out of the method instead of being skipped like a parse error.
            JsonObject socketData = entry.getValue().getAsJsonObject();
            
            // A socket that fails to parse is logged with its message only and left out. The
            // remaining sockets still load.
            try {
                // Parse the socket definition
                SocketDefinition socket = parseSocketFromJson(socketName, socketData);
                sockets.add(socket);
                Apcraft.LOGGER.info("Successfully loaded socket {} for component {}", socketName, componentId);
            } catch (Exception e) {
                Apcraft.LOGGER.error("Failed to parse socket {} for component {}: {}", socketName, componentId, e.getMessage());
            }
        }
        
        // This is reached when "sockets" is an empty object or when every entry failed to parse.
        if (sockets.isEmpty()) {
            Apcraft.LOGGER.warn("Component {} has sockets defined but none could be parsed!", componentId);
        }
        
        return sockets;
    }
    
    /**
     * Get all socket definitions for a component
     */
    public static List<SocketDefinition> getSocketsForComponent(class_2960 componentId) {
        // Check cache first
        if (SOCKET_CACHE.containsKey(componentId)) {
            // The cached list itself is returned, so a caller that changes it also changes what
            // later lookups see.
            List<SocketDefinition> cachedSockets = SOCKET_CACHE.get(componentId);
            Apcraft.LOGGER.debug("Retrieved {} sockets for {} from cache", cachedSockets.size(), componentId);
            return cachedSockets;
        }

        // Load from component properties
        List<SocketDefinition> sockets = loadSocketsFromComponentProperties(componentId);
        
        // Empty results are not cached, so a component with no sockets is looked up again on every
        // call.
        if (!sockets.isEmpty()) {
            // Cache the results
            SOCKET_CACHE.put(componentId, sockets);
            Apcraft.LOGGER.info("Cached {} sockets for {}", sockets.size(), componentId);
        } else {
            Apcraft.LOGGER.warn("No sockets found for component {}", componentId);
        }

        return sockets;
    }

    /**
     * Try to load all component models that might contain socket data
     */
    private static void loadAllComponentModels(class_3300 resourceManager) {
        // Scan for all JSON models in models/item
        Collection<class_2960> resources;
        try {
            resources = resourceManager.method_14488("models/item", 
                path -> path.method_12832().endsWith(".json")).keySet();
        } catch (Exception e) {
            Apcraft.LOGGER.error("Failed to find component models", e);
            return;
        }
        
        Apcraft.LOGGER.info("[SocketLoader] Found {} component model files", resources.size());
        
        int loadedCount = 0;
        for (class_2960 resourceId : resources) {
            try {
                Optional<class_3298> resourceOpt = resourceManager.method_14486(resourceId);
                if (resourceOpt.isPresent()) {
                    try (InputStream stream = resourceOpt.get().method_14482();
                         Reader reader = new InputStreamReader(stream)) {
                        
                        // Parse the JSON model
                        JsonObject modelJson = JsonParser.parseReader(reader).getAsJsonObject();
                        
                        // Extract the component ID from the path
                        String path = resourceId.method_12832();
                        String componentName = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                        
                        // Try to create a component ID - might not be accurate
                        class_2960 componentId = new class_2960(resourceId.method_12836(), componentName);
                        
                        // Process socket data if exists
                        if (processComponentModel(componentId, modelJson)) {
                            loadedCount++;
                        }
                    }
                }
            } catch (Exception e) {
                Apcraft.LOGGER.error("[SocketLoader] Error processing model: " + resourceId, e);
            }
        }
        
        Apcraft.LOGGER.info("[SocketLoader] Successfully loaded {} component models with sockets", loadedCount);
    }

    /**
     * Process a component model to extract socket data
     */
    private static boolean processComponentModel(class_2960 componentId, JsonObject modelJson) {
        // Check if model has socket data
        if (!modelJson.has("sockets")) {
            return false;
        }
        
        // Parse socket definitions
        List<SocketDefinition> sockets = new ArrayList<>();
        JsonObject socketsJson = modelJson.getAsJsonObject("sockets");
        
        for (Map.Entry<String, JsonElement> entry : socketsJson.entrySet()) {
            try {
                String socketName = entry.getKey();
                JsonObject socketData = entry.getValue().getAsJsonObject();
                
                float x = getFloatOrDefault(socketData, "x", 0.0f);
                float y = getFloatOrDefault(socketData, "y", 0.0f);
                float z = getFloatOrDefault(socketData, "z", 0.0f);
                float rotX = getFloatOrDefault(socketData, "rotationX", 0.0f);
                float rotY = getFloatOrDefault(socketData, "rotationY", 0.0f);
                float rotZ = getFloatOrDefault(socketData, "rotationZ", 0.0f);
                
                sockets.add(new SocketDefinition(socketName, x, y, z, rotX, rotY, rotZ));
                Apcraft.LOGGER.debug("[SocketLoader] Added socket {} to component {}", socketName, componentId);
            } catch (Exception e) {
                Apcraft.LOGGER.error("[SocketLoader] Error parsing socket from component " + componentId, e);
            }
        }
        
        if (!sockets.isEmpty()) {
            // Add to cache
            SOCKET_CACHE.put(componentId, sockets);
            return true;
        }
        
        return false;
    }

    /**
     * Helper method to get a float value or default if not present
     */
    private static float getFloatOrDefault(JsonObject json, String key, float defaultValue) {
        if (json.has(key)) {
            try {
                return json.get(key).getAsFloat();
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Validate socket connections to ensure they can connect properly
     */
    private static void validateSocketConnections() {
        int validConnections = 0;
        int missingTargets = 0;
        
        // Check all components
        for (Map.Entry<class_2960, List<SocketDefinition>> entry : SOCKET_CACHE.entrySet()) {
            class_2960 sourceId = entry.getKey();
            
            // Check each socket
            for (SocketDefinition socket : entry.getValue()) {
                // Skip sockets that aren't source sockets
                if (!isSourceSocket(socket.getName())) {
                    continue;
                }
                
                // Get target socket type
                String targetSocketName = getTargetSocketName(socket.getName());
                if (targetSocketName == null) {
                    Apcraft.LOGGER.warn("[SocketLoader] No target mapping for source socket {}", socket.getName());
                    missingTargets++;
                    continue;
                }
                
                // A mapped source socket counts as a potential connection
                validConnections++;
            }
        }
        
        Apcraft.LOGGER.info("[SocketLoader] Validated {} potential socket connections ({} missing targets)", 
                           validConnections, missingTargets);
    }

    /**
     * Log the socket type mappings and cached socket definitions
     */
    private static void logSocketInformation() {
        StringBuilder report = new StringBuilder();
        report.append("===== SOCKET SYSTEM REPORT =====\n");

        // Log socket type mappings
        report.append("Socket Type Mappings:\n");
        for (Map.Entry<String, String> mapping : SOCKET_TYPE_MAPPING.entrySet()) {
            // Skip the type: prefixed entries for clarity
            if (mapping.getKey().startsWith("type:")) continue;
            report.append("  ").append(mapping.getKey()).append(" -> ").append(mapping.getValue()).append("\n");
        }

        // Log all sockets
        report.append("Component Socket Definitions:\n");
        for (Map.Entry<class_2960, List<SocketDefinition>> entry : SOCKET_CACHE.entrySet()) {
            report.append("  Component: ").append(entry.getKey()).append("\n");
            for (SocketDefinition socket : entry.getValue()) {
                report.append("    Socket: ").append(socket.getName())
                        .append(" at (").append(socket.getX())
                        .append(", ").append(socket.getY())
                        .append(", ").append(socket.getZ()).append(")")
                        .append(" rot(").append(socket.getRotationX())
                        .append(", ").append(socket.getRotationY())
                        .append(", ").append(socket.getRotationZ()).append(")")
                        .append("\n");
            }
        }

        Apcraft.LOGGER.info(report.toString());
    }

    /**
     * Load socket definitions for a component
     * 
     * @param componentId Component identifier
     * @return List of socket definitions or empty list if none found
     */
    public static List<SocketDefinition> loadSocketsForComponent(class_2960 componentId) {
        // 1. First check cache
        if (SOCKET_CACHE.containsKey(componentId)) {
            List<SocketDefinition> cachedSockets = SOCKET_CACHE.get(componentId);
            Apcraft.LOGGER.info("Retrieved {} sockets for {} from cache", cachedSockets.size(), componentId);
            return cachedSockets;
        }
        
        List<SocketDefinition> sockets = new ArrayList<>();
        
        // 2. Try to load from model JSON
        sockets = loadSocketsFromModel(componentId);
        
        // 3. If no sockets found, try component properties as fallback
        if (sockets.isEmpty()) {
            // Component properties are the fallback whenever the model lookup returns no sockets.
            sockets = loadSocketsFromComponentProperties(componentId);
        }
        
        // Cache the results
        if (!sockets.isEmpty()) {
            SOCKET_CACHE.put(componentId, sockets);
            Apcraft.LOGGER.info("Cached {} sockets for {}", sockets.size(), componentId);
        } else {
            Apcraft.LOGGER.warn("No sockets found for component {}", componentId);
        }
        
        return sockets;
    }

    /**
     * Look up a component's model JSON file; socket data is not read from it,
     * so the returned list is always empty
     */
    private static List<SocketDefinition> loadSocketsFromModel(class_2960 componentId) {
        List<SocketDefinition> sockets = new ArrayList<>();
        
        try {
            String modelPath = "models/item/" + componentId.method_12832() + ".json";
            class_2960 resourceId = new class_2960(componentId.method_12836(), modelPath);
            
            Optional<class_3298> resource = RESOURCE_MANAGER.method_14486(resourceId);
            if (resource.isPresent()) {}
        } catch (Exception e) {
            // Lookup failures leave the list empty
        }
        
        return sockets;
    }

    /**
     * Find a specific socket by name on a component
     */
    public static SocketDefinition findSocketByName(class_2960 componentId, String socketName) {
        // A component that is not yet cached is read here from its properties only.
        List<SocketDefinition> sockets = getSocketsForComponent(componentId);
        // The first socket whose name is exactly equal wins. Null is returned when nothing matches
        // or the component has no sockets.
        for (SocketDefinition socket : sockets) {
            if (socket.getName().equals(socketName)) {
                return socket;
            }
        }
        Apcraft.LOGGER.warn("[SocketLoader] Socket {} not found on component {}", socketName, componentId);
        return null;
    }

    /**
     * Determine if a socket is a source socket (can connect OUT to other components)
     */
    public static boolean isSourceSocket(String socketName) {
        // Sockets containing "_mount" are targets;
        // all other socket_ prefixed sockets are sources
        return socketName != null &&
                socketName.startsWith("socket_") &&
                !socketName.contains("_mount");
    }

    /**
     * Get the compatible target socket name for a given source socket
     */
    public static String getTargetSocketName(String sourceSocketName) {
        // Returns null for any name that has no mapping entry.
        return SOCKET_TYPE_MAPPING.get(sourceSocketName);
    }

    /**
     * Get the accepted component type for a socket
     */
    public static String getAcceptedTypeForSocket(String socketName) {
        // Accepted types share SOCKET_TYPE_MAPPING under a "type:" prefix, e.g.
        // "type:socket_blade", so they never clash with the socket-to-socket entries keyed by the
        // bare name.
        return SOCKET_TYPE_MAPPING.get("type:" + socketName);
    }
    
    /**
     * Represents a socket definition from a component JSON
     */
    public static class SocketDefinition {
        /**
         * All fields are final and set once in the constructor, so a definition cannot change
         * after it is cached.
         */
        private final String name;
        private final float x;
        private final float y;
        private final float z;
        private final float rotationX;
        private final float rotationY;
        private final float rotationZ;
        
        /**
         * Values are stored exactly as given. parseSocketFromJson supplies 0 for anything missing.
         */
        public SocketDefinition(String name, float x, float y, float z, float rotationX, float rotationY, float rotationZ) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.rotationX = rotationX;
            this.rotationY = rotationY;
            this.rotationZ = rotationZ;
        }
        
        public String getName() {
            return name;
        }
        
        public float getX() {
            return x;
        }
        
        public float getY() {
            return y;
        }
        
        public float getZ() {
            return z;
        }
        
        public float getRotationX() {
            return rotationX;
        }
        
        public float getRotationY() {
            return rotationY;
        }
        
        public float getRotationZ() {
            return rotationZ;
        }
    }
}
