// Stand-in for Minecraft's ItemUsageContext (intermediary class_1838).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Only the block position and side of the hit are exposed, while Minecraft's class also gives the
 * exact hit point and the player's facing.
 */
public class class_1838 {
    @Nullable
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hit;
    private final class_1937 world;
    private final class_1799 stack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.field_6002, player, hand, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.stack = stack;
        this.world = world;
    }

    // getHitResult
    protected final class_3965 method_30344() {
        return this.hit;
    }

    // getBlockPos
    public class_2338 method_8037() {
        return this.hit.method_17777();
    }

    // getSide
    public class_2350 method_8038() {
        return this.hit.method_17780();
    }

    // getStack
    public class_1799 method_8041() {
        return this.stack;
    }

    // getPlayer
    @Nullable
    public class_1657 method_8036() {
        return this.player;
    }

    // getHand
    public class_1268 method_20287() {
        return this.hand;
    }

    // getWorld
    public class_1937 method_8045() {
        return this.world;
    }
}
