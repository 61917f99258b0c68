package net.renlavik.apcraft.world.feature;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;

/**
 * Rift generator driven by server ticks; its batches run on the server thread
 */
public class RiftGenerator {

    /**
     * Keys are the world's id and the packed chunk coordinates, so each world marks its own
     * chunks. Entries are removed only by clearProcessedChunks.
     */
    private static final Set<String> processedChunks = new HashSet<>();

    // Configuration
    private static final int GENERATION_INTERVAL = 40; // Check every 40 ticks
    /**
     * The sampling loop also stops at the player count, so a world gets min(5, players) samples
     * per batch.
     */
    private static final int CHUNKS_PER_BATCH = 5; // Check a few chunks per batch

    // Spawn rate configuration
    private static final int RIFT_CHANCE = 50; // 1 in 50 chance per chunk
    /**
     * Shared across all worlds and chunks. It counts failed rolls, not failed placements, and is
     * reset as soon as a spawn is scheduled, whether or not the placement later succeeds.
     */
    private static int failedAttempts = 0;
    /**
     * After 10 failed rolls in a row, the next loaded chunk checked spawns without a roll, so at
     * most 11 checks pass between scheduled spawns.
     */
    private static final int GUARANTEED_SPAWN_AFTER = 10; // Force spawn after 10 failed attempts

    /**
     * Starting at 0 means the first batch runs once the server tick value reaches 40.
     */
    private static long lastGenerationTime = 0;
    private static boolean isGenerating = false;

    /**
     * Only logs; all state is held in static fields.
     */
    public static void initialize(MinecraftServer server) {
        Apcraft.LOGGER.info("Rift generator initialized");
    }

    /**
     * Called every tick to check if we should generate rifts
     */
    public static void tick(MinecraftServer server) {
        long currentTime = server.method_3780();

        // Only check every GENERATION_INTERVAL ticks
        if (currentTime - lastGenerationTime < GENERATION_INTERVAL) {
            return;
        }

        // While a batch runs, lastGenerationTime is not advanced, so the next tick after it
        // finishes starts a new batch at once.
        if (isGenerating) {
            Apcraft.LOGGER.warn("Rift generation still in progress, skipping tick");
            return;
        }

        lastGenerationTime = currentTime;

        Apcraft.LOGGER.info("=== RIFT GENERATION TICK ===");

        // Start the generation attempt on the server thread
        attemptGenerationBatch(server);
    }

