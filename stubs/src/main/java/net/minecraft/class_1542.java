// Stand-in for Minecraft's ItemEntity (intermediary class_1542).
package net.minecraft;

import java.util.Random;
import java.util.UUID;

public class class_1542 extends class_1297 {
    private static final Random RANDOM = new Random();
    private static final int NEVER_PICKUP = 32767;
    private static final int DESPAWN_AGE = 6000;

    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /** A dropped stack with a small random push, as vanilla drops items. */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, RANDOM.nextDouble() * 0.2 - 0.1, 0.2, RANDOM.nextDouble() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack,
                      double velocityX, double velocityY, double velocityZ) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_18800(velocityX, velocityY, velocityZ);
        method_6979(stack);
    }

    // getStack
    public class_1799 method_6983() {
        return stack;
    }

    // setStack
    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    // setToDefaultPickupDelay
    public void method_6988() {
        pickupDelay = 10;
    }

    // setPickupDelay
    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    // isAttackable
    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != NEVER_PICKUP) {
            --pickupDelay;
        }
        class_243 velocity = method_18798();
        moveBy(velocity.field_1352, velocity.field_1351 - 0.04, velocity.field_1350);
        class_243 after = method_18798();
        // Ground friction is a fixed 0.6 here, where vanilla uses the block's slipperiness, and a
        // landed item stops falling instead of bouncing back at half speed.
        double friction = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18800(after.field_1352 * friction, method_24828() ? 0.0 : (after.field_1351 - 0.04) * 0.98,
                after.field_1350 * friction);
        // Vanilla stops ageing an item whose age is -32768 (never despawn); this stub counts every
        // age up.
        if (field_6002 != null && !field_6002.field_9236 && ++itemAge >= DESPAWN_AGE) {
            method_31472();
        }
    }

    // onPlayerCollision: the player picks up what fits once the pickup delay is over
    public void method_5694(class_1657 player) {
        if (field_6002 == null || field_6002.field_9236 || pickupDelay != 0) {
            return;
        }
        if (owner != null && !owner.equals(player.method_5667())) {
            return;
        }
        // Unlike vanilla, a pickup here sends no pickup animation and counts no statistics.
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) {
            method_31472();
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (owner != null) {
            nbt.method_25927("Owner", owner);
        }
        if (!stack.method_7960()) {
            nbt.method_10566("Item", stack.method_7953(new class_2487()));
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        if (nbt.method_10545("PickupDelay")) {
            pickupDelay = nbt.method_10550("PickupDelay");
        }
        if (nbt.method_10545("Owner")) {
            owner = nbt.method_25926("Owner");
        }
        stack = class_1799.method_7915(nbt.method_10562("Item"));
        if (stack.method_7960()) {
            method_31472();
        }
    }
}
