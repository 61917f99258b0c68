// Stand-in for Minecraft's FluidBlock (intermediary class_2404).
package net.minecraft;

public class class_2404 extends class_2248 {
    protected final class_3609 field_11279;

    protected class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.field_11279 = fluid;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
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
    public class_3610 method_9545(class_2680 state) {
        return field_11279.method_15729(false);
    }
}
