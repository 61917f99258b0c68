// Stand-in for Minecraft's BlockEntity (intermediary class_2586).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    // readNbt
    public void method_11014(class_2487 nbt) {
    }

    // writeNbt
    protected void method_11007(class_2487 nbt) {
    }

    // createNbt: a fresh compound filled by writeNbt
    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        this.method_11007(nbt);
        return nbt;
    }

    // getWorld
    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    // setWorld
    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    // getPos
    public class_2338 method_11016() {
        return field_11867;
    }

    // getCachedState
    public class_2680 method_11010() {
        return cachedState;
    }

    // setCachedState
    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    // getType
    public class_2591<?> method_11017() {
        return type;
    }

    // markDirty: the world holds this object itself, so there is no chunk copy to flag for saving
    public void method_5431() {
    }

    // toUpdatePacket
    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    // toInitialChunkDataNbt
    public class_2487 method_16887() {
        return new class_2487();
    }

    // isRemoved
    public boolean method_11015() {
        return field_11865;
    }

    // markRemoved
    public void method_11012() {
        this.field_11865 = true;
    }

    // cancelRemoval
    public void method_10996() {
        this.field_11865 = false;
    }
}
