// Stand-in for Minecraft's RecipeSerializer (intermediary class_1865).
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1860<?>> {
    // read(id, json)
    T method_8121(class_2960 id, JsonObject json);

    // read(id, buf)
    T method_8122(class_2960 id, class_2540 buf);

    // write
    void method_8124(class_2540 buf, T recipe);
}
