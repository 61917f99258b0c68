package net.renlavik.apcraft.world.feature;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3298;
import net.minecraft.class_5819;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;

/**
 * Manages natural rift spawning in the world
 */
public class RiftGenerationManager {

    private static final int RIFT_SPAWN_CHANCE = 100; // 1% chance per attempt

    // Weighted rarity distribution, in RiftRarity declaration order
    private static final int[] RARITY_WEIGHTS = {100, 50, 25, 10, 3, 1, 1};

    // Weighted type distribution, in RiftType declaration order
    private static final int[] TYPE_WEIGHTS = {40, 30, 20, 10};

    /**
     * Runs one natural spawn attempt for a chunk and returns whether it placed a rift. Each stage
     * can end it without placing anything: the 1-in-100 roll, the position search, the config
     * lookup, then the strict area check inside forceSpawnRift.
     */
    public static boolean attemptRiftGeneration(class_3218 world, class_1923 chunkPos) {
        class_5819 random = world.method_8409();

        // 1% chance to spawn a rift
        if (random.method_43048(RIFT_SPAWN_CHANCE) != 0) {
            // Only a roll of 0 passes, so raising RIFT_SPAWN_CHANCE makes spawns rarer: 100 gives
            // 1 in 100.
            return false;
        }

        // Find a suitable position above the surface
        class_2338 spawnPos = findSuitablePosition(world, chunkPos, random);
        if (spawnPos == null) {
            return false;
        }

        // Determine rift properties using weighted randomness
        AbstractedRiftBlockEntity.RiftType type = selectRiftType(random);
        // Type and rarity are drawn only after a position is found, so a failed search consumes no
        // rolls for them.
        AbstractedRiftBlockEntity.RiftRarity rarity = selectRiftRarity(random);

        // Check if config exists for this combination
        String configName = type.name().toLowerCase() + "_" + rarity.name().toLowerCase();
        // The config is checked before placing, so a type and rarity pair without a JSON file is
        // never placed. For example, VITAL with COMMON looks up
        // apcraft:rift_config/vital_common.json.
        if (!configExists(world, configName)) {
            Apcraft.LOGGER.debug("No config found for {}, skipping generation", configName);
            return false;
        }

        // Place the rift block
        if (forceSpawnRift(world, spawnPos, type, rarity)) {
            Apcraft.LOGGER.info("Generated {} {} rift at {}A",
                rarity.name(), type.name(), spawnPos.method_23854());
            return true;
        }
        return false;
    }

    /**
     * Makes up to 5 tries at a random column offset 0 to 15 from the chunk's base coordinates.
     * Returns null when all 5 fail, and the caller treats that as no spawn.
     */
    private static class_2338 findSuitablePosition(class_3218 world, class_1923 chunkPos, class_5819 random) {
        // Try a few random positions in the chunk
        for (int attempt = 0; attempt < 5; attempt++) {
            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);

            int y = world.method_8624(class_2902.class_2903.field_13202, x, z);
            class_2338 pos = new class_2338(x, y + 3, z); // Float 3 blocks above surface

            if (isPositionSuitable(world, pos)) {
                return pos;
            }
        }

