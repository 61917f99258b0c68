// Stand-in for Minecraft's HoeItem (intermediary class_1794).
package net.minecraft;

public class class_1794 extends class_1766 {
    protected class_1794(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super((float) attackDamage, attackSpeed, material, class_3481.field_33714, settings);
    }

    // useOnBlock: grass, dirt or a path with air above turns to farmland, for 1 durability
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        // Minecraft's HoeItem also tills coarse and rooted dirt and refuses the block's underside;
        // this stub ignores the clicked side.
        if (!(state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10194)) || !world.method_8320(pos.method_10084()).method_26215()) {
            return class_1269.field_5811;
        }
        if (!world.field_9236) {
            world.method_8652(pos, class_2246.field_10362.method_9564(), 11);
            if (context.method_8036() != null) {
                context.method_8041().method_7956(1, context.method_8036(), p -> p.method_20236(context.method_20287()));
            }
        }
        return class_1269.method_29236(world.field_9236);
    }
}
