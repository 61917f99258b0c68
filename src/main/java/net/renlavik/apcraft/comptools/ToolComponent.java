/*
 * Wraps one part of a composite tool: a class_2960 id, a type string and a JSON property object,
 * with typed lookups that return a caller-supplied default when a key is missing or holds the
 * wrong kind of value. The "model" sub-object is pulled out once at construction, and entries
 * under "sockets" are looked up by name on each call.
 */
package net.renlavik.apcraft.comptools;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.class_2960;

public class ToolComponent {
    private final class_2960 id;
    private final String type;
    private final JsonObject properties;
    private final JsonObject modelData;

    public ToolComponent(class_2960 id, String type, JsonObject properties) {
        this.id = id;
        this.type = type;
        // A null properties argument becomes an empty object, so every lookup below can call has()
        // without a null check.
        this.properties = properties != null ? properties : new JsonObject();
        
        // If "model" is present but is not a JSON object, Gson's getAsJsonObject throws
        // ClassCastException and construction fails.
        if (this.properties.has("model")) {
            this.modelData = this.properties.getAsJsonObject("model");
        } else {
            this.modelData = new JsonObject();
        }
    }

    public class_2960 getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public JsonObject getProperties() {
        return properties;
    }

    public JsonObject getModelData() {
        return modelData;
    }

    /**
     * Only a numeric primitive is read: {"weight": 2.5} returns 2.5, but {"weight": "2.5"} or a
     * missing key returns defaultValue.
     */
    public float getPropertyFloat(String key, float defaultValue) {
        if (properties.has(key)) {
            JsonElement element = properties.get(key);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
                return element.getAsFloat();
            }
        }
        return defaultValue;
    }

    /**
     * Strings, booleans, arrays and objects under the key all fall back to defaultValue rather
     * than being converted.
     */
    public int getPropertyInt(String key, int defaultValue) {
        if (properties.has(key)) {
            JsonElement element = properties.get(key);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
                return element.getAsInt();
            }
        }
        return defaultValue;
    }

    public String getPropertyString(String key, String defaultValue) {
        if (properties.has(key)) {
            JsonElement element = properties.get(key);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                return element.getAsString();
            }
        }
        return defaultValue;
    }

    public boolean getPropertyBoolean(String key, boolean defaultValue) {
        if (properties.has(key)) {
            JsonElement element = properties.get(key);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
        }
        return defaultValue;
    }

    /**
     * When "sockets" is present it must be a JSON object, or getAsJsonObject throws instead of
     * returning false.
     */
    public boolean hasSocket(String socketName) {
        return properties.has("sockets") && 
               properties.getAsJsonObject("sockets").has(socketName);
    }

    /**
     * An absent socket yields a new empty object, never null, but anything written into it is not
     * stored in properties.
     */
    public JsonObject getSocketData(String socketName) {
        if (hasSocket(socketName)) {
            return properties.getAsJsonObject("sockets").getAsJsonObject(socketName);
        }
        return new JsonObject();
    }
    
    @Override
    public String toString() {
        return "ToolComponent{id=" + id + ", type=" + type + "}";
    }
}
