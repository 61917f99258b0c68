/*
 * Works out which tool components can join, combining each component's socket list from
 * SocketLoader with the "sockets" section of its CompositeToolSystem properties, whose "accepts"
 * arrays name the component types a socket takes. buildConnectionGraph runs findConnections once
 * per component. findConnections keeps a pair only when a source socket accepts the target's type
 * and some target socket accepts the source's type. Because that test is mutual, a pair found from
 * one side of the graph is also found from the other, so it is listed under both components, once
 * per direction. Nothing is cached between calls.
 */
package net.renlavik.apcraft.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;

public class ComponentConnector {
    
    /**
     * One directed join: a socket on the source component matched with a socket on the target that
     * accepts the source's type.
     */
    public static class ComponentConnection {
        private final class_2960 sourceId;
        private final class_2960 targetId;
        private final SocketLoader.SocketDefinition sourceSocket;
        private final SocketLoader.SocketDefinition targetSocket;

        public ComponentConnection(class_2960 sourceId, class_2960 targetId, 
                                   SocketLoader.SocketDefinition sourceSocket, SocketLoader.SocketDefinition targetSocket) {
            this.sourceId = sourceId;
            this.targetId = targetId;
            this.sourceSocket = sourceSocket;
            this.targetSocket = targetSocket;
        }

        public class_2960 getSourceId() {
            return sourceId;
        }
        
        public class_2960 getTargetId() {
            return targetId;
        }
        
        public SocketLoader.SocketDefinition getSourceSocket() {
            return sourceSocket;
        }
        
        public SocketLoader.SocketDefinition getTargetSocket() {
            return targetSocket;
        }
    }

    /**
     * Every id in allComponents becomes a key. A component with no partners maps to an empty list,
     * never to null. Cost grows with the square of the component count times the sockets per
     * component.
     */
    public static Map<class_2960, List<ComponentConnection>> buildConnectionGraph(List<class_2960> allComponents) {
        Map<class_2960, List<ComponentConnection>> connectionGraph = new HashMap<>();
        Set<String> processedConnections = new HashSet<>();
        
        // Seeding all keys first lets the next loop append without null checks. An id listed twice
        // keeps one list but gets its connections appended twice.
        for (class_2960 componentId : allComponents) {
            connectionGraph.put(componentId, new ArrayList<>());
        }
        
        for (class_2960 sourceId : allComponents) {
            List<ComponentConnection> connections = findConnections(sourceId, allComponents);
            connectionGraph.get(sourceId).addAll(connections);
        }
        
        return connectionGraph;
    }
    
    /**
     * Order-independent key: the lexically smaller toString() goes first, so ("a:y", "a:x") and
     * ("a:x", "a:y") both give "a:x<->a:y".
     */
    private static String createConnectionKey(class_2960 id1, class_2960 id2) {
        String key1 = id1.toString();
        String key2 = id2.toString();
        
        if (key1.compareTo(key2) < 0) {
            return key1 + "<->" + key2;
        } else {
            return key2 + "<->" + key1;
        }
    }
    
    /**
     * Example: a source socket accepting ["handle"] and a handle-type target with one socket
     * accepting the source's type give one connection; a target with two such sockets gives two.
     * Returns an empty list when the source has no sockets or is not registered.
     */
    public static List<ComponentConnection> findConnections(class_2960 sourceId, List<class_2960> availableComponents) {
        List<ComponentConnection> connections = new ArrayList<>();
        
        List<SocketLoader.SocketDefinition> sourceSockets = SocketLoader.getSocketsForComponent(sourceId);
        if (sourceSockets.isEmpty()) {
            return connections;
        }
        
        ToolComponent sourceComponent = CompositeToolSystem.getComponent(sourceId);
        if (sourceComponent == null) {
            return connections;
        }
        
        String sourceType = sourceComponent.getType();
        
        for (SocketLoader.SocketDefinition sourceSocket : sourceSockets) {
            String socketName = sourceSocket.getName();
            
            // Accepted types are read from the component properties, not from the socket
            // definition, so a socket that SocketLoader lists but the properties omit is skipped.
            List<String> acceptedTypes = getSocketAcceptedTypes(sourceId, socketName);
            if (acceptedTypes.isEmpty()) {
                continue;
            }
            
            for (class_2960 targetId : availableComponents) {
                // Excludes self-joins; any repeated copy of the source id in the list is skipped
                // too.
                if (targetId.equals(sourceId)) {
                    continue;
                }
                
                ToolComponent targetComponent = CompositeToolSystem.getComponent(targetId);
                if (targetComponent == null) {
                    continue;
                }
                
                String targetType = targetComponent.getType();
                
                // Exact string match, with no wildcard or prefix handling.
                if (acceptedTypes.contains(targetType)) {
                    List<SocketLoader.SocketDefinition> targetSockets = findTargetSocketsForConnection(targetId, sourceType);
                    if (targetSockets.isEmpty()) {
                        continue;
                    }
                    
                    for (SocketLoader.SocketDefinition targetSocket : targetSockets) {
                        connections.add(new ComponentConnection(sourceId, targetId, sourceSocket, targetSocket));
                    }
                }
            }
        }
        
        return connections;
    }
    
