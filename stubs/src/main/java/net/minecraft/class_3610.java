// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import java.util.Map;

public class class_3610 extends class_2688<class_3611, class_3610> {
    class_3610(class_3611 fluid, ImmutableMap<class_2769<?>, Comparable<?>> entries,
               Map<Map<class_2769<?>, Comparable<?>>, class_3610> table) {
        super(fluid, entries, table);
    }

    // getFluid
    public class_3611 method_15772() {
        return owner;
    }

    // isOf
    public boolean method_39360(class_3611 fluid) {
        return owner == fluid;
    }

    // isEmpty
    public boolean method_15769() {
        return owner == class_3612.field_15906;
    }

    // isStill
    public boolean method_15771() {
        return owner.method_15793(this);
    }

    // getLevel
    public int method_15761() {
        return owner.method_15779(this);
    }

    // getBlockState: the block that holds this fluid on its own
    public class_2680 method_15759() {
        return owner.method_15790(this);
    }
}
