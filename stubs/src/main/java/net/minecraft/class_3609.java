// Stand-in for Minecraft's FlowableFluid (intermediary class_3609).
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    // FALLING
    public static final class_2746 field_15902 = class_2746.method_11825("falling");
    // LEVEL, which a flowing fluid adds: 8 when it falls, 7 down to 1 as it thins out
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8);

    // appendProperties
    @Override
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    // getFlowing
    public abstract class_3611 method_15751();

    // getStill
    public abstract class_3611 method_15750();

    // getStill(falling): this fluid's source state
    public class_3610 method_15729(boolean falling) {
        return method_15750().method_15785().method_11657(field_15902, falling);
    }

    // getFlowing(level, falling): the flowing fluid's state of that level
    public class_3610 method_15728(int level, boolean falling) {
        return method_15751().method_15785().method_11657(field_15900, level).method_11657(field_15902, falling);
    }

    // isInfinite
    protected abstract boolean method_15737();

    // beforeBreakingBlock
    protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state);

    // getFlowSpeed
    protected abstract int method_15733(class_4538 world);

    // getLevelDecreasePerBlock
    protected abstract int method_15739(class_4538 world);

    // getBlockStateLevel: the fluid block's LEVEL for a state: 0 for a source, 8 - level for a
    // flow, 8 more when it falls
    protected static int method_15741(class_3610 state) {
        return state.method_15771() ? 0 : 8 - Math.min(state.method_15761(), 8) + (state.method_11654(field_15902) ? 8 : 0);
    }

    // onScheduledTick: a flow first takes the level its neighbours feed it (falling under the same
    // fluid, else the highest beside it less the level decrease, else nothing); then the fluid runs
    // down, or, when it can't and doesn't stand on itself, that much thinner (7 after a fall) to
    // the four sides. A fluid with no flowing form (the stand-in's water and lava) stays where it is.
    void onScheduledTick(class_1937 world, class_2338 pos, class_3610 state) {
        if (method_15751() == method_15750()) {
            return;
        }
        if (!state.method_15771()) {
            class_3610 fed = method_15728(8, true);
            if (!sameFluid(world.method_8316(pos.method_10084()))) {
                int level = 0;
                for (class_2350 side : class_2350.values()) {
                    class_3610 beside = world.method_8316(pos.method_10093(side));
                    if (side.method_10164() == 0 && sameFluid(beside)) {
                        level = Math.max(level, beside.method_15761());
                    }
                }
                int decrease = method_15739(world);
                fed = level > decrease ? method_15728(level - decrease, false) : class_3612.field_15906.method_15785();
            }
            if (fed != state) {
                world.method_8652(pos, fed.method_15759(), 3);
                state = fed;
            }
        }
        class_2338 below = pos.method_10074();
        if (state.method_15769() || flowInto(world, below, method_15728(8, true)) || sameFluid(world.method_8316(below))) {
            return;
        }
        int level = state.method_11654(field_15902) ? 7 : state.method_15761() - method_15739(world);
        for (class_2350 side : class_2350.values()) {
            if (side.method_10164() == 0 && level > 0) {
                flowInto(world, pos.method_10093(side), method_15728(level, false));
            }
        }
    }

    private boolean sameFluid(class_3610 state) {
        return state.method_15772() instanceof class_3609 other && other.method_15751() == method_15751();
    }

    // The flow goes where there is air or a thinner flow of this fluid; it ticks there in turn.
    private boolean flowInto(class_1937 world, class_2338 pos, class_3610 flow) {
        class_2680 there = world.method_8320(pos);
        class_3610 fluid = there.method_26227();
        boolean open = there.method_26215() || there.method_26204() instanceof class_2404 && sameFluid(fluid)
                && !fluid.method_15771() && fluid.method_15761() < flow.method_15761();
        if (open && world.method_8652(pos, flow.method_15759(), 3)) {
            world.method_39281(pos, flow.method_15772(), method_15789(world));
            return true;
        }
        return false;
    }
}
