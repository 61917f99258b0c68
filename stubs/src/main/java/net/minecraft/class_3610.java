// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;
    final boolean falling;
    // 8 for a source or a falling flow, 7 down to 1 as a flow thins out
    final int level;

    class_3610(class_3611 fluid, int level, boolean falling) {
        this.fluid = fluid;
        this.level = level;
        this.falling = falling;
    }

    // getFluid
    public class_3611 method_15772() {
        return fluid;
    }

    // isOf
    public boolean method_39360(class_3611 fluid) {
        return this.fluid == fluid;
    }

    // isEmpty
    public boolean method_15769() {
        return fluid == class_3612.field_15906;
    }

    // isStill
    public boolean method_15771() {
        return fluid.method_15793(this);
    }

    // getLevel
    public int method_15761() {
        return fluid.method_15779(this);
    }

    // getBlockState: the block that holds this fluid on its own
    public class_2680 method_15759() {
        return fluid.method_15790(this);
    }

    @Override
    public String toString() {
        return fluid + "[level=" + level + (falling ? ",falling=true]" : "]");
    }
}
