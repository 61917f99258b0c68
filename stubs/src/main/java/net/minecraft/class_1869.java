// Stand-in for Minecraft's ShapedRecipe (intermediary class_1869).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class class_1869 {
    // outputFromJson: {"item": "<id>", "count": n (default 1)}.
    public static class_1799 method_35228(JsonObject json) {
        class_1792 item = itemFromJson(json);
        if (json.has("data")) {
            throw new JsonParseException("Disallowed data tag found");
        }
        // Gson's getAsInt parses a numeric string such as "3" as 3, which Minecraft's helper
        // rejects.
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) {
            throw new JsonSyntaxException("Invalid output count: " + count);
        }
        return new class_1799(item, count);
    }

    // The item named by "item"; unknown ids and air are rejected.
    static class_1792 itemFromJson(JsonObject json) {
        String id = class_3518.method_15265(json, "item");
        // A malformed id gives "Unknown item" here, where Minecraft throws an invalid identifier
        // error.
        class_2960 identifier = class_2960.method_12829(id);
        class_1792 item = identifier == null ? null : class_2378.field_11142.method_10223(identifier);
        if (item == null || (item == class_1802.field_8162 && !"minecraft:air".equals(identifier.toString()))) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        if (item == class_1802.field_8162) {
            throw new JsonSyntaxException("Invalid item: " + id);
        }
        return item;
    }
}
