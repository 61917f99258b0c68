// Stand-in for Minecraft's LootPoolEntry (intermediary class_79).
package net.minecraft;

public abstract class class_79 {
    // LootPoolEntry.Builder
    public abstract static class class_80<T extends class_80<T>> {
        // build
        public abstract class_79 method_419();
    }
}
