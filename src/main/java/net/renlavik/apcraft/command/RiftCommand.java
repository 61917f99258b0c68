/*
 * Registers an operator-only /rift command tree with Brigadier and routes each branch to a private
 * static handler that does the work and reports back in chat. Handlers parse rift type and rarity
 * names with enum valueOf on the uppercased text, so any letter case works. They then act on the
 * world around the executing player: spawning one rift, giving dormant rift items, running
 * generation attempts on nearby chunks, or walking a cube of block offsets to show, remove, locate
 * or list rifts. The locate and list handlers collect matches and build clickable teleport lines,
 * list via RiftInfo snapshots sorted by distance. Three color helpers turn type, rarity and state
 * into formatting codes. Each handler catches its exceptions and returns 0, while a positive
 * return serves as the command's result count.
 */
package net.renlavik.apcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.item.custom.DormantRiftItem;
import net.renlavik.apcraft.world.feature.RiftGenerationManager;

/**
 * Holds only static members, and the handlers are private, so register is the only path to them:
 * it must be called with the server's command dispatcher before any subcommand can run.
 */
public class RiftCommand {

    // Suggestion providers for tab completion
    private static final SuggestionProvider<class_2168> RIFT_TYPE_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(
                    Arrays.stream(AbstractedRiftBlockEntity.RiftType.values())
                            .map(type -> type.name().toLowerCase()),
                    builder
            );

    /**
     * Works like the type provider: it offers each rarity constant's name in lowercase, and
     * method_9264 narrows the list to what has been typed. The handlers uppercase the input before
     * valueOf, so both "epic" and "EPIC" parse to EPIC.
     */
    private static final SuggestionProvider<class_2168> RIFT_RARITY_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(
                    Arrays.stream(AbstractedRiftBlockEntity.RiftRarity.values())
                            .map(rarity -> rarity.name().toLowerCase()),
                    builder
            );

