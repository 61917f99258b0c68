// Stand-in for Minecraft's Block (intermediary class_2248).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.method_9590(this.field_10647.method_11664());
    }

    // createCuboidShape: coordinates in sixteenths of a block
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.method_1081(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    // dropStacks: on a server world, the stacks of the block's loot table fall where it stood
    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, @Nullable class_2586 blockEntity) {
        if (world instanceof class_3218 serverWorld) {
            class_2960 id = class_2378.field_11146.method_10221(state.method_26204());
            class_52 table = serverWorld.method_8503().method_3857()
                    .method_367(new class_2960(id.method_12836(), "blocks/" + id.method_12832()));
            // The block entity argument is ignored and the loot context gets only the world and
            // its random, unlike Minecraft, which also passes the position, block state, tool and
            // block entity.
            for (class_1799 stack : table.method_319(new class_47(serverWorld, serverWorld.method_8409()))) {
                // Each stack spawns exactly at the block's centre with no game-rule check, unlike
                // Minecraft, which offsets the spot at random and drops nothing when the
                // doTileDrops rule is off.
                serverWorld.method_8649(new class_1542(serverWorld, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, stack));
            }
        }
    }

    // appendProperties
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    // getStateManager
    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    // setDefaultState
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    // getDefaultState
    public final class_2680 method_9564() {
        return defaultState;
    }

    // getPlacementState
    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564();
    }

    // onPlaced
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
                            class_1799 itemStack) {
    }

    // randomDisplayTick
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    // asItem: the block item registered for this block, or air
    @Override
    public class_1792 method_8389() {
        return class_1792.field_8003.getOrDefault(this, class_1802.field_8162);
    }

    @Override
    public String toString() {
        return "Block{" + class_2378.field_11146.method_10221(this) + "}";
    }
}
