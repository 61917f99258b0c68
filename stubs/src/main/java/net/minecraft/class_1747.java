// Stand-in for Minecraft's BlockItem (intermediary class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    // block
    private final class_2248 field_7901;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.field_7901 = block;
        field_8003.put(block, this);
    }

    // useOnBlock: places the block.
    @Override
    public class_1269 method_7884(class_1838 context) {
        return this.method_7712(new class_1750(context));
    }

    // place: the block's placement state at the context's position, if the block can stand there; one item is used up unless creative.
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) {
            return class_1269.field_5814;
        }
        class_2680 state = this.field_7901.method_9605(context);
        if (state == null || !state.method_26184(context.method_8045(), context.method_8037())) {
            return class_1269.field_5814;
        }
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        this.field_7901.method_9567(world, pos, state, player, stack);
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return class_1269.method_29236(world.field_9236);
    }
}