        return null;
    }

    /**
     * All 125 blocks of the box around pos must pass the clearance test before the ground scan
     * runs. The first blocked one returns false.
     */
    private static boolean isPositionSuitable(class_3218 world, class_2338 pos) {
        // Check 5x5x5 area (center + 2 in each direction)
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 checkPos = pos.method_10069(dx, dy, dz);
                    class_2680 state = world.method_8320(checkPos);

                    // Check if position is clear (air or passable blocks)
                    if (!state.method_26215() && !state.method_26207().method_15800()) {
                        return false;
                    }
                }
            }
        }

        // Check if there's a solid block below to connect to (require actual ground)
        boolean hasGround = false;
        // Scans 10 levels starting at the center itself. For pos.y = 70 that is 70 down to 61
        // inclusive.
        for (int y = pos.method_10264(); y > pos.method_10264() - 10; y--) {
            class_2680 groundState = world.method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (groundState.method_26212(world, new class_2338(pos.method_10263(), y, pos.method_10260()))) {
                hasGround = true;
                break;
            }
        }

        if (!hasGround) {
            return false;
        }

        // Don't float rifts above water or lava: the surface block is 4 below, as pos is 3 above
        // the first free level
        class_2338 belowPos = pos.method_10069(0, -4, 0);
        class_2680 below = world.method_8320(belowPos);
        if (below.method_26204() == class_2246.field_10382 ||
            below.method_26204() == class_2246.field_10164) {
            return false;
        }

        return true;
    }

    /**
     * Roll is in [0, 100), because the weights sum to 100. Rolls 0 to 39 pick the first constant,
     * 40 to 69 the second, 70 to 89 the third and 90 to 99 the fourth. TYPE_WEIGHTS is indexed by
     * declaration position, so it needs an entry for every constant, in the same order.
     */
    private static AbstractedRiftBlockEntity.RiftType selectRiftType(class_5819 random) {
        int totalWeight = 0;
        for (int weight : TYPE_WEIGHTS) {
            totalWeight += weight;
        }

        int roll = random.method_43048(totalWeight);
        int cumulative = 0;

        AbstractedRiftBlockEntity.RiftType[] types = AbstractedRiftBlockEntity.RiftType.values();
        for (int i = 0; i < types.length; i++) {
            cumulative += TYPE_WEIGHTS[i];
            if (roll < cumulative) {
                return types[i];
            }
        }

        return AbstractedRiftBlockEntity.RiftType.VITAL; // Fallback
    }

    /**
     * Weights sum to 190. Rolls 0 to 99 pick the first constant, 100 to 149 the second, 150 to 174
     * the third, 175 to 184 the fourth, 185 to 187 the fifth, 188 the sixth and 189 the seventh.
     * About 52.6% of rolls land on the first; the last two get about 0.53% each.
     */
    private static AbstractedRiftBlockEntity.RiftRarity selectRiftRarity(class_5819 random) {
        int totalWeight = 0;
        for (int weight : RARITY_WEIGHTS) {
            totalWeight += weight;
        }

        int roll = random.method_43048(totalWeight);
        int cumulative = 0;

        AbstractedRiftBlockEntity.RiftRarity[] rarities = AbstractedRiftBlockEntity.RiftRarity.values();
        for (int i = 0; i < rarities.length; i++) {
            cumulative += RARITY_WEIGHTS[i];
            if (roll < cumulative) {
                return rarities[i];
            }
        }

        return AbstractedRiftBlockEntity.RiftRarity.COMMON; // Fallback
    }

    private static boolean configExists(class_3218 world, String configName) {
        try {
            Optional<class_3298> resource = world.method_8503().method_34864()
                    .method_14486(new class_2960("apcraft", "rift_config/" + configName + ".json"));
            return resource.isPresent();
        } catch (Exception e) {
            // Any failure during the lookup counts as a missing config, so generation is skipped
            // rather than thrown.
            return false;
        }
    }

    /**
     * Checks if area is clear for rift placement
     * @param lenient If true, only checks center block; if false, requires a clear 3x3x2 area, ground below and no water or lava
     */
    private static boolean isAreaClearForRift(class_3218 world, class_2338 pos, boolean lenient) {
        // Strict mode checks 18 blocks: a 3x3 square at the center's level and the layer above it,
        // with nothing below the center. The ground scan uses the same 10-level range as
        // isPositionSuitable.
        if (lenient) {
            // Lenient mode: only check if center position is air or passable
            class_2680 centerState = world.method_8320(pos);
            if (!centerState.method_26215() && !centerState.method_26207().method_15800()) {
                return false;
            }
            return true;
        }

        // Strict mode: check 3x3x2 area
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    class_2338 checkPos = pos.method_10069(dx, dy, dz);
                    class_2680 state = world.method_8320(checkPos);

                    // Allow air or passable blocks (grass, flowers, etc.)
                    if (!state.method_26215() && !state.method_26207().method_15800()) {
                        return false;
                    }
                }
            }
        }

        // Check if there's ground within 10 blocks below
        boolean hasGround = false;
        for (int y = pos.method_10264(); y > pos.method_10264() - 10; y--) {
            class_2338 groundCheck = new class_2338(pos.method_10263(), y, pos.method_10260());
            if (world.method_8320(groundCheck).method_26212(world, groundCheck)) {
                hasGround = true;
                break;
            }
        }

        if (!hasGround) {
            return false;
        }

        // Don't place rifts inside water or lava
        class_2680 centerState = world.method_8320(pos);
        // Only the center block is compared here; the blocks around it were checked by the
        // clearance test above.
        if (centerState.method_26204() == class_2246.field_10382 ||
            centerState.method_26204() == class_2246.field_10164) {
            return false;
        }

        return true;
    }

    /**
     * Strict version of the area check
     */
    private static boolean isAreaClearForRift(class_3218 world, class_2338 pos) {
        // Strict is the default for callers that pass no mode.
        return isAreaClearForRift(world, pos, false);
    }

    /**
     * Forces spawning a rift at a specific position with specific properties
     * Uses strict placement check
     */
    public static boolean forceSpawnRift(class_3218 world, class_2338 pos, AbstractedRiftBlockEntity.RiftType type, AbstractedRiftBlockEntity.RiftRarity rarity) {
        return forceSpawnRift(world, pos, type, rarity, false);
    }

    /**
     * Forces spawning a rift at a specific position with specific properties
     * @param lenient If true, only the center block has to be clear
     */
    public static boolean forceSpawnRift(class_3218 world, class_2338 pos, AbstractedRiftBlockEntity.RiftType type, AbstractedRiftBlockEntity.RiftRarity rarity, boolean lenient) {
        // Every failure, including exceptions, is logged and returns false, so looping callers can
        // move on to their next position.
        try {
            Apcraft.LOGGER.info("[FORCE SPAWN] Attempting to spawn {} {} rift at {} (lenient: {})",
                rarity.name(), type.name(), pos.method_23854(), lenient);

            // Check if area is clear
            if (!isAreaClearForRift(world, pos, lenient)) {
                Apcraft.LOGGER.warn("[FORCE SPAWN] Area not clear for rift at {}", pos.method_23854());
                return false;
            }

            Apcraft.LOGGER.info("[FORCE SPAWN] Area is clear, placing block...");

            // Place the rift block
            boolean placed = world.method_8652(pos, ModBlocks.ABSTRACTED_RIFT.method_9564(), 3);

            if (!placed) {
                Apcraft.LOGGER.error("[FORCE SPAWN] Failed to set block state at {}", pos.method_23854());
                return false;
            }

            Apcraft.LOGGER.info("[FORCE SPAWN] Block placed, configuring entity...");

            // Set properties
            class_2586 blockEntity = world.method_8321(pos);
            // A false return from here does not undo the placement above; the block stays in the
            // world.
            if (blockEntity instanceof AbstractedRiftBlockEntity riftEntity) {
                riftEntity.setRiftType(type);
                riftEntity.setRarity(rarity);
                // Natural generation always goes through the strict overload, so its rifts are
                // marked as not player-placed.
                riftEntity.setPlayerPlaced(lenient); // Lenient placements count as player-placed
                riftEntity.method_5431();

                Apcraft.LOGGER.info("[FORCE SPAWN] ✓ Successfully placed {} {} rift at {}",
                    rarity.name(), type.name(), pos.method_23854());
                return true;
            }

            Apcraft.LOGGER.error("[FORCE SPAWN] Block entity is not a rift entity at {}: {}",
                pos.method_23854(), blockEntity);
            return false;
        } catch (Exception e) {
            Apcraft.LOGGER.error("[FORCE SPAWN] Exception placing rift at {}", pos.method_23854(), e);
            return false;
        }
    }
}
