// Stand-in for Minecraft's SaplingBlock (intermediary class_2473).
package net.minecraft;

public class class_2473 extends class_2248 {
    // STAGE
    public static final class_2758 field_10937 = class_2741.field_12549;
    private final class_2647 field_10938;

    protected class_2473(class_2647 generator, class_4970.class_2251 settings) {
        super(settings);
        this.field_10938 = generator;
        this.method_9590(this.method_9564().method_11657(field_10937, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10937);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9541(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    // randomTick: one time in seven the sapling advances a stage (light is not modelled)
    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (random.method_43048(7) == 0) {
            this.method_10507(world, pos, state, random);
        }
    }

    // generate: the first call sets stage 1, the next one grows the tree
    public void method_10507(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
        if (state.method_11654(field_10937) == 0) {
            world.method_8652(pos, state.method_11657(field_10937, 1), 4);
        } else {
            this.field_10938.method_11431(world, pos, state, random);
        }
    }
}
