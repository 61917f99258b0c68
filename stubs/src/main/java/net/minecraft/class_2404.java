// Stand-in for Minecraft's FluidBlock (intermediary class_2404).
package net.minecraft;

public class class_2404 extends class_2248 {
    // LEVEL: 0 for a source, 1..7 for a flow that thins out, 8 and up for a falling flow
    public static final class_2758 field_11278 = class_2741.field_12538;
    protected final class_3609 field_11279;

    protected class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.field_11279 = fluid;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Always empty; Minecraft lets fluid-walking entities stand on a source.
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        int level = state.method_11654(field_11278);
        if (level == 0) {
            return field_11279.method_15729(false);
        }
        return level >= 8 ? field_11279.method_15728(8, true) : field_11279.method_15728(8 - level, false);
    }

    // getStateForNeighborUpdate: the fluid gets a tick to flow again
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                  class_2338 pos, class_2338 neighborPos) {
        // Schedules a tick on every update; Minecraft does so only when this or the neighbouring
        // fluid is a source.
        world.method_39281(pos, state.method_26227().method_15772(), field_11279.method_15789(world));
        return state;
    }
}
