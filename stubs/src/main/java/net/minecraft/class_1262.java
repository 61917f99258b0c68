// Stand-in for Minecraft's Inventories (intermediary class_1262).
package net.minecraft;

import java.util.List;

// The "Items" list holds one compound per non-empty slot: the stack's NBT plus its "Slot" index
// (written as an int tag here; vanilla writes a byte).
public class class_1262 {
    // splitStack
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    // removeStack
    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    // writeNbt
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                stack.method_7953(entry);
                list.add(entry);
            }
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    // readNbt: fills the slots named in "Items"; other slots keep their stacks.
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot") & 255;
            if (slot < stacks.size()) {
                stacks.set(slot, class_1799.method_7915(entry));
            }
        }
    }
}
