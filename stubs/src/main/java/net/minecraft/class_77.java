// Stand-in for Minecraft's ItemEntry (intermediary class_77).
package net.minecraft;

public class class_77 extends class_85 {
    // item
    private final class_1792 field_987;

    /**
     * Unlike Minecraft's item entry, this stub keeps no weight, quality or conditions, so the
     * entry always yields its stack when generated.
     */
    class_77(class_1792 item, class_117[] functions) {
        super(functions);
        this.field_987 = item;
    }

    // generateLoot: one stack of the item, passed through the entry's functions
    @Override
    void generate(java.util.function.Consumer<class_1799> out, class_47 context) {
        class_1799 stack = new class_1799(this.field_987);
        for (class_117 function : this.field_996) {
            stack = function.apply(stack, context);
        }
        out.accept(stack);
    }

    // builder
    public static class_85.class_86<?> method_411(class_1935 drop) {
        class_1792 item = drop.method_8389();
        return new Builder(item);
    }

    private static final class Builder extends class_85.class_86<Builder> {
        private final class_1792 item;

        Builder(class_1792 item) {
            this.item = item;
        }

        @Override
        protected Builder method_422() {
            return this;
        }

        @Override
        public class_79 method_419() {
            return new class_77(this.item, this.method_439());
        }
    }
}