    /**
     * Walks properties.sockets.<socketName>.accepts. An unregistered component or any missing key
     * yields an empty list. A non-object at "sockets" or at the socket name, or an array or object
     * inside "accepts", makes Gson throw.
     */
    private static List<String> getSocketAcceptedTypes(class_2960 componentId, String socketName) {
        List<String> acceptedTypes = new ArrayList<>();
        
        ToolComponent component = CompositeToolSystem.getComponent(componentId);
        if (component == null) {
            return acceptedTypes;
        }
        
        JsonObject properties = component.getProperties();
        
        if (!properties.has("sockets")) {
            return acceptedTypes;
        }

        JsonObject socketsJson = properties.getAsJsonObject("sockets");
        
        if (!socketsJson.has(socketName)) {
            return acceptedTypes;
        }
        
        JsonObject socketData = socketsJson.getAsJsonObject(socketName);
        
        if (!socketData.has("accepts")) {
            return acceptedTypes;
        }

        JsonArray acceptsArray = socketData.getAsJsonArray("accepts");
        
        for (JsonElement element : acceptsArray) {
            acceptedTypes.add(element.getAsString());
        }
        
        return acceptedTypes;
    }
    
    /**
     * Keeps SocketLoader's order for the target sockets whose accepts list contains sourceType.
     */
    private static List<SocketLoader.SocketDefinition> findTargetSocketsForConnection(class_2960 targetId, String sourceType) {
        List<SocketLoader.SocketDefinition> compatibleSockets = new ArrayList<>();
        List<SocketLoader.SocketDefinition> allTargetSockets = SocketLoader.getSocketsForComponent(targetId);

        
        for (SocketLoader.SocketDefinition targetSocket : allTargetSockets) {
            List<String> acceptedTypes = getSocketAcceptedTypes(targetId, targetSocket.getName());
            
            if (acceptedTypes.contains(sourceType)) {
                compatibleSockets.add(targetSocket);
            }
        }
        
        return compatibleSockets;
    }
    
    /**
     * Same accepts lookup as getSocketAcceptedTypes, done on targetSocket's name for targetId;
     * every missing step returns false.
     */
    private static boolean isSocketCompatible(String sourceSocketName, String sourceType, 
                                            SocketLoader.SocketDefinition targetSocket, class_2960 targetId) {
        String targetSocketName = targetSocket.getName();
        
        ToolComponent targetComponent = CompositeToolSystem.getComponent(targetId);
        if (targetComponent == null) {
            return false;
        }
        
        JsonObject properties = targetComponent.getProperties();
        if (!properties.has("sockets")) {
            return false;
        }

        JsonObject socketsJson = properties.getAsJsonObject("sockets");
        if (!socketsJson.has(targetSocketName)) {
            return false;
        }
        
        JsonObject targetSocketData = socketsJson.getAsJsonObject(targetSocketName);
        if (!targetSocketData.has("accepts")) {
            return false;
        }

        JsonArray acceptsArray = targetSocketData.getAsJsonArray("accepts");
        List<String> acceptedTypes = new ArrayList<>();
        
        for (JsonElement element : acceptsArray) {
            acceptedTypes.add(element.getAsString());
        }
        
        return acceptedTypes.contains(sourceType);
    }
    
    /**
     * A missing "position" or "rotation" key, or one with fewer than three elements, leaves all
     * three of its values at 0, so [1, 2] gives 0, 0, 0. Elements past the third are ignored.
     */
    private static SocketLoader.SocketDefinition createSocketDefinitionFromJson(JsonObject socketData, String socketName) {
        float x = 0.0f, y = 0.0f, z = 0.0f;
        float rotX = 0.0f, rotY = 0.0f, rotZ = 0.0f;
        
        if (socketData.has("position")) {
            JsonArray posArray = socketData.getAsJsonArray("position");
            if (posArray.size() >= 3) {
                x = posArray.get(0).getAsFloat();
                y = posArray.get(1).getAsFloat();
                z = posArray.get(2).getAsFloat();
            }
        }
        
        if (socketData.has("rotation")) {
            JsonArray rotArray = socketData.getAsJsonArray("rotation");
            if (rotArray.size() >= 3) {
                rotX = rotArray.get(0).getAsFloat();
                rotY = rotArray.get(1).getAsFloat();
                rotZ = rotArray.get(2).getAsFloat();
            }
        }
        
        return new SocketLoader.SocketDefinition(socketName, x, y, z, rotX, rotY, rotZ);
    }
}
