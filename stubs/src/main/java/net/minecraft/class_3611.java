// Stand-in for Minecraft's Fluid (intermediary class_3611).
package net.minecraft;

public abstract class class_3611 {
    private final class_3610 defaultState = new class_3610(this, 8, false);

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

    // getLevel: the level the state carries (the stand-in's fluid states hold it themselves)
    public int method_15779(class_3610 state) {
        return state.level;
    }

    // toBlockState: the registered fluid block of this fluid, or air
    public class_2680 method_15790(class_3610 state) {
        for (class_2248 block : class_2378.field_11146) {
            if (block instanceof class_2404 fluidBlock && fluidBlock.field_11279 == this) {
                return block.method_9564();
            }
        }
        return class_2246.field_10124.method_9564();
    }

    @Override
    public String toString() {
        return "Fluid{" + class_2378.field_11154.method_10221(this) + "}";
    }
}
