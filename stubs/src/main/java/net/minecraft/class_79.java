// Stand-in for Minecraft's LootPoolEntry (intermediary class_79).
package net.minecraft;

public abstract class class_79 {
    // Stand-in for the entry's expand-and-generate: hands the stacks it yields to out.
    abstract void generate(java.util.function.Consumer<class_1799> out, class_47 context);

    // LootPoolEntry.Builder
    public abstract static class class_80<T extends class_80<T>> {
        // build
        public abstract class_79 method_419();
    }
}
