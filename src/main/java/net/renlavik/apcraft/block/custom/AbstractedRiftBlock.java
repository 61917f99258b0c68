/*
 * Defines a floating rift block whose data and per-tick logic live in an
 * AbstractedRiftBlockEntity, while the block holds the rift's lifecycle in its STATE property and
 * handles interaction, placement, breaking and effects. A server-side right-click is checked in a
 * fixed order: a LANDED rift is collected as a DORMANT_RIFT item, otherwise an Abstract Stimulus
 * may skip the cooldown, otherwise a status report is printed. Collecting writes rift_type and
 * rarity into the item's NBT, and placement reads the same keys back, so type and rarity survive
 * the trip through an item. updateRiftState writes a new lifecycle state into the block state,
 * which also changes the block's light level.
 */
package net.renlavik.apcraft.block.custom;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.item.ModItems;

public class AbstractedRiftBlock extends class_2237 {
    /**
     * STATE accepts every RiftState constant; FLOATING is a boolean kept in the block state next
     * to it.
     */
    public static final class_2754<AbstractedRiftBlockEntity.RiftState> STATE = class_2754.method_11849("state", AbstractedRiftBlockEntity.RiftState.class, AbstractedRiftBlockEntity.RiftState.values());
    public static final class_2746 FLOATING = class_2746.method_11825("floating");

    /**
     * Coordinates are in sixteenths of a block, so 4 to 12 on each axis gives a centred cube half
     * a block wide, used as the outline shape.
     */
    private static final class_265 RIFT_SHAPE = class_2248.method_9541(4, 4, 4, 12, 12, 12);

