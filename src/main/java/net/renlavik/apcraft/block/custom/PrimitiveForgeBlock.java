package net.renlavik.apcraft.block.custom;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.block.entity.PrimitiveForgeBlockEntity;
import net.renlavik.apcraft.item.ModItems;

/**
 * Forge block with an entity; forges placed side by side count as one forge of up to
 * MAX_FORGE_SIZE blocks, and that size is passed to the entity on use and hammer strikes.
 */
public class PrimitiveForgeBlock extends class_2237 implements class_3737 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * Upper bound for a line of adjacent forges, enforced at placement and used to cap
     * calculateForgeSize; getMaxHandleSize maps only 1 to this value.
     */
    public static final int MAX_FORGE_SIZE = 3;

    public PrimitiveForgeBlock(class_4970.class_2251 settings) {
        super(settings
                .method_22488()
                .method_9629(3.5f, 6.0f)
                .method_29292()
                .method_9631(state -> 0));
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PrimitiveForgeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The lambda relies on method_31618 pairing the ticker with PRIMITIVE_FORGE;
        // it is returned for client and server worlds alike.
        return method_31618(type, ModBlockEntities.PRIMITIVE_FORGE,
                (tickWorld, tickPos, tickState, blockEntity) ->
                        PrimitiveForgeBlockEntity.tick(tickWorld, tickPos, tickState, blockEntity));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, WATERLOGGED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING is the opposite of method_7715(); up and down are replaced with field_11043
        // below, so placement never stores a vertical facing.
        class_2350 facing = ctx.method_7715().method_10153();
        class_3610 fluidState = ctx.method_8045().method_8316(ctx.method_8037());
        // Only an exact field_15910 match waterlogs the forge; unlike IonCrystalBlock, charged
        // water does not.
        boolean waterlogged = fluidState.method_15772() == class_3612.field_15910;

        // Prevent placing on top/bottom faces - only horizontal directions allowed
        if (facing == class_2350.field_11036 || facing == class_2350.field_11033) {
            facing = class_2350.field_11043;
        }

        return this.method_9564()
                .method_11657(FACING, facing)
                .method_11657(WATERLOGGED, waterlogged);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    // Rotation handling
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    // Mirror handling
    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_2248.method_9541(0, 0, 0, 16, 12, 16);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                              class_1268 hand, class_3965 hit) {
        class_1799 heldItem = player.method_5998(hand);

        // Check if player is using forging hammer
        if (heldItem.method_31574(ModItems.FORGING_HAMMER)) {
            // The hammer path takes priority over normal use, on both sides.
            return handleHammerInteraction(world, pos, player, hand);
        }

        // Otherwise, hand the interaction to the block entity
        if (world.method_8321(pos) instanceof PrimitiveForgeBlockEntity forge) {
            // Calculate forge size by checking adjacent blocks
            int forgeSize = calculateForgeSize(world, pos, state.method_11654(FACING));
            // The size is recomputed from the current neighbours on every use.
            return forge.onUse(world, player, hand, forgeSize);
        } else if (!world.field_9236 && world.method_8321(pos) instanceof PrimitiveForgeBlockEntity blockEntity) {
            // On server side, use the static forge size
            int forgeSize = PrimitiveForgeBlockEntity.getForgeSize();
            return blockEntity.onUse(world, player, hand, forgeSize);
        }

        return class_1269.field_5811;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        // Server side and players only. The size comes from calculateForgeSize; a size of 1 sends
        // no message.
        if (!world.field_9236 && placer instanceof class_1657 player) {
            // Tell the placing player how large the forge is
            int forgeSize = calculateForgeSize(world, pos, state.method_11654(FACING));
            if (forgeSize == MAX_FORGE_SIZE) {
                player.method_7353(class_2561.method_30163("You've created a maximum-size forge (" + MAX_FORGE_SIZE + " blocks)!"), false);
            } else if (forgeSize > 1) {
                player.method_7353(class_2561.method_30163("Forge size: " + forgeSize + " blocks"), false);
            }
        }
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block becomes a different block, so state-only changes such as
        // waterlogging keep the inventory; super is skipped then too.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof PrimitiveForgeBlockEntity forge) {
                // Flag to track if we've already dropped the completed tool
                boolean hasDroppedCompletedTool = false;

                // Drop fuel/items, but only drop the completed tool once
                for (int i = 0; i < forge.method_5439(); i++) {
                    // Every non-empty slot drops at the block centre except slot 5, the finished
                    // tool.
                    class_1799 stack = forge.method_5438(i);
                    if (!stack.method_7960()) {
                        // Special handling for slot 5 (completed tool)
                        if (i == PrimitiveForgeBlockEntity.OUTPUT_SLOT) {
                            // Only drop the completed tool once
                            if (!hasDroppedCompletedTool) {
                                // Slot 5 drops from the forge that holds it. It is then cleared
                                // from every connected forge so breaking the others cannot drop it
                                // again.
                                class_1542 itemEntity = new class_1542(world,
                                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                                world.method_8649(itemEntity);
                                hasDroppedCompletedTool = true;

                                // Clear the result slot from all connected forges
                                forge.clearResultFromConnectedForges();
                            }
                        } else {
                            // Drop all other items normally
                            class_1542 itemEntity = new class_1542(world,
                                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                            world.method_8649(itemEntity);
                        }
                    }
                }

                // Notify connected forges that this one was removed
                forge.notifyConnectedForgesOfRemoval(world, pos);
            }
            // super runs last, after the inventory and connected forges were handled while the
            // block entity was still in place.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    // Add placement validation
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Base placement rules come first; the line limit is checked only when they pass.
        if (!super.method_9558(state, world, pos)) {
            return false;
        }

        // Check if we're trying to create a line that's too long
        if (!isValidForgeArrangement(world, pos)) {
            return false;
        }

        return true;
    }

    /**
     * For both horizontal axes, counts unbroken forges on each side, up to MAX_FORGE_SIZE per
     * side, and rejects a run longer than MAX_FORGE_SIZE including this spot. Two east and one
     * west gives 2 + 1 + 1 = 4 > 3, so placement fails; one on each side gives 3 and passes.
     */
    private boolean isValidForgeArrangement(class_4538 world, class_2338 pos) {
        // Check in all four horizontal directions for continuous forge blocks
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            // Skip the vertical axis
            if (axis == class_2350.class_2351.field_11052) continue;

            int positiveCount = 0;
            for (int i = 1; i <= MAX_FORGE_SIZE; i++) {
                // Any PrimitiveForgeBlock counts, whatever its facing; the first other block ends
                // the run.
                class_2338 checkPos = pos.method_10079(class_2350.method_10169(axis, class_2350.class_2352.field_11056), i);
                if (world.method_8320(checkPos).method_26204() instanceof PrimitiveForgeBlock) {
                    positiveCount++;
                } else {
                    break;
                }
            }

            int negativeCount = 0;
            for (int i = 1; i <= MAX_FORGE_SIZE; i++) {
                class_2338 checkPos = pos.method_10079(class_2350.method_10169(axis, class_2350.class_2352.field_11060), i);
                if (world.method_8320(checkPos).method_26204() instanceof PrimitiveForgeBlock) {
                    negativeCount++;
                } else {
                    break;
                }
            }

            // If we exceed max size, don't allow placement
            if (positiveCount + negativeCount + 1 > MAX_FORGE_SIZE) {
                return false;
            }
        }

        return true;
    }

    private class_1269 handleHammerInteraction(class_1937 world, class_2338 pos, class_1657 player, class_1268 hand) {
        // The client reports success without changing anything; only the server does the work,
        // which the class_3218 cast below depends on.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Calculate the forge size from this position
        class_2350 facing = world.method_8320(pos).method_11654(FACING);
        int forgeSize = calculateForgeSize(world, pos, facing);

        // If we have a BlockEntity, use it to handle hammer strike
        if (world.method_8321(pos) instanceof PrimitiveForgeBlockEntity forge) {
            // Pass forge size to the hammer strike handler
            class_1269 result = forge.handleHammerStrike(world, player, forgeSize);

            // Damage the hammer if the strike was successful
            if (result == class_1269.field_5812 && !player.method_31549().field_7477) {
                // Durability is spent only on a successful strike, and not when
                // player.method_31549().field_7477 is set.
                class_1799 hammer = player.method_5998(hand);
                hammer.method_7956(1, player, p -> p.method_20236(hand));
            }

            // Play sound and particles if successful
            if (result == class_1269.field_5812) {
                ((class_3218) world).method_14199(
                        class_2398.field_11205,
                        pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                        10, 0.2, 0.1, 0.2, 0.1
                );
                // A null player leaves no one out of hearing the sound, the striker included.
                world.method_8396(null, pos, class_3417.field_14559,
                        class_3419.field_15245, 0.5f, 1.0f);
            }

            return result;
        }

        return class_1269.field_5811;
    }

    /**
     * Counts unbroken forges perpendicular to facing, at most two per side and regardless of their
     * own facing, then caps at MAX_FORGE_SIZE: two on each side gives 5, returned as 3.
     */
    public int calculateForgeSize(class_1937 world, class_2338 pos, class_2350 facing) {
        // Start with the current block
        int size = 1;

        // Check both sides perpendicular to the facing
        class_2350 rightDir = facing.method_10170();
        class_2350 leftDir = facing.method_10160();

        // Check positions to the right
        for (int i = 1; i < 3; i++) {
            class_2338 rightPos = pos.method_10079(rightDir, i);
            if (world.method_8320(rightPos).method_26204() instanceof PrimitiveForgeBlock) {
                size++;
            } else {
                break;
            }
        }

        // Check positions to the left
        for (int i = 1; i < 3; i++) {
            class_2338 leftPos = pos.method_10079(leftDir, i);
            if (world.method_8320(leftPos).method_26204() instanceof PrimitiveForgeBlock) {
                size++;
            } else {
                break;
            }
        }

        return Math.min(size, MAX_FORGE_SIZE); // Cap at MAX_FORGE_SIZE
    }

    // Helper method to get max handle size based on forge size
    public static String getMaxHandleSize(int forgeSize) {
        // Sizes outside 1 to 3, including 0 or negatives, fall back to short.
        return switch (forgeSize) {
            case 1 -> "short";   // 1 block: short handle
            case 2 -> "medium";  // 2 blocks: medium handle
            case 3 -> "long";    // 3 blocks: long handle
            default -> "short";
        };
    }
}
