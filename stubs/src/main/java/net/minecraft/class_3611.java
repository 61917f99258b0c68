// Stand-in for Minecraft's Fluid (intermediary class_3611).
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState = new class_3610(this, false);

    // getDefaultState
    public final class_3610 method_15785() {
        return defaultState;
    }

    // getTickRate
    public abstract int method_15789(class_4538 world);

    // getBucketItem
    public class_1792 method_15774() {
        return class_1802.field_8162;
    }

    // isStill
    public boolean method_15793(class_3610 state) {
        return true;
    }

    // getLevel
    public int method_15779(class_3610 state) {
        return 8;
    }

    // toBlockState: the block that holds this fluid
    public class_2680 method_15790(class_3610 state) {
        return state.method_15759();
    }

    @Override
    public String toString() {
        return "Fluid{" + class_2378.field_11154.method_10221(this) + "}";
    }
}
