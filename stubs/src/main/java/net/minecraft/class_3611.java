// Stand-in for Minecraft's Fluid (intermediary class_3611).
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        this.method_15775(builder);
        // The default state is fixed here as the builder's default; Minecraft's Fluid lets
        // subclasses change it through setDefaultState, which this stub lacks.
        this.defaultState = builder.method_11668(class_3610::new).method_11664();
    }

    // appendProperties
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
    }

    // getDefaultState
    public final class_3610 method_15785() {
        return defaultState;
    }

    // getBucketItem
    public abstract class_1792 method_15774();

    // canBeReplacedWith
    protected abstract boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid,
                                            class_2350 direction);

    // getTickRate
    public abstract int method_15789(class_4538 world);

    // getBlastResistance
    protected abstract float method_15784();

    // toBlockState
    protected abstract class_2680 method_15790(class_3610 state);

    // isStill
    public abstract boolean method_15793(class_3610 state);

    // getLevel
    public abstract int method_15779(class_3610 state);

    @Override
    public String toString() {
        return "Fluid{" + class_2378.field_11154.method_10221(this) + "}";
    }
}