    /**
     * Attempts to generate rifts in a few chunks, on the server thread, which owns the players,
     * the world random and the chunks it reads
     */
    private static void attemptGenerationBatch(MinecraftServer server) {
        // Set before launching and cleared in the batch's finally block, so an exception cannot
        // leave it stuck at true.
        isGenerating = true;

        Apcraft.LOGGER.info("Starting generation batch... (Failed attempts: {})", failedAttempts);

        // Run the check logic as a server task
        server.execute(() -> {
            try {
                int worldCount = 0;
                int playerCount = 0;
                int chunksChecked = 0;
                int spawnAttempts = 0;

                for (class_3218 world : server.method_3738()) {
                    worldCount++;
                    List<class_3222> players = world.method_18456();

                    Apcraft.LOGGER.info("World: {}, Players: {}", world.method_27983().method_29177(), players.size());

                    if (players.isEmpty()) {
                        continue;
                    }

                    playerCount += players.size();

                    class_5819 random = world.method_8409();

                    // Sample a few chunks
                    for (int i = 0; i < CHUNKS_PER_BATCH && i < players.size(); i++) {
                        // The player is picked at random on each iteration, so the same player can
                        // be sampled more than once in a batch.
                        class_3222 player = players.get(random.method_43048(players.size()));

                        // Random offset from player (within ~10 chunks)
                        int offsetX = random.method_43048(21) - 10;
                        // Each offset is -10 to 10 inclusive (21 values), giving a 21x21 chunk
                        // square around the player.
                        int offsetZ = random.method_43048(21) - 10;

                        // The arithmetic shift floors negative block coordinates: x = -1 gives
                        // chunk -1, and x = 37 gives chunk 2.
                        int chunkX = (player.method_24515().method_10263() >> 4) + offsetX;
                        int chunkZ = (player.method_24515().method_10260() >> 4) + offsetZ;

                        class_1923 chunkPos = new class_1923(chunkX, chunkZ);
                        String chunkId = world.method_27983().method_29177() + " " + chunkPos.method_8324();

                        // Skip if already processed
                        if (processedChunks.contains(chunkId)) {
                            Apcraft.LOGGER.info("Chunk [{}, {}] already processed", chunkX, chunkZ);
                            continue;
                        }

                        // The chunk is marked before the loaded check and unmarked again when it is
                        // not loaded, so it is sampled again later.
                        processedChunks.add(chunkId);
                        chunksChecked++;

                        Apcraft.LOGGER.info("Checking chunk [{}, {}]", chunkX, chunkZ);

                        // Check if chunk is loaded
                        if (!world.method_8393(chunkX, chunkZ)) {
                            Apcraft.LOGGER.info("  Chunk NOT loaded, skipping");
                            processedChunks.remove(chunkId);
                            continue;
                        }

                        Apcraft.LOGGER.info("  Chunk is loaded");

                        // Check spawn chance with pity system
                        boolean shouldSpawn = false;

                        // If we've failed enough times, guarantee spawn
                        if (failedAttempts >= GUARANTEED_SPAWN_AFTER) {
                            Apcraft.LOGGER.info("  GUARANTEED SPAWN! Hit pity threshold ({} attempts)", failedAttempts);
                            shouldSpawn = true;
                            failedAttempts = 0; // Reset counter
                        } else {
                            int roll = random.method_43048(RIFT_CHANCE);
                            Apcraft.LOGGER.info("  Spawn roll: {} / {} (need 0), pity counter: {}/{}", roll, RIFT_CHANCE, failedAttempts, GUARANTEED_SPAWN_AFTER);

                            // Roll is 0 to 49, so each check spawns with a 1 in 50 (2%) chance.
                            if (roll == 0) {
                                shouldSpawn = true;
                                failedAttempts = 0; // Reset on successful spawn
                            } else {
                                failedAttempts++; // Increment failed attempts
                            }
                        }

                        if (shouldSpawn) {
                            Apcraft.LOGGER.info("  SUCCESS! Scheduling rift spawn...");
                            // Counts scheduled spawns only, whether or not their placement succeeds.
                            spawnAttempts++;
                            // Schedule block placement on main server thread
                            scheduleRiftSpawn(server, world, chunkPos);
                        }
                    }
                }

                Apcraft.LOGGER.info("Generation batch complete: {} worlds, {} players, {} chunks checked, {} spawn attempts, pity: {}/{}",
                    worldCount, playerCount, chunksChecked, spawnAttempts, failedAttempts, GUARANTEED_SPAWN_AFTER);

            } catch (Exception e) {
                Apcraft.LOGGER.error("Error in rift generation", e);
            } finally {
                isGenerating = false;
            }
        });
    }

    /**
     * Schedules a rift spawn on the main server thread
     */
    private static void scheduleRiftSpawn(MinecraftServer server, class_3218 world, class_1923 chunkPos) {
        Apcraft.LOGGER.info("[SPAWN] Scheduling spawn for chunk [{}, {}]", chunkPos.field_9181, chunkPos.field_9180);

        // Hands the work to the server thread; the density check, block reads and placement all
        // run there.
        server.execute(() -> {
            try {
                // Density check - don't spawn if too many rifts nearby
                if (!isRiftDensityAcceptable(world, chunkPos)) {
                    Apcraft.LOGGER.info("[SPAWN] Area has too many rifts, skipping spawn");
                    return;
                }

                // Try multiple spawn locations to maximize success
                class_5819 random = world.method_8409();
                // 3 to 5 attempts inclusive.
                int attempts = 3 + random.method_43048(3); // 3-5 attempts per chunk
                Apcraft.LOGGER.info("[SPAWN] Will try {} positions in chunk", attempts);

                for (int attempt = 0; attempt < attempts; attempt++) {
                    // Random X/Z in chunk
                    int x = chunkPos.method_8326() + random.method_43048(16);
                    int z = chunkPos.method_8328() + random.method_43048(16);

                    int surfaceY = world.method_8624(class_2902.class_2903.field_13202, x, z);
                    // Unlike attemptRiftGeneration, this path runs neither the 5x5x5 box check nor
                    // the config file check. Only the strict check inside forceSpawnRift applies.
                    class_2338 spawnPos = new class_2338(x, surfaceY + 3, z);
                    Apcraft.LOGGER.info("[SPAWN] Attempt {}/{}: Trying position {}", attempt + 1, attempts, spawnPos.method_23854());

                    // Select type and rarity
                    AbstractedRiftBlockEntity.RiftType type = selectRiftType(random);
                    // Type and rarity are rerolled on every attempt, so a failed position also
                    // discards its roll.
                    AbstractedRiftBlockEntity.RiftRarity rarity = selectRiftRarity(random);
                    Apcraft.LOGGER.info("[SPAWN] Selected: {} {}", rarity.name(), type.name());

                    // Place the rift (uses the strict area check through forceSpawnRift)
                    if (RiftGenerationManager.forceSpawnRift(world, spawnPos, type, rarity)) {
                        Apcraft.LOGGER.info("[SPAWN] ✓✓✓ SUCCESS! Rift spawned at {}", spawnPos.method_23854());
                        return; // Success! Stop trying
                    }

                    Apcraft.LOGGER.warn("[SPAWN] Attempt {} failed, trying next position...", attempt + 1);
                }

                Apcraft.LOGGER.warn("[SPAWN] ✗ All {} attempts failed for chunk [{}, {}]", attempts, chunkPos.field_9181, chunkPos.field_9180);
            } catch (Exception e) {
                Apcraft.LOGGER.error("[SPAWN] Error spawning rift at chunk {}", chunkPos, e);
            }
        });
    }