    public AbstractedRiftBlock(class_4970.class_2251 settings) {
        // The passed settings are extended here rather than replaced; light comes from the block
        // state, so an ACTIVE rift gives level 10 and every other state gives 5.
        super(settings.method_9629(50.0f, 1200.0f)
                .method_9631(state -> state.method_11654(STATE) == AbstractedRiftBlockEntity.RiftState.ACTIVE ? 10 : 5)
                .method_22488()
                .method_9634());

        // The default state starts DORMANT and floating; this relies on both properties being
        // added in method_9515, or setting them would fail.
        method_9590(method_9595().method_11664()
                .method_11657(STATE, AbstractedRiftBlockEntity.RiftState.DORMANT)
                .method_11657(FLOATING, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties must be registered here for STATE and FLOATING to exist on any state of
        // this block.
        builder.method_11667(STATE, FLOATING);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return RIFT_SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The outline uses RIFT_SHAPE while collision is empty, so the rift can be targeted and
        // clicked but not stood on or bumped into.
        return class_259.method_1073(); // No physical collision
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // All logic runs on the server; the client returns at once without changing anything.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
            // The held stack is read up front but is only used in the stimulus branch.
            class_1799 heldItem = player.method_5998(hand);

            // Check if rift has LANDED and player is clicking to collect
            if (riftEntity.getState() == AbstractedRiftBlockEntity.RiftState.LANDED) {
                // Collect the rift as a Dormant Rift item
                class_1799 dormantRift = new class_1799(ModItems.DORMANT_RIFT);
                // Writes the enum names as plain strings; method_9567 turns them back with valueOf
                // when the item is placed again.
                class_2487 nbt = dormantRift.method_7948();
                nbt.method_10582("rift_type", riftEntity.getRiftType().name());
                nbt.method_10582("rarity", riftEntity.getRarity().name());

                // Give item to player
                if (!player.method_7270(dormantRift)) {
                    // When the inventory cannot take the item, it is dropped at the block centre
                    // (x + 0.5, y + 0.5, z + 0.5) so collecting never loses it.
                    class_1542 itemEntity = new class_1542(world,
                            pos.method_10263() + 0.5,
                            pos.method_10264() + 0.5,
                            pos.method_10260() + 0.5,
                            dormantRift);
                    world.method_8649(itemEntity);
                }

                // Play collection sound
                world.method_8396(null, pos, class_3417.field_15197,
                        class_3419.field_15248, 0.8f, 1.0f);

                // Show collection message
                String rarityColor = getRarityColor(riftEntity.getRarity());
                // Builds one line such as a RARE DEADLY rift giving the rarity code, "RARE", a
                // space, the type code, "DEADLY", then a final code and "Rift collected!".
                String typeColor = getRiftTypeColor(riftEntity.getRiftType());

                player.method_7353(class_2561.method_43470(
                        String.format("%s%s %s%s §aRift collected!",
                                rarityColor,
                                riftEntity.getRarity().name(),
                                typeColor,
                                riftEntity.getRiftType().name())
                ), false);

                // Remove the block
                world.method_8650(pos, false);

                // Returning here keeps a LANDED rift from also reaching the stimulus or info
                // branches.
                return class_1269.field_5812;
            }

            // Check if player is holding Abstract Stimulus to skip cooldown
            if (heldItem.method_7909() == ModItems.ABSTRACT_STIMULUS &&
                    riftEntity.canSkipCooldownWithStimulus()) {

                // Creative players keep their stimulus; everyone else loses one from the stack.
                if (!player.method_31549().field_7477) {
                    heldItem.method_7934(1);
                }

                // Only reached when the block entity reports that a skip is allowed, so a stimulus
                // is never spent on a rift that cannot use it.
                riftEntity.skipCooldownWithStimulus();
                player.method_7353(class_2561.method_43470("§aRift cooldown skipped!"), true);

                // Sound effect for using stimulus
                world.method_8396(null, pos, class_3417.field_14703,
                        class_3419.field_15245, 1.0f, 1.2f);

                return class_1269.field_5812;
            }

            // Show rift info
            showRiftInfo(player, riftEntity);
            // The fallback for any other click, including a stimulus held when no skip is allowed.
            return class_1269.field_5812;
        }

        // Reached only when the position holds no rift block entity.
        return class_1269.field_5814;
    }

    /**
     * Prints a blank separator line and then the type, rarity and state, each coloured by the
     * helpers below, followed by wave progress during battle and cooldown status while dormant.
     */
    private void showRiftInfo(class_1657 player, AbstractedRiftBlockEntity riftEntity) {
        String typeColor = getRiftTypeColor(riftEntity.getRiftType());
        String rarityColor = getRarityColor(riftEntity.getRarity());
        String stateColor = getStateColor(riftEntity.getState());

        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("§l=== ABSTRACTED RIFT ==="), false);
        player.method_7353(class_2561.method_43470("§7Type: " + typeColor + riftEntity.getRiftType().name()), false);
        player.method_7353(class_2561.method_43470("§7Rarity: " + rarityColor + riftEntity.getRarity().name()), false);
        player.method_7353(class_2561.method_43470("§7State: " + stateColor + riftEntity.getState().name()), false);

        if (riftEntity.isInBattle()) {
            player.method_7353(class_2561.method_43470("§7Wave: §e" + riftEntity.getCurrentWave() + "/" + riftEntity.getMaxWaves()), false);
        }

        // lastClearedTime of 0 or less is taken to mean the rift has never been cleared, so no
        // cooldown line is shown.
        if (riftEntity.getState() == AbstractedRiftBlockEntity.RiftState.DORMANT && riftEntity.lastClearedTime > 0) {
            // Whole in-game days are counted at 24000 ticks each, rounded down; for example
            // lastClearedTime 10000 at world time 58000 gives 48000 / 24000 = 2 days.
            long daysPassed = (player.method_37908().method_8510() - riftEntity.lastClearedTime) / 24000;
            // With cooldownDays 3 and 2 days passed, 1 day remains; zero or less means the
            // cooldown is over and the ready message is shown instead.
            long remainingDays = riftEntity.cooldownDays - daysPassed;
            if (remainingDays > 0) {
                player.method_7353(class_2561.method_43470("§cRift is in cooldown for " + remainingDays + " more day(s)"), false);
                player.method_7353(class_2561.method_43470("§7Use §bAbstract Stimulus §7to skip cooldown"), false);
            } else {
                player.method_7353(class_2561.method_43470("§aRift is ready for battle!"), false);
                player.method_7353(class_2561.method_43470("§7Step within range to begin battle"), false);
            }
        }
    }

