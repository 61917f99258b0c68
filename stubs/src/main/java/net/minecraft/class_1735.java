// Stand-in for Minecraft's Slot (intermediary class_1735).
package net.minecraft;

public class class_1735 {
    // index
    private final int field_7875;
    // inventory
    public final class_1263 field_7871;
    // id
    public int field_7874;
    // x
    public final int field_7873;
    // y
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    // canInsert
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    // getStack
    public class_1799 method_7677() {
        return this.field_7871.method_5438(this.field_7875);
    }

    // hasStack
    public boolean method_7681() {
        return !this.method_7677().method_7960();
    }

    // setStack
    public void method_7673(class_1799 stack) {
        this.field_7871.method_5447(this.field_7875, stack);
        this.method_7668();
    }

    // markDirty
    public void method_7668() {
        this.field_7871.method_5431();
    }

    // getMaxItemCount
    public int method_7675() {
        return this.field_7871.method_5444();
    }

    // getMaxItemCount(stack)
    public int method_7676(class_1799 stack) {
        return Math.min(this.method_7675(), stack.method_7914());
    }
}
