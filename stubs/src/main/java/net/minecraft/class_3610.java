// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_3610 {
    private final class_3611 fluid;
    private final ImmutableMap<class_2769<?>, Comparable<?>> entries;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_3610> table;

    class_3610(class_3611 fluid, ImmutableMap<class_2769<?>, Comparable<?>> entries,
               Map<Map<class_2769<?>, Comparable<?>>, class_3610> table) {
        this.fluid = fluid;
        this.entries = entries;
        this.table = table;
    }

    // get
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + fluid);
        }
        return property.method_11902().cast(value);
    }

    // with
    public <T extends Comparable<T>, V extends T> class_3610 method_11657(class_2769<T> property, V value) {
        Comparable<?> current = entries.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + fluid);
        }
        if (current.equals(value)) {
            return this;
        }
        Map<class_2769<?>, Comparable<?>> key = new HashMap<>(entries);
        key.put(property, value);
        class_3610 state = table.get(key);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + fluid
                    + ", it is not an allowed value");
        }
        return state;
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
        return fluid + entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
