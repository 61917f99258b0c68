// Stand-in for Minecraft's AxeItem (intermediary class_1743).
package net.minecraft;

import net.fabricmc.fabric.api.registry.StrippableBlockRegistry;

public class class_1743 extends class_1766 {
    public class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(attackDamage, attackSpeed, material, class_3481.field_33713, settings);
    }

    // useOnBlock: strips a log that StrippableBlockRegistry names, keeping its axis, for 1 durability
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        // Minecraft's AxeItem also scrapes copper, removes wax and plays a sound; this stub only
        // strips registered blocks, silently.
        class_2248 stripped = StrippableBlockRegistry.getStripped(state.method_26204());
        if (stripped == null) {
            return class_1269.field_5811;
        }
        if (!world.field_9236) {
            world.method_8652(pos, stripped.method_9564().method_11657(class_2465.field_11459, state.method_11654(class_2465.field_11459)), 11);
            if (context.method_8036() != null) {
                context.method_8041().method_7956(1, context.method_8036(), p -> p.method_20236(context.method_20287()));
            }
        }
        return class_1269.method_29236(world.field_9236);
    }
}
