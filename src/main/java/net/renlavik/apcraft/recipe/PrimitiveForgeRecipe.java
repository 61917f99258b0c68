/*
 * Defines a recipe whose ingredients are ToolPartIngredient entries, each an allowed-item list
 * plus a part type string. method_8115 requires every part to be found among the first three
 * inventory slots, and method_8116 hands out the result of output.method_7972(). The Serializer
 * reads parts from JSON under the keys result and ingredients, and streams them over a buffer.
 * ToolPartIngredient supplies each part's JSON parsing, packet reading and packet writing.
 */
package net.renlavik.apcraft.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_3956;

public class PrimitiveForgeRecipe implements class_1860<class_1263> {
    private final class_2960 id;
    private final class_1799 output;
    /**
     * Parts keep their JSON order, but matching does not depend on that order.
     */
    private final List<ToolPartIngredient> parts;

    public PrimitiveForgeRecipe(class_2960 id, class_1799 output,
                                List<ToolPartIngredient> parts) {
        this.id = id;
        this.output = output;
        this.parts = parts;
    }

    @Override
    public boolean method_8115(class_1263 inventory, class_1937 world) {
        // An inventory with fewer than three slots never matches, which also keeps the slot loop
        // below within range.
        if (inventory.method_5439() < 3) return false;

        // every part must be present in one of the first three slots
        for (ToolPartIngredient part : parts) {
            boolean found = false;
            for (int slot = 0; slot < 3; slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (part.test(stack)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_1263 inventory) {
        return output.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return true;
    }

    @Override
    public class_1799 method_8110() {
        return output;
    }

    @Override
    public class_2960 method_8114() {
        return id;
    }

    @Override
    public class_1865<?> method_8119() {
        return Serializer.INSTANCE;
    }

    @Override
    public class_3956<?> method_17716() {
        return Type.INSTANCE;
    }

    public static class Type implements class_3956<PrimitiveForgeRecipe> {
        private Type() { }
        public static final Type INSTANCE = new Type();
        public static final String ID = "primitive_forging";
    }

    public static class Serializer implements class_1865<PrimitiveForgeRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final String ID = "primitive_forging";

        @Override
        public PrimitiveForgeRecipe method_8121(class_2960 id, JsonObject json) {
            class_1799 output = class_1869.method_35228(class_3518.method_15296(json, "result"));
            JsonArray ingredients = class_3518.method_15261(json, "ingredients");

            List<ToolPartIngredient> parts = new ArrayList<>();

            // Every element must be a JSON object, because getAsJsonObject throws on any other
            // element.
            for (int i = 0; i < ingredients.size(); i++) {
                JsonObject ingredientObject = ingredients.get(i).getAsJsonObject();
                parts.add(ToolPartIngredient.fromJson(ingredientObject));
            }

            return new PrimitiveForgeRecipe(id, output, parts);
        }

        @Override
        public PrimitiveForgeRecipe method_8122(class_2960 id, class_2540 buf) {
            // This count is the one method_8124 writes with method_10804. The sequence of count,
            // parts and output must stay identical in reader and writer.
            int partCount = buf.method_10816();
            List<ToolPartIngredient> parts = new ArrayList<>();

            for (int i = 0; i < partCount; i++) {
                parts.add(ToolPartIngredient.fromPacket(buf));
            }

            class_1799 output = buf.method_10819();
            return new PrimitiveForgeRecipe(id, output, parts);
        }

        @Override
        public void method_8124(class_2540 buf, PrimitiveForgeRecipe recipe) {
            buf.method_10804(recipe.parts.size());

            for (ToolPartIngredient part : recipe.parts) {
                part.write(buf);
            }
            buf.method_10793(recipe.output);
        }
    }

    /**
     * A single slot requirement: a stack passes if class_1799.method_7987 matches it against any
     * listed item. partType travels through JSON and packets, but test never consults it.
     */
    public static class ToolPartIngredient {
        private final List<class_1799> items;
        private final String partType;

        public ToolPartIngredient(List<class_1799> items, String partType) {
            this.items = items;
            this.partType = partType;
        }

        public boolean test(class_1799 stack) {
            // An empty stack fails at once, so an empty slot never satisfies a part. A part with
            // an empty items list matches nothing.
            if (stack.method_7960()) return false;

            // Check if the stack matches any of the allowed items
            for (class_1799 item : items) {
                if (class_1799.method_7987(item, stack)) {
                    return true;
                }
            }
            return false;
        }

        public String getPartType() {
            return partType;
        }

        public static ToolPartIngredient fromJson(JsonObject json) {
            String partType = class_3518.method_15253(json, "part_type", "any");
            List<class_1799> items = new ArrayList<>();

            // When both item and items are present, only item is read. When neither is present,
            // items stays empty and the part can never match, while part_type falls back to "any".
            if (json.has("item")) {
                // Single item
                class_2960 itemId = new class_2960(class_3518.method_15265(json, "item"));
                items.add(new class_1799(class_2378.field_11142.method_10223(itemId)));
            } else if (json.has("items")) {
                // Multiple items
                JsonArray itemArray = class_3518.method_15261(json, "items");
                for (int i = 0; i < itemArray.size(); i++) {
                    class_2960 itemId = new class_2960(itemArray.get(i).getAsString());
                    items.add(new class_1799(class_2378.field_11142.method_10223(itemId)));
                }
            }

            return new ToolPartIngredient(items, partType);
        }

        public static ToolPartIngredient fromPacket(class_2540 buf) {
            String partType = buf.method_19772();
            int count = buf.method_10816();
            List<class_1799> items = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                items.add(buf.method_10819());
            }

            return new ToolPartIngredient(items, partType);
        }

        /**
         * Writes partType, then items.size(), then each item. fromPacket reads them back in
         * exactly that order, so the two methods must change together.
         */
        public void write(class_2540 buf) {
            buf.method_10814(partType);
            buf.method_10804(items.size());

            for (class_1799 item : items) {
                buf.method_10793(item);
            }
        }
    }
}
