// Stand-in for Minecraft's LootPool (intermediary class_55).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    // entries
    final class_79[] field_953;
    // conditions
    final class_5341[] field_954;
    // rolls
    final class_5658 field_957;

    class_55(class_79[] entries, class_5341[] conditions, class_5658 rolls) {
        this.field_953 = entries;
        this.field_954 = conditions;
        this.field_957 = rolls;
    }

    // addGeneratedLoot: when every condition passes, each roll draws one entry (all entries weigh the same)
    void method_341(java.util.function.Consumer<class_1799> out, class_47 context) {
        for (class_5341 condition : this.field_954) {
            if (!condition.test(context)) {
                return;
            }
        }
        // The roll count leaves out the game's bonus rolls scaled by luck, and no pool-level
        // functions are applied to the drawn stacks.
        for (int i = this.field_957.method_366(context); i > 0 && this.field_953.length > 0; i--) {
            this.field_953[context.method_294().method_43048(this.field_953.length)].generate(out, context);
        }
    }

    // builder
    public static class_56 method_347() {
        return new class_56();
    }

    // LootPool.Builder
    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();
        private class_5658 rolls = class_44.method_32448(1.0F);

        // rolls
        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        // with
        public class_56 method_351(class_79.class_80<?> entry) {
            this.entries.add(entry.method_419());
            return this;
        }

        // conditionally
        public class_56 method_356(class_5341.class_210 condition) {
            this.conditions.add(condition.build());
            return this;
        }

        // build
        public class_55 method_355() {
            if (this.rolls == null) {
                throw new IllegalArgumentException("Rolls not set");
            }
            return new class_55(this.entries.toArray(new class_79[0]), this.conditions.toArray(new class_5341[0]), this.rolls);
        }
    }
}
