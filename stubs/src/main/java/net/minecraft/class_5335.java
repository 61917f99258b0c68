// Stand-in for Minecraft's JsonSerializer (intermediary class_5335).
package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public interface class_5335<T> {
    // toJson
    void method_516(JsonObject json, T object, JsonSerializationContext context);

    // fromJson
    T method_517(JsonObject json, JsonDeserializationContext context);
}
