// Stand-in for Minecraft's LeafEntry (intermediary class_85).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// A pool entry that yields one kind of stack, passed through its loot functions.
public abstract class class_85 extends class_79 {
    // functions
    protected final class_117[] field_996;

    protected class_85(class_117[] functions) {
        this.field_996 = functions;
    }

    // LeafEntry.Builder
    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        private final List<class_117> functions = new ArrayList<>();

        // apply
        public T method_438(class_117.class_118 function) {
            this.functions.add(function.method_515());
            return this.method_422();
        }

        // getThisBuilder
        protected abstract T method_422();

        // getFunctions
        protected class_117[] method_439() {
            return this.functions.toArray(new class_117[0]);
        }
    }
}
