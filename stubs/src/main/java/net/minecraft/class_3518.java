// Stand-in for Minecraft's JsonHelper (intermediary class_3518).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class class_3518 {
    private static JsonElement require(JsonObject object, String element) {
        // This missing-member message is the same for every type, where vanilla names the type it
        // expected.
        if (!object.has(element)) throw new JsonSyntaxException("Missing " + element + ", expected to find a value");
        return object.get(element);
    }

    /**
     * Unlike vanilla's type description, the value is never abbreviated or labelled as a number or
     * boolean, and a missing member and JSON null both give "null".
     */
    private static String typeName(JsonElement element) {
        if (element == null || element.isJsonNull()) return "null";
        if (element.isJsonArray()) return "an array";
        if (element.isJsonObject()) return "an object";
        return element.toString();
    }

    // getString
    public static String method_15265(JsonObject object, String element) {
        JsonElement value = require(object, element);
        if (value.isJsonPrimitive()) return value.getAsString();
        throw new JsonSyntaxException("Expected " + element + " to be a string, was " + typeName(value));
    }

    // getString with a default
    public static String method_15253(JsonObject object, String element, String defaultStr) {
        return object.has(element) ? method_15265(object, element) : defaultStr;
    }

    // getFloat with a default
    public static float method_15277(JsonObject object, String element, float defaultFloat) {
        if (!object.has(element)) return defaultFloat;
        JsonElement value = object.get(element);
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) return value.getAsFloat();
        throw new JsonSyntaxException("Expected " + element + " to be a Float, was " + typeName(value));
    }

    // getObject
    public static JsonObject method_15296(JsonObject object, String element) {
        JsonElement value = require(object, element);
        if (value.isJsonObject()) return value.getAsJsonObject();
        throw new JsonSyntaxException("Expected " + element + " to be a JsonObject, was " + typeName(value));
    }

    // getArray
    public static JsonArray method_15261(JsonObject object, String element) {
        JsonElement value = require(object, element);
        if (value.isJsonArray()) return value.getAsJsonArray();
        throw new JsonSyntaxException("Expected " + element + " to be a JsonArray, was " + typeName(value));
    }
}
