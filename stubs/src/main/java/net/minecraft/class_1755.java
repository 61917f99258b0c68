// Stand-in for Minecraft's BucketItem (intermediary class_1755).
package net.minecraft;

public class class_1755 extends class_1792 {
    // fluid
    private final class_3611 field_7905;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.field_7905 = fluid;
    }

    // use: the fluid goes in front of the first block the player looks at within 5 blocks, where
    // there is air or a replaceable block; it then starts to flow, and the bucket empties unless
    // the player is in creative
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_243 eye = new class_243(user.method_23317(), user.method_23320(), user.method_23321());
        class_2338 front = null;
        for (double distance = 0.0; distance <= 5.0; distance += 0.05) {
            class_243 point = eye.method_1020(user.method_5720().method_1021(-distance));
            class_2338 pos = new class_2338((int) Math.floor(point.field_1352), (int) Math.floor(point.field_1351),
                    (int) Math.floor(point.field_1350));
            class_2680 state = world.method_8320(pos);
            if (!state.method_26204().method_9530(state, world, pos, class_3726.method_16194()).method_1110()) {
                if (front == null || !world.method_8320(front).method_26207().method_15800()) {
                    return new class_1271<>(class_1269.field_5814, stack);
                }
                world.method_8652(front, field_7905.method_15785().method_15759(), 11);
                world.method_39281(front, field_7905, field_7905.method_15789(world));
                class_1799 emptied = user.method_31549().field_7477 ? stack : new class_1799(class_1802.field_8550);
                return new class_1271<>(class_1269.method_29236(world.field_9236), emptied);
            }
            front = pos;
        }
        return new class_1271<>(class_1269.field_5811, stack);
    }
}
