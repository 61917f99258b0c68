// Stand-in for Minecraft's ConditionalLootFunction (intermediary class_120).
package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class class_120 implements class_117 {
    // conditions
    protected final class_5341[] field_1047;

    protected class_120(class_5341[] conditions) {
        this.field_1047 = conditions;
    }

    // apply: process() runs only when every condition passes.
    @Override
    public final class_1799 apply(class_1799 stack, class_47 context) {
        for (class_5341 condition : this.field_1047) {
            if (!condition.test(context)) {
                return stack;
            }
        }
        return this.method_522(stack, context);
    }

    // process
    protected abstract class_1799 method_522(class_1799 stack, class_47 context);

    // builder: the joiner receives the builder's conditions.
    protected static class_121<?> method_520(Function<class_5341[], class_117> joiner) {
        return new class_122(joiner);
    }

    // ConditionalLootFunction.Builder
    public abstract static class class_121<T extends class_121<T>> implements class_117.class_118 {
        /**
         * Nothing in this stub adds to this list, so every function built through it has no
         * conditions; Minecraft's builder adds them through conditionally.
         */
        private final List<class_5341> conditions = new ArrayList<>();

        // getThisBuilder
        protected abstract T method_523();

        // getConditions
        protected class_5341[] method_526() {
            return this.conditions.toArray(new class_5341[0]);
        }
    }

    // ConditionalLootFunction.Joiner
    static final class class_122 extends class_121<class_122> {
        private final Function<class_5341[], class_117> joiner;

        class_122(Function<class_5341[], class_117> joiner) {
            this.joiner = joiner;
        }

        @Override
        protected class_122 method_523() {
            return this;
        }

        @Override
        public class_117 method_515() {
            return this.joiner.apply(this.method_526());
        }
    }

    // ConditionalLootFunction.Serializer: conditions are (de)serialized through the Gson context
    // as a "conditions" array.
    public abstract static class class_123<T extends class_120> implements class_5335<T> {
        // toJson
        public void method_529(JsonObject json, T function, JsonSerializationContext context) {
            if (function.field_1047.length > 0) {
                json.add("conditions", context.serialize(function.field_1047));
            }
        }

        @Override
        public void method_516(JsonObject json, T function, JsonSerializationContext context) {
            this.method_529(json, function, context);
        }

        // fromJson
        @Override
        public final T method_517(JsonObject json, JsonDeserializationContext context) {
            class_5341[] conditions = json.has("conditions")
                    ? context.deserialize(json.get("conditions"), class_5341[].class) : new class_5341[0];
            return this.method_530(json, context, conditions);
        }

        // fromJson(json, context, conditions)
        public abstract T method_530(JsonObject json, JsonDeserializationContext context, class_5341[] conditions);
    }
}
