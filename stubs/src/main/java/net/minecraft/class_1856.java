// Stand-in for Minecraft's Ingredient (intermediary class_1856).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

// Item entries match their item. Item tags have no contents in the stand-in, so a {"tag": ...}
// entry keeps its key but matches no item.
public final class class_1856 implements Predicate<class_1799> {
    // EMPTY
    public static final class_1856 field_9017 = new class_1856(List.of(), List.of());

    private final List<class_1799> stacks;
    private final List<class_6862<class_1792>> tags;

    private class_1856(List<class_1799> stacks, List<class_6862<class_1792>> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    // test: an empty ingredient matches only an empty stack.
    public boolean method_8093(@Nullable class_1799 stack) {
        if (stack == null) {
            return false;
        }
        // A tag-only ingredient is not empty, so it skips this case and then matches nothing,
        // because only item entries are listed in the stacks.
        if (this.method_8103()) {
            return stack.method_7960();
        }
        for (class_1799 candidate : this.stacks) {
            if (candidate.method_31574(stack.method_7909())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean test(@Nullable class_1799 stack) {
        return this.method_8093(stack);
    }

    // isEmpty
    public boolean method_8103() {
        return this.stacks.isEmpty() && this.tags.isEmpty();
    }

    // write: a VarInt count, then each matching stack.
    public void method_8088(class_2540 buf) {
        // Tag entries add no stacks here, so a tag-only ingredient writes a count of zero and
        // reads back as an empty ingredient, which matches only empty stacks.
        buf.method_10804(this.stacks.size());
        for (class_1799 stack : this.stacks) {
            buf.method_10793(stack);
        }
    }

    // fromPacket
    public static class_1856 method_8086(class_2540 buf) {
        int count = buf.method_10816();
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stacks.add(buf.method_10819());
        }
        return new class_1856(List.copyOf(stacks), List.of());
    }

    // ofItems
    public static class_1856 method_8091(class_1935... items) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1935 item : items) {
            class_1799 stack = new class_1799(item);
            if (!stack.method_7960()) {
                stacks.add(stack);
            }
        }
        return stacks.isEmpty() ? field_9017 : new class_1856(List.copyOf(stacks), List.of());
    }

    // fromJson: one {"item": id} / {"tag": id} object, or a non-empty array of them.
    public static class_1856 method_8102(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<class_1799> stacks = new ArrayList<>();
        List<class_6862<class_1792>> tags = new ArrayList<>();
        if (json.isJsonObject()) {
            readEntry(json.getAsJsonObject(), stacks, tags);
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    throw new JsonSyntaxException("Expected item to be an object");
                }
                readEntry(element.getAsJsonObject(), stacks, tags);
            }
        } else {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        return new class_1856(List.copyOf(stacks), List.copyOf(tags));
    }

    private static void readEntry(JsonObject json, List<class_1799> stacks, List<class_6862<class_1792>> tags) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            stacks.add(new class_1799(class_1869.itemFromJson(json)));
        } else if (json.has("tag")) {
            tags.add(class_6862.method_40092(class_2378.field_25108, new class_2960(class_3518.method_15265(json, "tag"))));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }
}
