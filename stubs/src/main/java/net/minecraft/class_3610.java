// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;
    private final boolean falling;

    class_3610(class_3611 fluid, boolean falling) {
        this.fluid = fluid;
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

    // getBlockState: the block that holds this fluid on its own (the registered fluid block of the
    // same fluid), or air
    public class_2680 method_15759() {
        if (!method_15769()) {
            for (class_2248 block : class_2378.field_11146) {
                if (block instanceof class_2404 fluidBlock && fluidBlock.field_11279 == fluid) {
                    return block.method_9564();
                }
            }
        }
        return class_2246.field_10124.method_9564();
    }

    @Override
    public String toString() {
        return fluid + (falling ? "[falling=true]" : "");
    }
}