    /**
     * Checks if placing a rift here would create too high density
     */
    private static boolean isRiftDensityAcceptable(class_3218 world, class_1923 chunkPos) {
        // A radius of 5 covers an 11x11 square of 121 chunks. Every loaded one is scanned block by
        // block over the full height range. If that range spans 384 levels, that is 98,304 blocks
        // per chunk.
        int checkRadius = 5; // Check 5 chunks in each direction
        // Returns false as soon as the count reaches 3, so a spawn is allowed only with at most 2
        // rifts found.
        int maxRiftsInArea = 3; // Allow max 3 rifts in the area
        int riftCount = 0;

        for (int chunkX = chunkPos.field_9181 - checkRadius; chunkX <= chunkPos.field_9181 + checkRadius; chunkX++) {
            for (int chunkZ = chunkPos.field_9180 - checkRadius; chunkZ <= chunkPos.field_9180 + checkRadius; chunkZ++) {
                if (!world.method_8393(chunkX, chunkZ)) {
                    continue;
                }

                // Converts a chunk coordinate to its first block coordinate: chunk 2 starts at
                // block 32, and chunk -1 at block -16.
                int startX = chunkX << 4;
                int startZ = chunkZ << 4;

                // Scan every block of the loaded chunk for existing rifts
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        for (int y = world.method_31607(); y < world.method_31600(); y++) {
                            class_2338 checkPos = new class_2338(startX + x, y, startZ + z);
                            if (world.method_8320(checkPos).method_26204() == ModBlocks.ABSTRACTED_RIFT) {
                                riftCount++;
                                if (riftCount >= maxRiftsInArea) {
                                    Apcraft.LOGGER.info("[DENSITY CHECK] Too many rifts nearby ({}/{}), preventing spawn", riftCount, maxRiftsInArea);
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }

        Apcraft.LOGGER.info("[DENSITY CHECK] Rift density acceptable ({}/{})", riftCount, maxRiftsInArea);
        return true;
    }

    private static AbstractedRiftBlockEntity.RiftType selectRiftType(class_5819 random) {
        // These weights and totals must stay in step with TYPE_WEIGHTS and RARITY_WEIGHTS in
        // RiftGenerationManager. The hard-coded total must equal the sum of the array, here 40 +
        // 30 + 20 + 10 = 100.
        int[] weights = {40, 30, 20, 10};
        int total = 100;
        int roll = random.method_43048(total);
        int cumulative = 0;

        AbstractedRiftBlockEntity.RiftType[] types = AbstractedRiftBlockEntity.RiftType.values();
        for (int i = 0; i < types.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) {
                return types[i];
            }
        }
        return AbstractedRiftBlockEntity.RiftType.VITAL;
    }

    private static AbstractedRiftBlockEntity.RiftRarity selectRiftRarity(class_5819 random) {
        int[] weights = {100, 50, 25, 10, 3, 1, 1};
        // 100 + 50 + 25 + 10 + 3 + 1 + 1 = 190.
        int total = 190;
        int roll = random.method_43048(total);
        int cumulative = 0;

        AbstractedRiftBlockEntity.RiftRarity[] rarities = AbstractedRiftBlockEntity.RiftRarity.values();
        for (int i = 0; i < rarities.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) {
                return rarities[i];
            }
        }
        return AbstractedRiftBlockEntity.RiftRarity.COMMON;
    }

    public static void clearProcessedChunks() {
        // Lets every chunk be sampled again.
        processedChunks.clear();
        // A server started next counts its ticks from 0 again
        lastGenerationTime = 0;
        failedAttempts = 0;
        Apcraft.LOGGER.info("Cleared processed chunks cache");
    }
}