    /**
     * Builds a single literal tree under "rift". Where an optional argument follows a node, both
     * the shorter node and the longer one call executes, and the shorter one passes a fixed
     * default: a null position for spawn, a count of 1 for give, a radius of 100 for locate and a
     * radius of 50 for list. Type and rarity are plain string arguments rather than enum
     * arguments, so unknown names get past parsing and are rejected inside the handlers.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The permission check sits on the root literal, so it gates every subcommand below it. In
        // locate, type can only follow radius and rarity can only follow type, so filtering by
        // rarity alone also requires naming a type. Integer bounds are enforced by Brigadier
        // before any handler runs: count 1 to 64, clear radius 1 to 100, attempts 1 to 1000, and
        // locate and list radius 1 to 500.
        dispatcher.register(class_2170.method_9247("rift")
                .requires(source -> source.method_9259(2)) // Require operator permissions
                .then(class_2170.method_9247("spawn")
                        .then(class_2170.method_9244("type", StringArgumentType.string())
                                .suggests(RIFT_TYPE_SUGGESTIONS)
                                .then(class_2170.method_9244("rarity", StringArgumentType.string())
                                        .suggests(RIFT_RARITY_SUGGESTIONS)
                                        .executes(context -> spawnRift(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "type"),
                                                StringArgumentType.getString(context, "rarity"),
                                                null // No position - use player's location
                                        ))
                                        .then(class_2170.method_9244("pos", class_2262.method_9698())
                                                .executes(context -> spawnRift(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "type"),
                                                        StringArgumentType.getString(context, "rarity"),
                                                        class_2262.method_9697(context, "pos")
                                                ))
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("type", StringArgumentType.string())
                                        .suggests(RIFT_TYPE_SUGGESTIONS)
                                        .then(class_2170.method_9244("rarity", StringArgumentType.string())
                                                .suggests(RIFT_RARITY_SUGGESTIONS)
                                                .executes(context -> giveDormantRift(
                                                        context.getSource(),
                                                        class_2186.method_9315(context, "player"),
                                                        StringArgumentType.getString(context, "type"),
                                                        StringArgumentType.getString(context, "rarity"),
                                                        1 // Default count of 1
                                                ))
                                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                        .executes(context -> giveDormantRift(
                                                                context.getSource(),
                                                                class_2186.method_9315(context, "player"),
                                                                StringArgumentType.getString(context, "type"),
                                                                StringArgumentType.getString(context, "rarity"),
                                                                IntegerArgumentType.getInteger(context, "count")
                                                        ))
                                                )
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("info")
                        .executes(context -> showRiftInfo(context.getSource()))
                )
                .then(class_2170.method_9247("clear")
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(1, 100))
                                .executes(context -> clearRifts(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radius")
                                ))
                        )
                )
                .then(class_2170.method_9247("test")
                        .then(class_2170.method_9247("generation")
                                .then(class_2170.method_9244("attempts", IntegerArgumentType.integer(1, 1000))
                                        .executes(context -> testGeneration(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "attempts")
                                        ))
                                )
                        )
                )
                .then(class_2170.method_9247("locate")
                        .executes(context -> locateNearestRift(
                                context.getSource(),
                                null, // No type filter
                                null, // No rarity filter
                                100   // Default radius of 100 blocks
                        ))
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(1, 500))
                                .executes(context -> locateNearestRift(
                                        context.getSource(),
                                        null,
                                        null,
                                        IntegerArgumentType.getInteger(context, "radius")
                                ))
                                .then(class_2170.method_9244("type", StringArgumentType.string())
                                        .suggests(RIFT_TYPE_SUGGESTIONS)
                                        .executes(context -> locateNearestRift(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "type"),
                                                null,
                                                IntegerArgumentType.getInteger(context, "radius")
                                        ))
                                        .then(class_2170.method_9244("rarity", StringArgumentType.string())
                                                .suggests(RIFT_RARITY_SUGGESTIONS)
                                                .executes(context -> locateNearestRift(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "type"),
                                                        StringArgumentType.getString(context, "rarity"),
                                                        IntegerArgumentType.getInteger(context, "radius")
                                                ))
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("list")
                        .executes(context -> listNearbyRifts(
                                context.getSource(),
                                50 // Default radius of 50 blocks
                        ))
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(1, 500))
                                .executes(context -> listNearbyRifts(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radius")
                                ))
                        )
                )
        );
    }

    /**
     * Parses both names, picks the target position and hands the spawn to forceSpawnRift. Only
     * that call's boolean result decides the outcome: true gives feedback and a result of 1, false
     * gives an error naming the position and a result of 0.
     */
    private static int spawnRift(class_2168 source, String typeStr, String rarityStr, class_2338 pos) {
        try {
            // A name that matches no constant makes valueOf throw IllegalArgumentException before
            // any world access, and the first catch turns it into the tab-completion hint. For
            // example, "vital" becomes VITAL, while "vitals" throws.
            AbstractedRiftBlockEntity.RiftType riftType = AbstractedRiftBlockEntity.RiftType.valueOf(typeStr.toUpperCase());
            AbstractedRiftBlockEntity.RiftRarity rarity = AbstractedRiftBlockEntity.RiftRarity.valueOf(rarityStr.toUpperCase());

            class_3218 world = source.method_9225();
            // When pos is null, this branch reads the executing player, so it relies on the source
            // being a player. Example: a player standing at 10, 64, -3 gives a spawn position of
            // 10, 69, -3.
            class_2338 spawnPos = pos != null ? pos : source.method_44023().method_24515().method_10086(5); // 5 blocks above player if no pos given

            if (RiftGenerationManager.forceSpawnRift(world, spawnPos, riftType, rarity, true)) {
                // Passing true as the second argument also broadcasts the feedback to other
                // operators. The read-only listing handlers pass false instead.
                source.method_9226(class_2561.method_43470(
                        "§aSpawned " + rarity.name().toLowerCase() + " " + riftType.name().toLowerCase() +
                                " rift at " + spawnPos.method_23854()
                ), true);
                return 1;
            } else {
                source.method_9213(class_2561.method_43470(
                        "§cFailed to spawn rift at " + spawnPos.method_23854() + ". Area may not be clear."
                ));
                return 0;
            }
        } catch (IllegalArgumentException e) {
            // The catch order matters. IllegalArgumentException is a subclass of Exception, so it
            // must come first to get its own message, and Java rejects the reverse order as an
            // unreachable catch.
            source.method_9213(class_2561.method_43470("§cInvalid rift type or rarity. Use tab completion for valid options."));
            return 0;
        } catch (Exception e) {
            // Any other exception is reported with its message, and the command result is 0.
            source.method_9213(class_2561.method_43470("§cError spawning rift: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Creates count separate item stacks, one per loop pass, each with the same type, rarity and
     * cooldown. The command result is count even when some stacks end up dropped on the ground
     * instead of placed in the inventory.
     */
    private static int giveDormantRift(class_2168 source, class_3222 player, String typeStr, String rarityStr, int count) {
        try {
            AbstractedRiftBlockEntity.RiftType riftType = AbstractedRiftBlockEntity.RiftType.valueOf(typeStr.toUpperCase());
            AbstractedRiftBlockEntity.RiftRarity rarity = AbstractedRiftBlockEntity.RiftRarity.valueOf(rarityStr.toUpperCase());

            // Calculate cooldown based on rarity
            int cooldownDays = switch (rarity) {
                // The switch expression covers every rarity with no default branch, so adding a
                // rarity constant breaks compilation here until it is given a day count. Example:
                // EPIC yields 5, which is passed to createDormantRift for every stack.
                case COMMON -> 1;
                case UNCOMMON -> 2;
                case RARE -> 3;
                case EPIC -> 5;
                case LEGENDARY -> 7;
                case EXOTIC -> 14;
                case MYTHIC -> 21;
            };

            // count defaults to 1 and is capped at 64 by the argument. With count 3,
            // createDormantRift runs three times, so each insert or drop gets its own stack
            // object.
            for (int i = 0; i < count; i++) {
                class_1799 dormantRift = DormantRiftItem.createDormantRift(riftType, rarity, cooldownDays);

                // method_7394 reports whether the stack went into the player's inventory. When it
                // returns false, the stack is wrapped in an item entity placed at the player's
                // exact coordinates.
                if (!player.method_31548().method_7394(dormantRift)) {
                    // Drop at player's feet if inventory is full
                    class_1542 itemEntity = new class_1542(player.method_14220(),
                            player.method_23317(), player.method_23318(), player.method_23321(), dormantRift);
                    // The item entity is spawned in the player's own world, taken from the player
                    // rather than from the command source.
                    player.method_14220().method_8649(itemEntity);
                }
            }

            // The giver's message names the count, rarity, type and recipient, and is broadcast to
            // operators.
            source.method_9226(class_2561.method_43470(
                    "§aGave " + count + " " + rarity.name().toLowerCase() + " " + riftType.name().toLowerCase() +
                            " dormant rift(s) to " + player.method_5477().getString()
            ), true);

            // The recipient gets a separate, shorter message. The false flag places it in chat
            // rather than in the action bar.
            player.method_7353(class_2561.method_43470("§aReceived " + count + " dormant rift(s)!"), false);
            return count;

        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470("§cInvalid rift type or rarity. Use tab completion for valid options."));
            return 0;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError giving dormant rift: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Checks a fixed cube of offsets from -50 to 50 on each axis, which is 101^3 = 1,030,301
     * positions. It prints each rift the moment it is found, so entries follow scan order (x, then
     * y, then z, each ascending) rather than distance. The command result is the number found.
     */
    private static int showRiftInfo(class_2168 source) {
        try {
            class_3222 player = source.method_44023();
            class_2338 playerPos = player.method_24515();
            class_3218 world = source.method_9225();

            // Unlike locate and list, this radius is fixed and cannot be set by the command.
            int searchRadius = 50;
            int riftCount = 0;

            source.method_9226(class_2561.method_43470("§6=== Nearby Rifts (within " + searchRadius + " blocks) ==="), false);

            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int y = -searchRadius; y <= searchRadius; y++) {
                    for (int z = -searchRadius; z <= searchRadius; z++) {
                        class_2338 checkPos = playerPos.method_10069(x, y, z);
                        // Only the block entity is tested here, not the block itself, so any
                        // position whose block entity is a rift entity counts.
                        class_2586 blockEntity = world.method_8321(checkPos);

                        if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
                            riftCount++;
                            // Distance is the square root of the squared block distance. Example:
                            // an offset of 3, 4, 0 gives 25, which prints as 5.0 blocks.
                            double distance = Math.sqrt(checkPos.method_10262(playerPos));

                            // Each code from the helpers prefixes the name it colors, and the §7
                            // codes in the format string switch the text between names back to
                            // gray.
                            String typeColor = getRiftTypeColor(riftEntity.getRiftType());
                            String rarityColor = getRarityColor(riftEntity.getRarity());
                            String stateColor = getStateColor(riftEntity.getState());

                            source.method_9226(class_2561.method_43470(
                                    String.format("§7%d. %s%s §7%s%s §7- %s%s §7(%.1f blocks)",
                                            riftCount,
                                            typeColor, riftEntity.getRiftType().name(),
                                            rarityColor, riftEntity.getRarity().name(),
                                            stateColor, riftEntity.getState().name(),
                                            distance)
                            ), false);

                            // An indented second line is added only for rifts that report being in
                            // battle, showing the current wave over the maximum.
                            if (riftEntity.isInBattle()) {
                                source.method_9226(class_2561.method_43470(
                                        "   §7Wave: §e" + riftEntity.getCurrentWave() + "/" + riftEntity.getMaxWaves()
                                ), false);
                            }
                        }
                    }
                }
            }

            // The header goes out before the scan, so when nothing is found the empty message
            // appears under it.
            if (riftCount == 0) {
                source.method_9226(class_2561.method_43470("§7No rifts found nearby."), false);
            } else {
                source.method_9226(class_2561.method_43470("§6Found " + riftCount + " rift(s) total."), false);
            }

            return riftCount;

        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError getting rift info: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Removes every block whose block entity is a rift, within a cube of side 2r+1 around the
     * player's block position. At the maximum radius of 100 that is 201^3 = 8,120,601 positions.
     * The number of positions hit becomes the command result.
     */
    private static int clearRifts(class_2168 source, int radius) {
        try {
            class_3222 player = source.method_44023();
            class_2338 playerPos = player.method_24515();
            class_3218 world = source.method_9225();
            int clearedCount = 0;

            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 checkPos = playerPos.method_10069(x, y, z);
                        class_2586 blockEntity = world.method_8321(checkPos);

                        if (blockEntity instanceof AbstractedRiftBlockEntity) {
                            // The counter goes up after every removal call without checking that
                            // call's boolean result, so it counts rifts found rather than
                            // confirmed removals.
                            world.method_8650(checkPos, false);
                            clearedCount++;
                        }
                    }
                }
            }

            // The summary is broadcast to operators as well, since the command changes the world.
            source.method_9226(class_2561.method_43470(
                    "§aCleared " + clearedCount + " rift(s) within " + radius + " blocks."
            ), true);

            return clearedCount;

        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError clearing rifts: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Calls attemptRiftGeneration attempts times on randomly chosen chunks near the player and
     * counts the calls that return true. The success count becomes the command result, and a
     * summary line reports both counts and the rate.
     */
    private static int testGeneration(class_2168 source, int attempts) {
        try {
            class_3218 world = source.method_9225();
            int successCount = 0;

            source.method_9226(class_2561.method_43470("§6Testing rift generation with " + attempts + " attempts..."), false);

            for (int i = 0; i < attempts; i++) {
                // Generate a random chunk near the player
                class_3222 player = source.method_44023();
                class_2338 playerPos = player.method_24515();

                // Shifting right by 4 divides the block coordinate by 16, rounding down, which
                // gives the chunk index: x 100 gives chunk 6 and x -1 gives chunk -1.
                // method_43048(21) yields 0 to 20, so subtracting 10 gives an offset of -10 to 10,
                // and for x 100 the chunk X falls in 6 - 10 = -4 through 6 + 10 = 16. The same
                // chunk can be drawn more than once.
                int chunkX = (playerPos.method_10263() >> 4) + world.method_8409().method_43048(21) - 10;
                int chunkZ = (playerPos.method_10260() >> 4) + world.method_8409().method_43048(21) - 10;

                class_1923 chunkPos = new class_1923(chunkX, chunkZ);
                if (RiftGenerationManager.attemptRiftGeneration(world, chunkPos)) {
                    successCount++;
                }

            }

            // The cast comes before the division to avoid integer division. Example: 3 successes
            // in 8 attempts give 0.375 * 100, printed as 37.50%. attempts is at least 1, so there
            // is no division by zero.
            double successRate = (double) successCount / attempts * 100.0;
            source.method_9226(class_2561.method_43470(
                    String.format("§aGeneration test complete. %d successful generations out of %d attempts (%.2f%% rate)",
                            successCount, attempts, successRate)), false);

            return successCount;

        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError testing generation: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Finds the single closest rift in a cube scan, optionally requiring a given type, rarity or
     * both. It prints that rift's rarity, type, state, coordinates and distance, followed by a
     * clickable teleport line. The result is 1 when a rift is found and 0 when none matches or an
     * error occurs.
     */
    private static int locateNearestRift(class_2168 source, String typeStr, String rarityStr, int radius) {
        try {
            class_3222 player = source.method_44023();
            class_3218 world = source.method_9225();
            class_2338 playerPos = player.method_24515();

            // Parse filters
            AbstractedRiftBlockEntity.RiftType filterType = null;
            AbstractedRiftBlockEntity.RiftRarity filterRarity = null;

            // A null string means no filter. A non-null name that matches no constant throws
            // before the scan starts and lands in the IllegalArgumentException catch.
            if (typeStr != null) {
                filterType = AbstractedRiftBlockEntity.RiftType.valueOf(typeStr.toUpperCase());
            }
            if (rarityStr != null) {
                filterRarity = AbstractedRiftBlockEntity.RiftRarity.valueOf(rarityStr.toUpperCase());
            }

            class_2338 nearestRift = null;
            // Starting at Double.MAX_VALUE guarantees that the first matching rift wins the
            // comparison.
            double nearestDistance = Double.MAX_VALUE;
            AbstractedRiftBlockEntity.RiftType nearestType = null;
            AbstractedRiftBlockEntity.RiftRarity nearestRarity = null;
            AbstractedRiftBlockEntity.RiftState nearestState = null;

            // Search within the specified radius
            // This scans a cube, not a sphere, of (2r+1)^3 positions. At the maximum radius of 500
            // that is about 1.003 billion lookups on the command thread. A corner hit can be up to
            // r times the square root of 3 away, so about 866 blocks for r = 500.
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 checkPos = playerPos.method_10069(x, y, z);

                        // Check if it's a rift block
                        if (world.method_8320(checkPos).method_26204() == ModBlocks.ABSTRACTED_RIFT) {
                            // Both tests must pass: the block at the position must be
                            // ABSTRACTED_RIFT, and its block entity must be a rift entity. A
                            // position that fails either test is skipped.
                            class_2586 blockEntity = world.method_8321(checkPos);

                            if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
                                // Apply filters
                                if (filterType != null && riftEntity.getRiftType() != filterType) {
                                    // A filter mismatch skips this rift without touching the
                                    // nearest-so-far values.
                                    continue;
                                }
                                if (filterRarity != null && riftEntity.getRarity() != filterRarity) {
                                    continue;
                                }

                                double distance = Math.sqrt(playerPos.method_10262(checkPos));
                                // The strict less-than keeps the earlier find on a tie. Among
                                // equally distant rifts, the one reported is the first reached in
                                // scan order, with x, then y, then z counting up from -r.
                                if (distance < nearestDistance) {
                                    // Type, rarity and state are captured along with the position,
                                    // so the final message describes the same rift that won the
                                    // distance test.
                                    nearestDistance = distance;
                                    nearestRift = checkPos;
                                    nearestType = riftEntity.getRiftType();
                                    nearestRarity = riftEntity.getRarity();
                                    nearestState = riftEntity.getState();
                                }
                            }
                        }
                    }
                }
            }

            // filterMsg stays empty unless at least one filter was given. The default call
            // therefore reads "No rifts found within 100 blocks".
            if (nearestRift == null) {
                String filterMsg = "";
                if (filterType != null || filterRarity != null) {
                    filterMsg = " matching filters";
                }
                source.method_9226(class_2561.method_43470(
                        "§eNo rifts found within " + radius + " blocks" + filterMsg
                ), false);
                return 0;
            }

            // Display found rift
            String typeColor = getRiftTypeColor(nearestType);
            String rarityColor = getRarityColor(nearestRarity);
            String stateColor = getStateColor(nearestState);

            // §r resets formatting between the parts so each color covers only its own name. Here
            // rarity is printed before type, the reverse of the info listing's order.
            source.method_9226(class_2561.method_43470(
                    String.format("§aNearest rift: %s%s §r%s%s §r%s[%s]",
                            rarityColor, nearestRarity.name(),
                            typeColor, nearestType.name(),
                            stateColor, nearestState.name())
            ), false);

            // The distance shown is the value that won the search, rounded to one decimal place.
            source.method_9226(class_2561.method_43470(
                    String.format("§7Location: §f%d, %d, %d §7(§f%.1f§7 blocks away)",
                            nearestRift.method_10263(), nearestRift.method_10264(), nearestRift.method_10260(),
                            nearestDistance)
            ), false);

            // Offer to teleport
            class_2338 finalNearestRift = nearestRift;
            // nearestRift is reassigned inside the loop, so it is not effectively final and the
            // style lambda could not capture it; the finalNearestRift copy can be captured.
            // Clicking runs /tp @s for whoever clicks, to the rift's x and z and two blocks below
            // its y. Example: a rift at 12, 70, -8 gives /tp @s 12 68 -8.
            class_2561 teleportButton = class_2561.method_43470("§a[Click to Teleport]")
                    .method_27694(style -> style
                            .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                    String.format("/tp @s %d %d %d", finalNearestRift.method_10263(), finalNearestRift.method_10264() - 2, finalNearestRift.method_10260())))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                    class_2561.method_43470("§7Teleport to rift"))));

            // The button is sent as its own chat message, after the name and location lines.
            source.method_9226(teleportButton, false);

            return 1;

        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470("§cInvalid rift type or rarity. Use tab completion for valid options."));
            return 0;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError locating rift: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Uses the same cube scan and the same two-part rift check as locate, with a radius of 1 to
     * 500 and a default of 50 (101^3 positions). Each match is recorded as a RiftInfo, the list is
     * sorted by distance, and at most the ten closest are shown, each as a clickable line. The
     * command result is the total found, not the number shown.
     */
    private static int listNearbyRifts(class_2168 source, int radius) {
        try {
            class_3222 player = source.method_44023();
            class_3218 world = source.method_9225();
            class_2338 playerPos = player.method_24515();

            // Collect all rifts within radius
            java.util.List<RiftInfo> rifts = new ArrayList<>();

            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 checkPos = playerPos.method_10069(x, y, z);

                        // Check if it's a rift block
                        if (world.method_8320(checkPos).method_26204() == ModBlocks.ABSTRACTED_RIFT) {
                            class_2586 blockEntity = world.method_8321(checkPos);

                            if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
                                double distance = Math.sqrt(playerPos.method_10262(checkPos));
                                // Type, rarity, state and distance are copied at scan time, so the
                                // later sorting and display never read the block entity again.
                                rifts.add(new RiftInfo(checkPos, riftEntity.getRiftType(),
                                        riftEntity.getRarity(), riftEntity.getState(), distance));
                            }
                        }
                    }
                }
            }

            // With no matches the handler returns 0 before any header is sent.
            if (rifts.isEmpty()) {
                source.method_9226(class_2561.method_43470(
                        "§eNo rifts found within " + radius + " blocks"
                ), false);
                return 0;
            }

            // Sort by distance
            rifts.sort((a, b) -> Double.compare(a.distance, b.distance));

            // Display header
            source.method_9226(class_2561.method_43470(
                    String.format("§6Found %d rift%s within %d blocks:",
                            rifts.size(), rifts.size() == 1 ? "" : "s", radius)
            ), false);

            // Display rifts (limit to prevent chat spam)
            int displayCount = Math.min(rifts.size(), 10);
            // By this point the list is sorted ascending by distance. List.sort is stable, so
            // rifts at equal distances keep their scan order. The header says "rift" only when
            // exactly one was found. The loop shows min(size, 10) entries: 13 rifts show the ten
            // closest and are followed by "... and 3 more".
            for (int i = 0; i < displayCount; i++) {
                // info is a new local on each pass and is never reassigned, so the style lambda
                // can capture it directly, without the final copy that locate needs.
                RiftInfo info = rifts.get(i);

                String typeColor = getRiftTypeColor(info.type);
                String rarityColor = getRarityColor(info.rarity);
                String stateColor = getStateColor(info.state);

                // Create clickable teleport option
                class_2561 riftLine = class_2561.method_43470(
                        String.format("§7%d. %s%s %s%s %s[%s] §7- §f%.1f blocks",
                                i + 1, rarityColor, info.rarity.name(),
                                typeColor, info.type.name(),
                                stateColor, info.state.name(),
                                info.distance)
                ).method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                String.format("/tp @s %d %d %d", info.pos.method_10263(), info.pos.method_10264() - 2, info.pos.method_10260())))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43470(String.format("§7Click to teleport\n§7Coordinates: %d, %d, %d",
                                        info.pos.method_10263(), info.pos.method_10264(), info.pos.method_10260())))));

                // The hover text shows the rift's own coordinates, while the click command targets
                // two blocks below it, as in locate.
                source.method_9226(riftLine, false);
            }

            // The threshold matches the display cap, so the overflow count is exactly the number
            // of entries not shown.
            if (rifts.size() > 10) {
                source.method_9226(class_2561.method_43470(
                        String.format("§7... and %d more", rifts.size() - 10)
                ), false);
            }

            return rifts.size();

        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("§cError listing rifts: " + e.getMessage()));
            return 0;
        }
    }

    // Helper class for rift information
    private static class RiftInfo {
        /**
         * Fields are final and set once in the constructor, so each RiftInfo is a fixed snapshot
         * of one scan hit, and distance serves as the sort key.
         */
        final class_2338 pos;
        final AbstractedRiftBlockEntity.RiftType type;
        final AbstractedRiftBlockEntity.RiftRarity rarity;
        final AbstractedRiftBlockEntity.RiftState state;
        final double distance;

        RiftInfo(class_2338 pos, AbstractedRiftBlockEntity.RiftType type,
                 AbstractedRiftBlockEntity.RiftRarity rarity,
                 AbstractedRiftBlockEntity.RiftState state, double distance) {
            this.pos = pos;
            this.type = type;
            this.rarity = rarity;
            this.state = state;
            this.distance = distance;
        }
    }

    // Helper methods for colors
    private static String getRiftTypeColor(AbstractedRiftBlockEntity.RiftType type) {
        // This switch expression covers every type with no default, so adding a type constant
        // breaks compilation here. The returned codes prefix the type names printed by info,
        // locate and list.
        return switch (type) {
            case VITAL -> "§a";      // Green
            case FORTIFIED -> "§6";  // Gold
            case DEADLY -> "§4";     // Dark Red
            case PURE -> "§d";       // Light Purple
        };
    }

    private static String getRarityColor(AbstractedRiftBlockEntity.RiftRarity rarity) {
        // Several of these codes are also used for types (green, gold and light purple), so color
        // alone cannot tell a type from a rarity; only the name printed after the code can.
        return switch (rarity) {
            case COMMON -> "§f";     // White
            case UNCOMMON -> "§a";   // Green
            case RARE -> "§9";       // Blue
            case EPIC -> "§5";       // Dark Purple
            case LEGENDARY -> "§6";  // Gold
            case EXOTIC -> "§b";     // Aqua
            case MYTHIC -> "§d";     // Light Purple
        };
    }

    private static String getStateColor(AbstractedRiftBlockEntity.RiftState state) {
        // DORMANT and LANDED map to the same gray, so in chat those two states differ only by
        // their printed names.
        return switch (state) {
            case DORMANT -> "§7";    // Gray
            case ACTIVE -> "§c";     // Red
            case COOLDOWN -> "§e";   // Yellow
            case DEFEATED -> "§a";   // Green
            case LANDED -> "§7";     // Gray
        };
    }
}