    /**
     * Each helper switches over every constant of its enum and returns a formatting-code prefix
     * for chat text; a new enum constant needs a case added here.
     */
    private String getRiftTypeColor(AbstractedRiftBlockEntity.RiftType type) {
        return switch (type) {
            case VITAL -> "§a";
            case FORTIFIED -> "§6";
            case DEADLY -> "§4";
            case PURE -> "§d";
        };
    }

    private String getRarityColor(AbstractedRiftBlockEntity.RiftRarity rarity) {
        return switch (rarity) {
            case COMMON -> "§f";
            case UNCOMMON -> "§a";
            case RARE -> "§9";
            case EPIC -> "§5";
            case LEGENDARY -> "§6";
            case EXOTIC -> "§b";
            case MYTHIC -> "§d";
        };
    }

    private String getStateColor(AbstractedRiftBlockEntity.RiftState state) {
        return switch (state) {
            case DORMANT -> "§7";
            case ACTIVE -> "§c";
            case COOLDOWN -> "§e";
            case DEFEATED -> "§a";
            // LANDED shares DORMANT's code.
            case LANDED -> "§7";
        };
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        // The parent logic runs first, and the block entity is looked up only afterwards on the
        // server.
        super.method_9567(world, pos, state, placer, itemStack);

        if (world.field_9236) return;

        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
            // Mark rifts placed by players
            if (placer instanceof class_1657) {
                // Only players mark a rift as player-placed; placements with a null or non-player
                // placer leave the flag unchanged.
                riftEntity.setPlayerPlaced(true);
            }

            // Load data from item if present
            if (itemStack.method_7985()) {
                // Each key is read only if present, so an item with partial NBT sets only the
                // fields it carries; valueOf throws if the stored name matches no enum constant.
                class_2487 nbt = itemStack.method_7969();
                if (nbt.method_10545("rift_type")) {
                    riftEntity.setRiftType(AbstractedRiftBlockEntity.RiftType.valueOf(nbt.method_10558("rift_type")));
                }
                if (nbt.method_10545("rarity")) {
                    riftEntity.setRarity(AbstractedRiftBlockEntity.RiftRarity.valueOf(nbt.method_10558("rarity")));
                }
            }

            // Place effect
            world.method_8396(null, pos, class_3417.field_14802,
                    class_3419.field_15245, 1.0f, 0.8f);

            // Spawn placement particles
            if (world instanceof class_3218 serverWorld) {
                for (int i = 0; i < 20; i++) {
                    // x and z are spread by (random - 0.5) * 2.0, up to one block either side of
                    // the centre, while y sits at the rift's float height.
                    double x = pos.method_10263() + 0.5 + (world.method_8409().method_43058() - 0.5) * 2.0;
                    double y = pos.method_10264() + riftEntity.getFloatHeight();
                    double z = pos.method_10260() + 0.5 + (world.method_8409().method_43058() - 0.5) * 2.0;

                    serverWorld.method_14199(class_2398.field_11214,
                            x, y, z, 1, 0, 0, 0, 0.1);
                }
            }
        }
    }

    /**
     * Creative players pass the check, but only a DEFEATED rift drops an item; for anyone else a
     * non-defeated rift gets just a warning message.
     */
    public void onBreaking(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        if (world.field_9236) return;

        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
            // Survival players may only collect defeated rifts
            if (player.method_31549().field_7477 ||
                    riftEntity.getState() == AbstractedRiftBlockEntity.RiftState.DEFEATED) {

                // If defeated, drop as Dormant Rift item
                if (riftEntity.getState() == AbstractedRiftBlockEntity.RiftState.DEFEATED) {
                    class_1799 dormantRift = new class_1799(ModItems.DORMANT_RIFT);
                    class_2487 nbt = dormantRift.method_7948();
                    nbt.method_10582("rift_type", riftEntity.getRiftType().name());
                    nbt.method_10582("rarity", riftEntity.getRarity().name());

                    // The item spawns at the rift's float height, not at the block base, matching
                    // where the rift appears.
                    class_1542 itemEntity = new class_1542(world,
                            pos.method_10263() + 0.5,
                            pos.method_10264() + riftEntity.getFloatHeight(),
                            pos.method_10260() + 0.5,
                            dormantRift);
                    world.method_8649(itemEntity);

                    player.method_7353(class_2561.method_43470("§aRift collected as Dormant Rift!"), true);
                }
            } else {
                player.method_7353(class_2561.method_43470("§cYou can only collect this rift after defeating it!"), true);
            }
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Every effect is centred on the block's x and z centre at its float height.
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
            double x = pos.method_10263() + 0.5;
            double y = pos.method_10264() + riftEntity.getFloatHeight();
            double z = pos.method_10260() + 0.5;

            // Base particle effect - varies by state
            switch (riftEntity.getState()) {
                case DORMANT -> {
                    // Subtle ambient particles
                    if (random.method_43057() < 0.3f) {
                        world.method_8406(class_2398.field_11214,
                                x + (random.method_43058() - 0.5) * 0.5,
                                y + (random.method_43058() - 0.5) * 0.5,
                                z + (random.method_43058() - 0.5) * 0.5,
                                0, 0.02, 0);
                    }
                }
                case ACTIVE -> {
                    // Intense active particles
                    for (int i = 0; i < 3; i++) {
                        // Three particles every call, spread up to 0.75 either way, with small
                        // random sideways drift and a steady upward speed.
                        world.method_8406(class_2398.field_11240,
                                x + (random.method_43058() - 0.5) * 1.5,
                                y + (random.method_43058() - 0.5) * 1.5,
                                z + (random.method_43058() - 0.5) * 1.5,
                                (random.method_43058() - 0.5) * 0.1,
                                0.05,
                                (random.method_43058() - 0.5) * 0.1);
                    }
                }
                case DEFEATED -> {
                    // Celebratory particles
                    if (random.method_43057() < 0.1f) {
                        world.method_8406(class_2398.field_11211,
                                x + (random.method_43058() - 0.5) * 0.8,
                                y + random.method_43058() * 0.5,
                                z + (random.method_43058() - 0.5) * 0.8,
                                0, 0.1, 0);
                    }
                }
                // COOLDOWN and LANDED rifts show no state particles.
                default -> {
                }
            }

            // Occasional ambient sound
            if (random.method_43057() < 0.01f) {
                // About one call in a hundred plays the ambient sound at the rift's floating
                // point, whatever the state.
                world.method_8486(x, y, z, class_3417.field_14802,
                        class_3419.field_15245, 0.5f, 0.8f, false);
            }
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Placement ignores the block below and around, so a rift can be put down in midair.
        return true; // Can place anywhere
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction,
                                  class_2680 newState, class_1936 world,
                                  class_2338 pos, class_2338 posFrom) {
        // Rifts don't care about neighbor blocks
        return state;
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    @Override
    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return 1.0f;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every rift block creates its own AbstractedRiftBlockEntity, which holds all the data
        // this class reads.
        return new AbstractedRiftBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
                                                             class_2591<T> type) {
        // The ticker is only returned when the type matches ABSTRACTED_RIFT.
        return method_31618(type, ModBlockEntities.ABSTRACTED_RIFT,
                (world1, pos, state1, blockEntity) -> AbstractedRiftBlockEntity.tick(world1, pos, state1, blockEntity));
    }

    // Helper method to update block state when rift state changes
    public static void updateRiftState(class_1937 world, class_2338 pos, AbstractedRiftBlockEntity.RiftState newState) {
        // Checks the block again first, so calling this after the rift was removed or replaced
        // does nothing.
        class_2680 currentState = world.method_8320(pos);
        if (currentState.method_26204() instanceof AbstractedRiftBlock) {
            class_2680 newBlockState = currentState.method_11657(STATE, newState);
            // Flag 3 both notifies neighbours and sends the new state to clients, so the light
            // level and the STATE value change for every viewer.
            world.method_8652(pos, newBlockState, 3);
        }
    }
}
