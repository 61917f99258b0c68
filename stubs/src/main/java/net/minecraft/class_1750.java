// Stand-in for Minecraft's ItemPlacementContext (intermediary class_1750).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

// A block counts as replaceable here when its material is (air, fluids, fire, snow layers).
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.field_6002, player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    protected class_1750(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.placementPos = hit.method_17777().method_10093(hit.method_17780());
        this.canReplaceExisting = world.method_8320(hit.method_17777()).method_26207().method_15800();
    }

    // getBlockPos: the clicked block when it can be replaced, else the block next to the clicked side.
    @Override
    public class_2338 method_8037() {
        return this.canReplaceExisting ? super.method_8037() : this.placementPos;
    }

    // canPlace
    public boolean method_7716() {
        return this.canReplaceExisting || this.method_8045().method_8320(this.method_8037()).method_26207().method_15800();
    }

    // getPlayerLookDirection: the direction closest to where the player looks (NORTH without a player).
    public class_2350 method_7715() {
        class_1657 player = this.method_8036();
        if (player == null) {
            return class_2350.field_11043;
        }
        class_243 look = player.method_5720();
        class_2350 best = class_2350.field_11043;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 direction : class_2350.values()) {
            double dot = look.field_1352 * direction.method_10148() + look.field_1351 * direction.method_10164()
                    + look.field_1350 * direction.method_10165();
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }
}
