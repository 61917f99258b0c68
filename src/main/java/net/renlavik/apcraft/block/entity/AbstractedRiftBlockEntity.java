/*
 * Runs a rift as a state machine driven by the static tick entry. A DORMANT rift waits for
 * non-spectator players inside detectionRadius, then turns ACTIVE and plays waves read from a JSON
 * config chosen by type and rarity. When the waves are done it becomes DEFEATED, drops rewards and
 * spawns a falling block whose carried NBT says LANDED. A wave may first play messages through a
 * RiftMessageSequencer; its completion callback spawns the wave's mobs and advances currentWave,
 * and a non-null activeMessageSequencer holds back both wave spawning and completion. Spawned mobs
 * are tracked by UUID in activeMobs, kept inside the radius and pruned as they die, and a battle
 * box with no players left resets the rift with a short failure cooldown. Configs are parsed once
 * per key into a static cache shared by all rifts, and the fields needed to resume are written to
 * and read from NBT.
 */
package net.renlavik.apcraft.block.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3298;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3542;
import net.minecraft.class_5819;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.custom.AbstractedRiftBlock;
import net.renlavik.apcraft.client.RiftMessageSequencer;
import net.renlavik.apcraft.client.render.RiftMobGlowManager;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;
import net.renlavik.apcraft.util.rarity.RarityHelper;

public class AbstractedRiftBlockEntity extends class_2586 {
    
    // Message sequencer
    private RiftMessageSequencer activeMessageSequencer = null;
    
    // Rift configuration
    private RiftType riftType = RiftType.VITAL;
    /**
     * Together with riftType this picks the config key in loadRiftConfiguration and the completion
     * cooldown in getCooldownForRarity.
     */
    private RiftRarity rarity = RiftRarity.COMMON;
    /**
     * Drives serverTick's switch. It is saved by name() in NBT and mirrored onto the block through
     * AbstractedRiftBlock.updateRiftState, both in sync and in completeRift.
     */
    private RiftState state = RiftState.DORMANT;
    
    // Battle settings
    private int detectionRadius = 6;
    /**
     * Height above the block at which particles, the falling burst and reward drops are placed;
     * with the default, rewards appear 3.0 above field_11867.
     */
    private float floatHeight = 3.0f;
    
    // Glow color
    private int glowColor = 0xFFFFFF;
    
    // Battle state
    private int currentWave = 0;
    /**
     * Upper bound on waves played. spawnWave also ends the rift once currentWave reaches the size
     * of the config's waves array, so the smaller of the two limits wins.
     */
    private int maxWaves = 1;
    /**
     * UUIDs of the current wave's mobs. An empty list is what lets serverTick and updateBattle
     * move on to the next wave or to completion, so a mob only holds the wave open once it is
     * added here.
     */
    private List<UUID> activeMobs = new ArrayList<>();
    /**
     * Filled in startBattle from the players found at that moment, and restored from NBT. Later
     * arrivals are not added, yet they still keep the battle going, because checkPlayersInRange
     * accepts any non-spectator inside the battle box.
     */
    private List<UUID> playersInBattle = new ArrayList<>();
    
    // Cooldown and timing
    public int cooldownDays = 0;
    /**
     * The completion cooldown counts whole 24000-tick days from this time. A value of 0 means
     * never cleared, which checkForPlayers and checkCooldown treat as no cooldown.
     */
    public long lastClearedTime = 0;

    // Failure cooldown (shorter than completion cooldown)
        private static final int FAILURE_COOLDOWN_TICKS = 600; // 30 seconds (30 * 20 ticks)
        /**
         * Zero means no failure cooldown. resetRift sets it 600 ticks ahead only when called from
         * ACTIVE, and checkForPlayers sets it back to 0 once that time has passed.
         */
        private long failureCooldownUntil = 0; // Tick time when failure cooldown ends

        /**
         * Compared with the time since lastClearedTime in handleDefeated; once it is exceeded, the
         * block is removed.
         */
        private static final int DEFEATED_FADE_TIME = 24000 * 7; // 7 Minecraft days = 168,000 ticks

    /**
     * Only rifts with this false despawn in handleLanded. transitionToLanded copies it into the
     * falling block's NBT.
     */
    private boolean playerPlaced = false;
    /**
     * Start of the LANDED despawn clock. transitionToLanded writes the fall time into the carried
     * NBT, or sets this field directly when no falling block could be made.
     */
    private long landedTime = 0;
    /**
     * 48000 ticks, compared in handleLanded with the time since landedTime.
     */
    private static final long DESPAWN_TIME = 24000 * 2; // 2 Minecraft days
    
    // JSON configuration
    private JsonObject riftData = null;
    /**
     * Static cache keyed like "deadly_rare" and shared by every rift of this class. Once a key is
     * filled, from the file or from createDefaultRiftConfig, it is not loaded again. Rifts with
     * the same key hold the same JsonObject, so changing one riftData changes it for all of them.
     */
    private static final Map<String, JsonObject> RIFT_CONFIGS = new HashMap<>();
    
    /**
     * The world field is not set yet when this runs, so loadRiftConfigFromFile returns without
     * reading. riftData is only set here if another rift already cached the key; otherwise
     * maxWaves and detectionRadius take 1 and 6 until method_31662 loads again.
     */
    public AbstractedRiftBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ABSTRACTED_RIFT, pos, state);
        
        // Load configuration based on block states
        loadRiftConfiguration();
    }
    
    /**
     * Static entry point, called with the owning entity. It does nothing on the client side and
     * otherwise runs serverTick with the world cast to class_3218.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, AbstractedRiftBlockEntity entity) {
        if (world.field_9236) {
            return;
        }
        
        entity.serverTick((class_3218) world); // Cast to ServerWorld
    }
    
    /**
     * Runs once per tick. ACTIVE work runs every tick, DORMANT work only when the time is a
     * multiple of 40, and COOLDOWN, DEFEATED and LANDED work when it is a multiple of 100. An
     * early return inside the switch also skips the particle code at the end, so DORMANT particles
     * appear only on multiples of 40 and LANDED ones only on multiples of 100.
     */
    private void serverTick(class_3218 world) {
        // Handle state-specific tick logic
        switch (state) {
            case DORMANT:
                if (world.method_8510() % PLAYER_CHECK_INTERVAL != 0) return; // Check every 2 seconds (40 ticks)
                checkForPlayers(world);
                break;
            // While a sequencer is active, only the sequencer is ticked: no battle update, no wave
            // spawn and no particles. Its completion callback sets activeMessageSequencer back to
            // null, and that is what lets the branches below run again.
            case ACTIVE:
                // Skip normal battle logic if we're showing messages
                if (activeMessageSequencer != null && activeMessageSequencer.isActive()) {
                    activeMessageSequencer.tick();
                    return;
                }
                
                // A non-empty activeMobs list means a wave is still fighting. An empty list with
                // no sequencer either spawns the next wave or completes the rift. If the sequencer
                // is non-null but no longer active, none of these branches runs until its callback
                // clears it.
                if (!activeMobs.isEmpty()) {
                    updateBattle(world);
                } else if (activeMessageSequencer == null && currentWave < maxWaves) {
                    spawnWave(world);
                } else if (activeMessageSequencer == null && currentWave >= maxWaves) {
                    // All mobs defeated and no messages active - complete rift
                    completeRift(world);
                }
                break;
            case COOLDOWN:
                if (world.method_8510() % 100 != 0) return; // Check every 5 seconds
                checkCooldown(world);
                break;
            // Completion messages started in completeRift are ticked here. While they play, the
            // 100-tick gate and handleDefeated are skipped, so the rift stays DEFEATED until the
            // callback has dropped the rewards.
            case DEFEATED:
                // Process completion messages if active
                if (activeMessageSequencer != null && activeMessageSequencer.isActive()) {
                    activeMessageSequencer.tick();
                    return;
                }
                if (world.method_8510() % 100 != 0) return; // Check every 5 seconds
                handleDefeated(world);
                break;
                case LANDED:
                    if (world.method_8510() % 100 != 0) return; // Check every 5 seconds
                    handleLanded(world);
                    break;
        }
        
        // Spawn particles only when needed
        if (state == RiftState.ACTIVE && world.method_8510() % 10 == 0) {
            spawnParticles(world);
            spawnBoundaryParticles(world);
        } else if (state == RiftState.DORMANT && world.method_8510() % 20 == 0) {
            spawnParticles(world);
        } else if (state == RiftState.LANDED && world.method_8510() % 20 == 0) {
            spawnLandedParticles(world);
        }
    }
    
        /**
         * Not saved to NBT, so a reloaded rift starts at 0 and its first check passes at once.
         */
        private long lastPlayerCheckTime = 0;
        private static final int PLAYER_CHECK_INTERVAL = 40; // Check every 2 seconds

        /**
         * Decides whether a DORMANT rift may start a battle: first the failure cooldown, then the
         * completion cooldown, then the player search. Both cooldowns return before any player is
         * looked for, so no battle can begin during either.
         */
        private void checkForPlayers(class_3218 world) {
            if (state != RiftState.DORMANT) {
                return;
            }
            
            long currentTime = world.method_8510();
            // serverTick already calls this only on multiples of 40, so this second gate passes
            // whenever a check comes 40 or more ticks after the last one.
            if (currentTime - lastPlayerCheckTime < PLAYER_CHECK_INTERVAL) {
                return; // Not time to check yet
            }
            lastPlayerCheckTime = currentTime;
            
            // Check if we're in failure cooldown
            if (failureCooldownUntil > 0 && currentTime < failureCooldownUntil) {
                // Still in failure cooldown - show remaining time to nearby players periodically
                if (currentTime % 100 == 0) { // Every 5 seconds
                    // Built the same way as the battle trigger below, sized from detectionRadius
                    // and ignoring spectators, so the players told about the recharge are the ones
                    // who would start the battle.
                    class_238 detectionBox = new class_238(field_11867).method_1014(detectionRadius);
                    List<class_1657> nearbyPlayers = world.method_8390(class_1657.class, detectionBox, 
                        player -> !player.method_7325());
                    
                    if (!nearbyPlayers.isEmpty()) {
                        long remainingTicks = failureCooldownUntil - currentTime;
                        // Integer division rounds down: with 230 ticks left, the message shows
                        // 11s.
                        int remainingSeconds = (int)(remainingTicks / 20);
                        
                        for (class_1657 player : nearbyPlayers) {
                            player.method_7353(
                                class_2561.method_43470("§eRift recharging... " + remainingSeconds + "s remaining"),
                                true
                            );
                        }
                    }
                }
                return;
            } else if (failureCooldownUntil > 0 && currentTime >= failureCooldownUntil) {
                // Cooldown finished
                failureCooldownUntil = 0;
            }
            
            // Check normal cooldown after clearing
            if (lastClearedTime > 0) {
                // Counts whole days by integer division. A rift cleared at 10000 with cooldownDays
                // 2 stays closed until the time reaches 58000, where (58000 - 10000) / 24000 is 2.
                long daysPassed = (currentTime - lastClearedTime) / 24000L; // Convert to days
                if (daysPassed < cooldownDays) {
                    return; // Still in completion cooldown
                }
            }
            
            // Check for nearby players
            class_238 detectionBox = new class_238(field_11867).method_1014(detectionRadius);
            // Any non-spectator in the box starts a battle for every player found, so a group that
            // arrives together all join playersInBattle.
            List<class_1657> nearbyPlayers = world.method_8390(class_1657.class, detectionBox,
                    player -> !player.method_7325()); // Not in spectator mode
            
            if (!nearbyPlayers.isEmpty()) {
                startBattle(world, nearbyPlayers);
            }
        }
        
        /**
         * Resets the battle fields and reloads config so that maxWaves, detectionRadius and
         * glowColor match the current type and rarity. spawnWave then starts wave 0 straight away,
         * either with its mobs or with its message sequence.
         */
        private void startBattle(class_3218 world, List<class_1657> players) {
            state = RiftState.ACTIVE;
            currentWave = 0;
            activeMobs.clear();
            playersInBattle.clear();
            
            // Add players to battle
            for (class_1657 player : players) {
                playersInBattle.add(player.method_5667());
                if (player instanceof class_3222 serverPlayer) {
                    serverPlayer.method_7353(
                        class_2561.method_43470("§cA rift has awakened! Prepare for battle!"),
                        true
                    );
                }
            }
            
            // Reload configuration
            loadRiftConfiguration();
            
            // Start first wave
            spawnWave(world);
            
            // Play sound
            world.method_8396(null, field_11867, class_3417.field_14956, class_3419.field_15251, 1.0f, 0.8f);
            
            // Runs last, after state, wave and mobs are set, so the block is updated to ACTIVE
            // together with the first wave's data.
            method_5431();
            sync();
        }
        
        /**
         * Either hands the wave at currentWave to a message sequence, whose callback spawns the
         * mobs and advances the counter, or spawns the mobs and advances the counter at once.
         */
        private void spawnWave(class_3218 world) {
            if (riftData == null) {
                Apcraft.LOGGER.warn("No rift configuration data found for type: {} rarity: {}", riftType, rarity);
                return;
            }
            
            // Gson returns null for an absent key, so a config without a waves array fails on the
            // size check below.
            JsonArray waves = riftData.getAsJsonArray("waves");
            // A config listing fewer waves than max_waves ends here. With max_waves 3 and two
            // entries, the third call finds currentWave 2 equal to the size and completes the
            // rift.
            if (currentWave >= waves.size()) {
                completeRift(world);
                return;
            }
            
            // currentWave is zero-based, hence the plus one in the log.
            JsonObject waveData = waves.get(currentWave).getAsJsonObject();
            Apcraft.LOGGER.info("Spawning wave {} with messages", currentWave + 1);
            
            // Check if wave uses new message structure
            if (waveData.has("messages")) {
                // The new format passes the whole messages array. The old spawn_message string is
                // wrapped in a one-element array below, so both formats go through the same
                // sequencer path.
                JsonArray messages = waveData.getAsJsonArray("messages");
                startMessageSequence(world, messages, waveData);
            } else if (waveData.has("spawn_message")) {
                // Old format - single message per wave
                JsonArray singleMessage = new JsonArray();
                singleMessage.add(waveData.get("spawn_message").getAsString());
                startMessageSequence(world, singleMessage, waveData);
            } else {
                // No messages, spawn mobs immediately
                spawnAllMobsFromWave(world, waveData);
                // Advanced only after spawning, so spawnAllMobsFromWave reads the wave it was
                // given. The message path does the same inside its callback.
                currentWave++;
                method_5431();
            }
        }
        
        /**
         * Each mob entry is spawned count times, default 1. An entry with count 3 gives three
         * separate spawnMob calls, each at its own random position.
         */
        private void spawnAllMobsFromWave(class_3218 world, JsonObject waveData) {
            JsonArray mobs = waveData.getAsJsonArray("mobs");
            Apcraft.LOGGER.info("Spawning all mobs for wave: {} mob types", mobs.size());
            
            for (int i = 0; i < mobs.size(); i++) {
                JsonObject mobData = mobs.get(i).getAsJsonObject();
                int mobCount = mobData.has("count") ? mobData.get("count").getAsInt() : 1;
                
                for (int j = 0; j < mobCount; j++) {
                    spawnMob(world, mobData);
                }
            }
        }
        /**
         * Builds one mob from its JSON entry in a fixed order: position, stats, equipment,
         * effects, behaviors, the rift_bound NBT, adding it to the world, recording it in
         * activeMobs, then the glow. Any exception, including the cast below failing for a type
         * that is not class_1309, is logged and skips the rest of that mob's steps.
         */
        private void spawnMob(class_3218 world, JsonObject mobData) {
            try {
                String entityId = mobData.get("entity").getAsString();
                // The id string goes through method_5898, and an empty result becomes null, so an
                // unknown id logs a warning and spawns nothing.
                class_1299<?> entityType = class_1299.method_5898(entityId).orElse(null);
                
                if (entityType == null) {
                    Apcraft.LOGGER.warn("Unknown entity type: {}", entityId);
                    return;
                }
                
                // Calculate spawn position
                class_243 spawnPos = getRandomSpawnPosition(world);
                
                // Create mob
                class_1309 entity = (class_1309) entityType.method_5883(world);
                // A null from method_5883 also spawns nothing, and logs nothing.
                if (entity != null) {
                    entity.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
                    
                    // Apply stats to entity - prefer explicit stats from JSON
                    if (mobData.has("stats")) {
                        Apcraft.LOGGER.info("Applying explicit stats from JSON");
                        JsonObject stats = mobData.getAsJsonObject("stats");
                        // Explicit stats win over use_auto_stats. Any of the five stats missing
                        // from the object is passed as 0.
                        MobStatsHelper.setMobStats(
                            entity,
                            stats.has("strength") ? stats.get("strength").getAsInt() : 0,
                            stats.has("vitality") ? stats.get("vitality").getAsInt() : 0,
                            stats.has("agility") ? stats.get("agility").getAsInt() : 0,
                            stats.has("fortification") ? stats.get("fortification").getAsInt() : 0,
                            stats.has("visualization") ? stats.get("visualization").getAsInt() : 0
                        );
                    } else if (mobData.has("use_auto_stats") && mobData.get("use_auto_stats").getAsBoolean()) {
                        // Only auto-apply if explicitly requested
                        Apcraft.LOGGER.info("Applying auto-calculated stats");
                        // Reached only when use_auto_stats is present and true and there is no
                        // stats object; the rift's own type and rarity drive the values.
                        MobStatsHelper.applyRiftStats(entity, riftType, rarity);
                    } else {
                        Apcraft.LOGGER.warn("No stat configuration found for mob, using defaults");
                    }
                    
                    // Apply equipment
                    if (mobData.has("equipment")) {
                        MobStatsHelper.applyEquipment(entity, mobData.getAsJsonObject("equipment"), world);
                    }
                    
                    // Apply special effects
                    if (mobData.has("effects")) {
                        JsonArray effects = mobData.getAsJsonArray("effects");
                        for (int i = 0; i < effects.size(); i++) {
                            JsonObject effect = effects.get(i).getAsJsonObject();
                            applyStatusEffect(entity, effect);
                        }
                    }
                    
                    // Apply behaviors
                    if (mobData.has("behaviors")) {
                        MobStatsHelper.applyBehaviors(entity, mobData.getAsJsonObject("behaviors"));
                    }
                    
                    // Mark as rift mob
                    setMobRiftBound(entity, field_11867);
                    
                    // Spawn entity
                    world.method_8649(entity);
                    // Recorded right after method_8649, so only mobs added to the world are
                    // tracked. This entry keeps the wave open until the mob is gone.
                    activeMobs.add(entity.method_5667());
                    
                    // Apply rift glow
                    RiftMobGlowManager.applyRiftGlow(entity, glowColor, world);
                    
                    Apcraft.LOGGER.info("Spawned {} at {} with {} active mobs total", 
                        entityId, spawnPos, activeMobs.size());
                }
            } catch (Exception e) {
                Apcraft.LOGGER.error("Failed to spawn mob from rift", e);
            }
        }
            // Enforce mob boundaries - check and teleport mobs that leave the rift area
    private void enforceMobBoundaries(class_3218 world) {
        // Mobs that are missing or already removed are skipped below rather than pruned; pruning
        // is left to updateBattle's removeIf.
        if (activeMobs.isEmpty()) return;
        
        class_243 riftCenter = new class_243(
            field_11867.method_10263() + 0.5,
            field_11867.method_10264(),
            field_11867.method_10260() + 0.5
        );
        
        // Compared against the horizontal distance squared only. With radius 6 the limit is 36, so
        // a mob at dx 5, dz 4 (41) is moved through the block centre to the opposite side, one
        // block inside the radius (5 from the centre), keeping its Y.
        double radiusSquared = detectionRadius * detectionRadius;
        
        for (UUID mobUuid : activeMobs) {
            class_1297 entity = world.method_14190(mobUuid);
            if (entity instanceof class_1309 mob && !mob.method_31481()) {
                class_243 mobPos = mob.method_19538();
                
                // Calculate distance from rift center (only horizontally)
                double dx = mobPos.field_1352 - riftCenter.field_1352;
                double dz = mobPos.field_1350 - riftCenter.field_1350;
                double distanceSquared = dx * dx + dz * dz;
                
                // If mob is outside the boundary, teleport it back
                if (distanceSquared > radiusSquared) {
                    // Calculate reflection point - place mob on opposite side, inside the radius
                    double scale = (detectionRadius - 1) / Math.sqrt(distanceSquared);
                    double mirroredX = riftCenter.field_1352 - dx * scale;
                    double mirroredZ = riftCenter.field_1350 - dz * scale;
                    
                    // Keep Y position the same
                    mob.method_20620(mirroredX, mobPos.field_1351, mirroredZ);
                    
                    // Spawn subtle particles at old and new positions
                    world.method_14199(net.minecraft.class_2398.field_11214,
                        mobPos.field_1352, mobPos.field_1351 + 1.0, mobPos.field_1350,
                        3, 0.1, 0.2, 0.1, 0.03);
                    
                    world.method_14199(net.minecraft.class_2398.field_11214,
                        mirroredX, mobPos.field_1351 + 1.0, mirroredZ,
                        3, 0.1, 0.2, 0.1, 0.03);
                    
                    // Occasionally play a quiet sound
                    if (world.method_8409().method_43057() < 0.3f) {
                        // About three in ten moves also play a quiet sound at the mob's position
                        // from method_24515.
                        world.method_8396(null, mob.method_24515(), 
                            class_3417.field_14879, class_3419.field_15251, 
                            0.15f, 1.5f);  // Very quiet, high pitch
                    }
                }
            }
        }
    }
    
    
    /**
     * Replaces activeMessageSequencer with a new sequencer aimed at playersInBattle. Until the
     * callback sets the field back to null, serverTick and updateBattle neither spawn another wave
     * nor complete the rift.
     */
    private void startMessageSequence(class_3218 world, JsonArray messages, JsonObject waveData) {
        activeMessageSequencer = new RiftMessageSequencer(world, playersInBattle);
        activeMessageSequencer.addMessagesFromJson(messages);
        // The lambda captures world and waveData, so the mobs spawned later come from this wave's
        // object. currentWave is read again when the callback runs, which is why it is advanced
        // inside the callback.
        activeMessageSequencer.onComplete(() -> {
            Apcraft.LOGGER.info("Message sequence complete, now spawning mobs for wave {}", currentWave + 1);
            spawnAllMobsFromWave(world, waveData);
            currentWave++;
            method_5431();
            activeMessageSequencer = null;
        });
        // Started only after onComplete is registered, so the callback is in place before the
        // sequencer runs.
        activeMessageSequencer.start();
        
        Apcraft.LOGGER.info("Started message sequence for wave {} with {} messages", 
            currentWave + 1, messages.size());
    }
    
    /**
     * Fills a new compound from the mob through method_5647 and adds a rift_bound compound holding
     * the rift block's x, y and z and a fixed maxDistance of 10. The compound is then passed back
     * through method_5651. spawnMob calls this before the mob is added to the world.
     */
    private void setMobRiftBound(class_1309 mob, class_2338 riftPos) {
        // Store the rift binding in the mob's NBT
        class_2487 mobNbt = new class_2487();
        mob.method_5647(mobNbt);
        
        class_2487 riftBound = new class_2487();
        riftBound.method_10569("x", riftPos.method_10263());
        riftBound.method_10569("y", riftPos.method_10264());
        riftBound.method_10569("z", riftPos.method_10260());
        riftBound.method_10569("maxDistance", 10);
        
        mobNbt.method_10566("rift_bound", riftBound);
        mob.method_5651(mobNbt);
    }
    
    /**
     * Picks a point on a ring 3 to 6 blocks from the block centre and takes Y from the
     * ground-level lookup at that column. For a rift at x 10, z 20 with angle 0 and distance 4,
     * the point is x 14.5, z 20.5, and the column looked up is 14, 20.
     */
    private class_243 getRandomSpawnPosition(class_3218 world) {
        class_5819 random = world.method_8409();
        
        // Spawn in a ring around the rift
        double angle = random.method_43058() * 2 * Math.PI;
        double distance = 3 + random.method_43058() * 3; // 3-6 blocks away
        
        double x = field_11867.method_10263() + 0.5 + Math.cos(angle) * distance;
        double z = field_11867.method_10260() + 0.5 + Math.sin(angle) * distance;
        
        // Find ground level
        double y = world.method_8624(
            class_2902.class_2903.field_13203,
            (int)x, (int)z
        );
        
        return new class_243(x, y, z);
    }
    
    /**
     * Effect names are matched case-insensitively against the five case labels, and any other name
     * is ignored without a warning. Amplifier defaults to 0 and duration to 600. A missing effect
     * key throws inside the try, where it is only logged.
     */
    private void applyStatusEffect(class_1309 entity, JsonObject effectData) {
        try {
            String effectName = effectData.get("effect").getAsString();
            int amplifier = effectData.has("amplifier") ? effectData.get("amplifier").getAsInt() : 0;
            int duration = effectData.has("duration") ? effectData.get("duration").getAsInt() : 600; // 30 seconds default
            
            switch (effectName.toLowerCase()) {
                case "strength":
                    entity.method_6092(new class_1293(class_1294.field_5910, duration, amplifier));
                    break;
                case "resistance":
                    entity.method_6092(new class_1293(class_1294.field_5907, duration, amplifier));
                    break;
                case "speed":
                    entity.method_6092(new class_1293(class_1294.field_5904, duration, amplifier));
                    break;
                case "fire_resistance":
                    entity.method_6092(new class_1293(class_1294.field_5918, duration, amplifier));
                    break;
                case "regeneration":
                    entity.method_6092(new class_1293(class_1294.field_5924, duration, amplifier));
                    break;
            }
        } catch (Exception e) {
            Apcraft.LOGGER.warn("Failed to apply status effect", e);
        }
    }
    
    // Counter used to stagger battle updates across ticks
    private int battleTickCounter = 0;

    /**
     * Called from serverTick on ACTIVE ticks while activeMobs is non-empty and no sequencer runs.
     * battleTickCounter counts these calls, not world time, and is not saved, so the 5-, 10-, 20-
     * and 40-step jobs are staggered from whenever this instance started counting.
     */
    private void updateBattle(class_3218 world) {
        // Skip normal battle updates if we're showing messages
        if (activeMessageSequencer != null && activeMessageSequencer.isActive()) {
            return;
        }
        
        battleTickCounter++;
        
        // Update mob glow colors every 20 ticks (1 second)
        if (battleTickCounter % 20 == 0 && !activeMobs.isEmpty()) {
            for (UUID mobUuid : activeMobs) {
                class_1297 entity = world.method_14190(mobUuid);
                if (entity instanceof class_1309 mob && !mob.method_31481()) {
                    RiftMobGlowManager.updateMobGlow(mob, world);
                }
            }
        }

        // Every 10 ticks, enforce boundaries for active mobs
        if (battleTickCounter % 10 == 0 && !activeMobs.isEmpty()) {
            enforceMobBoundaries(world);
        }
        
        // Check for dead mobs every 5 ticks
        if (battleTickCounter % 5 == 0) {
            // Mobs are dropped only on every fifth call, and both a null lookup and a removed
            // entity count as gone. The wave can therefore end up to four calls after its last mob
            // dies.
            activeMobs.removeIf(uuid -> {
                class_1297 entity = world.method_14190(uuid);
                return entity == null || entity.method_31481();
            });
        }
        
        // If all mobs are defeated, spawn next wave or complete
        if (activeMobs.isEmpty() && activeMessageSequencer == null) {
            // On the call that empties the list, this follows the same rule as serverTick: the
            // next wave or completion. The return skips the player check for that call.
            if (currentWave < maxWaves) {
                spawnWave(world);
            } else {
                completeRift(world);
            }
            return;
        }
        
        // Check if players left the battle area every 20 ticks
        if (battleTickCounter % 20 == 0) {
            checkPlayersInRange(world);
        }
    }
    
    /**
     * Uses two boxes derived from detectionRadius: the battle box grown by 5 and the warning box
     * grown by 2, which is 11 and 8 with radius 6. Participants between the two get a warning
     * every 40 counter steps. If no non-spectator player at all is inside the battle box, the
     * challenge fails and resetRift runs.
     */
    private void checkPlayersInRange(class_3218 world) {
        class_238 battleBox = new class_238(field_11867).method_1014(detectionRadius + 5);
        class_238 warningBox = new class_238(field_11867).method_1014(detectionRadius + 2);
        
        List<class_1657> nearbyPlayers = world.method_8390(class_1657.class, battleBox,
                player -> !player.method_7325());
        
        // Send warning messages to players near the edge
        if (battleTickCounter % 40 == 0) { // Every 2 seconds
            for (UUID playerUuid : playersInBattle) {
                class_1657 player = world.method_18470(playerUuid);
                // Players not found by UUID are skipped. The warning goes only to players outside
                // the warning box but still inside the battle box.
                if (player != null && !warningBox.method_1006(player.method_19538())) {
                    if (battleBox.method_1006(player.method_19538())) {
                        player.method_7353(
                            class_2561.method_43470("§cWarning: Leaving rift zone will fail the challenge!"),
                            true
                        );
                    }
                }
            }
        }
        
        // Any non-spectator counts here, not only those in playersInBattle, so a bystander inside
        // the box keeps the battle going.
        if (nearbyPlayers.isEmpty()) {
            // Players left the battle zone - reset rift
            for (UUID playerUuid : playersInBattle) {
                class_1657 player = world.method_18470(playerUuid);
                if (player instanceof class_3222 serverPlayer) {
                    serverPlayer.method_7353(
                        class_2561.method_43470("§cRift challenge failed! Challenge will be available again soon."),
                        false
                    );
                }
            }
            // Called while state is still ACTIVE, which is what makes resetRift apply the failure
            // cooldown.
            resetRift(world);
        }
    }
    
    /**
     * Marks the rift DEFEATED and records the clear time and the rarity cooldown. It then drops
     * rewards and starts the fall, either at once or from the completion sequencer's callback. The
     * sound, method_5431 and sync run right away in both cases, so with messages the block is
     * synced as DEFEATED before any reward drops.
     */
    private void completeRift(class_3218 world) {
        state = RiftState.DEFEATED;
        // The block falls with the state it has, so it is updated before the fall
        AbstractedRiftBlock.updateRiftState(world, field_11867, state);
        // Set before the fall, so transitionToLanded copies it into the carried NBT as
        // last_cleared_time.
        lastClearedTime = world.method_8510();
        // A RARE rift gets 3, counted as whole 24000-tick days from lastClearedTime.
        cooldownDays = getCooldownForRarity();
        
        // Play completion messages first
        Apcraft.LOGGER.info("Rift completed! Checking for completion messages...");
        
        if (riftData != null && riftData.has("completion_messages")) {
            JsonArray completionMessages = riftData.getAsJsonArray("completion_messages");
            if (completionMessages.size() > 0) {
                // Stored in activeMessageSequencer below, so serverTick's DEFEATED branch ticks
                // it. Its callback drops the rewards, starts the fall and clears the field.
                RiftMessageSequencer completionSequencer = new RiftMessageSequencer(world, playersInBattle);
                completionSequencer.addMessagesFromJson(completionMessages);
                completionSequencer.onComplete(() -> {
                    Apcraft.LOGGER.info("Completion messages finished, dropping rewards...");
                    dropRewards(world);
                    // Start the falling transition AFTER messages finish
                    transitionToLanded(world);
                    activeMessageSequencer = null;
                });
                completionSequencer.start();
                activeMessageSequencer = completionSequencer;
                Apcraft.LOGGER.info("Started completion message sequence with {} messages", 
                    completionMessages.size());
            } else {
                // No messages, just transition to landed
                dropRewards(world);
                transitionToLanded(world);
            }
        } else {
            Apcraft.LOGGER.info("No completion messages found, dropping rewards immediately...");
            dropRewards(world);
            // No messages, just transition to landed
            transitionToLanded(world);
        }
        
        // Victory effects
        world.method_8396(null, field_11867, class_3417.field_15195, class_3419.field_15250, 1.0f, 1.0f);
        
        method_5431();
        sync();
    }
        /**
         * Packs the settings into a compound with state LANDED and the current time as
         * landed_time, then creates a falling block from the block at field_11867 through
         * class_1540.method_40005. The compound goes under TileEntityData in the falling entity's
         * NBT. Only the keys written here travel with the fall.
         */
        private void transitionToLanded(class_3218 world) {
            Apcraft.LOGGER.info("Rift defeated, making it fall...");
            
            // Remember the rift settings
            RiftType currentType = riftType;
            RiftRarity currentRarity = rarity;
            boolean wasPlayerPlaced = playerPlaced;
            
            // Create the NBT for when the block lands
            class_2487 blockEntityNbt = new class_2487();
            blockEntityNbt.method_10582("rift_type", currentType.name());
            blockEntityNbt.method_10582("rarity", currentRarity.name());
            blockEntityNbt.method_10582("state", RiftState.LANDED.name());
            blockEntityNbt.method_10556("player_placed", wasPlayerPlaced);
            blockEntityNbt.method_10544("landed_time", world.method_8510());
            blockEntityNbt.method_10569("detection_radius", detectionRadius);
            blockEntityNbt.method_10548("float_height", floatHeight);
            blockEntityNbt.method_10569("cooldown_days", cooldownDays);
            blockEntityNbt.method_10544("last_cleared_time", lastClearedTime);
            blockEntityNbt.method_10569("glow_color", glowColor);
            // The id key names this block entity type alongside the data.
            blockEntityNbt.method_10582("id", "apcraft:abstracted_rift");
            
            // Create falling entity from the current block
            class_1540 fallingBlock = class_1540.method_40005(
                world, 
                field_11867, 
                world.method_8320(field_11867)
            );
            
            if (fallingBlock != null) {
                // Add the block entity data
                class_2487 fallingNbt = new class_2487();
                fallingBlock.method_5647(fallingNbt);
                // Same pattern as setMobRiftBound: the compound is filled from the entity by
                // method_5647, given TileEntityData, and passed back through method_5651.
                fallingNbt.method_10566("TileEntityData", blockEntityNbt);
                fallingBlock.method_5651(fallingNbt);
                
                fallingBlock.field_7193 = false;
                
                // Particle effects when the rift falls
                for (int i = 0; i < 20; i++) {
                    // Twenty particles at the floating height, each offset up to a quarter block
                    // either way from the block centre.
                    world.method_14199(
                        net.minecraft.class_2398.field_11204,
                        field_11867.method_10263() + 0.5 + (world.method_8409().method_43058() - 0.5) * 0.5,
                        field_11867.method_10264() + floatHeight,
                        field_11867.method_10260() + 0.5 + (world.method_8409().method_43058() - 0.5) * 0.5,
                        1, 0.2, 0.2, 0.2, 0.02
                    );
                }
                
                // Play a sound effect
                world.method_8396(null, field_11867, class_3417.field_14723, class_3419.field_15245, 0.8f, 0.8f);
                
                Apcraft.LOGGER.info("Falling rift entity spawned with TileEntityData");
            } else {
                // With no falling block, the rift stays in place and switches straight to LANDED
                // here, with landedTime starting now.
                Apcraft.LOGGER.error("Failed to create falling block entity!");
                // Fallback - just set to landed
                state = RiftState.LANDED;
                landedTime = world.method_8510();
                method_5431();
                sync();
            }
        }
        
        private void scheduleStateToDormant(class_3218 world) {
            world.method_8503().execute(() -> {
                try {
                    Thread.sleep(5000); // 5 seconds to show defeated state
                    if (state == RiftState.DEFEATED) {
                        state = RiftState.DORMANT;
                        method_5431();
                        sync();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }

    
    /**
     * Spawns rewards as item entities at the floating point above the block. Each entry rolls
     * once: the draw is compared with chance, default 1.0, so a chance of 0.25 drops about one
     * time in four. An entry whose parsing or creation throws is logged and skipped without
     * stopping the others.
     */
    private void dropRewards(class_3218 world) {
        if (riftData == null || !riftData.has("rewards")) {
            Apcraft.LOGGER.warn("No rewards configured for rift");
            return;
        }
        
        JsonArray rewards = riftData.getAsJsonArray("rewards");
        class_243 dropPos = new class_243(
            field_11867.method_10263() + 0.5,
            field_11867.method_10264() + floatHeight,
            field_11867.method_10260() + 0.5
        );
        
        Apcraft.LOGGER.info("Dropping {} reward types", rewards.size());
        
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject reward = rewards.get(i).getAsJsonObject();
            
            try {
                int count = reward.has("count") ? reward.get("count").getAsInt() : 1;
                float chance = reward.has("chance") ? reward.get("chance").getAsFloat() : 1.0f;
                
                if (world.method_8409().method_43057() <= chance) {
                    class_1799 rewardStack = createRewardItem(world, reward, count);
                    
                    // Empty stacks, from unknown types or items, are not spawned.
                    if (!rewardStack.method_7960()) {
                        class_1542 itemEntity = new class_1542(world, dropPos.field_1352, dropPos.field_1351, dropPos.field_1350, rewardStack);
                        world.method_8649(itemEntity);
                        Apcraft.LOGGER.info("Dropped reward: {}", rewardStack);
                    }
                }
            } catch (Exception e) {
                Apcraft.LOGGER.warn("Failed to drop reward", e);
            }
        }
    }
    
    /**
     * A type key takes priority over item, so with both set only the special book reward is built.
     * Unknown types and unknown item ids give the empty stack, which dropRewards leaves out.
     */
    private class_1799 createRewardItem(class_3218 world, JsonObject reward, int count) {
        // Check if this is a special reward type
        if (reward.has("type")) {
            String type = reward.get("type").getAsString();
            
            switch (type) {
                case "enchanted_book":
                    return createEnchantedBook(world, reward, count);
                case "random_enchanted_book":
                    return createRandomEnchantedBook(world, reward, count);
                default:
                    Apcraft.LOGGER.warn("Unknown reward type: {}", type);
                    return class_1799.field_8037;
            }
        }
        
        // Standard item reward
        if (reward.has("item")) {
            String itemId = reward.get("item").getAsString();
            Optional<class_1792> itemOpt = class_2378.field_11142.method_17966(new class_2960(itemId));
            
            if (itemOpt.isPresent()) {
                // count becomes the stack size, and any rarity is applied to the whole stack.
                class_1799 stack = new class_1799(itemOpt.get(), count);
                
                // Apply rarity if specified
                if (reward.has("rarity")) {
                    String rarityName = reward.get("rarity").getAsString();
                    stack = applyRarityToItem(stack, rarityName);
                }
                
                return stack;
            } else {
                Apcraft.LOGGER.warn("Unknown item: {}", itemId);
            }
        }
        
        return class_1799.field_8037; // Empty stack
    }
    
    /**
     * Builds count copies that all carry the same enchantments: either every name and level pair
     * of an enchantments object, or a single enchantment whose level defaults to 1. With neither
     * key, the stack has no enchantments.
     */
    private class_1799 createEnchantedBook(class_3218 world, JsonObject reward, int count) {
        class_1799 book = new class_1799(class_1802.field_8598, count);
        
        if (reward.has("enchantments")) {
            JsonObject enchantments = reward.getAsJsonObject("enchantments");
            
            for (String enchantName : enchantments.keySet()) {
                int level = enchantments.get(enchantName).getAsInt();
                addEnchantmentToBook(book, enchantName, level);
            }
        } else if (reward.has("enchantment")) {
            String enchantName = reward.get("enchantment").getAsString();
            int level = reward.has("level") ? reward.get("level").getAsInt() : 1;
            addEnchantmentToBook(book, enchantName, level);
        }
        
        return book;
    }
    
    /**
     * Picks one name from enchantment_pool at random and a level from level_range, from a fixed
     * level, or 1. With level_range [2, 4], the bound passed is 4 - 2 + 1 = 3, so the level is 2,
     * 3 or 4; the range needs min at most max. An empty or missing pool leaves the stack without
     * enchantments.
     */
    private class_1799 createRandomEnchantedBook(class_3218 world, JsonObject reward, int count) {
        class_1799 book = new class_1799(class_1802.field_8598, count);
        
        if (reward.has("enchantment_pool")) {
            JsonArray pool = reward.getAsJsonArray("enchantment_pool");
            
            if (pool.size() > 0) {
                // Pick a random enchantment from the pool
                String enchantName = pool.get(world.method_8409().method_43048(pool.size())).getAsString();
                int level = 1;
                
                // Check if level range is specified
                if (reward.has("level_range")) {
                    JsonArray range = reward.getAsJsonArray("level_range");
                    int minLevel = range.get(0).getAsInt();
                    int maxLevel = range.get(1).getAsInt();
                    level = minLevel + world.method_8409().method_43048(maxLevel - minLevel + 1);
                } else if (reward.has("level")) {
                    level = reward.get("level").getAsInt();
                }
                
                addEnchantmentToBook(book, enchantName, level);
            }
        }
        
        return book;
    }
    
    /**
     * Names are looked up as ids in class_2378.field_11160. An unknown name or any exception is
     * only logged and leaves the stack as it was.
     */
    private void addEnchantmentToBook(class_1799 book, String enchantName, int level) {
        try {
            // Try as enchantment id
            Optional<class_1887> enchantOpt = class_2378.field_11160.method_17966(new class_2960(enchantName));
            
            if (enchantOpt.isPresent()) {
                class_1887 enchant = enchantOpt.get();
                // Add the enchantment to the book
                class_1772.method_7807(book, new class_1889(enchant, level));
            } else {
                Apcraft.LOGGER.warn("Unknown enchantment: {}", enchantName);
            }
        } catch (Exception e) {
            Apcraft.LOGGER.error("Failed to add enchantment {} to book", enchantName, e);
        }
    }
    
    /**
     * Returns the stack it was given, after RarityHelper has set the rarity on it.
     */
    private class_1799 applyRarityToItem(class_1799 stack, String rarityName) {
        RarityHelper.setCustomRarity(stack, rarityName);
        
        return stack;
    }
    
    /**
     * Discards the remaining wave mobs after removing their glow. It applies the failure cooldown
     * only when leaving ACTIVE, then clears the battle fields and stops and drops any running
     * sequencer.
     */
    private void resetRift(class_3218 world) {
        // Remove remaining mobs
        for (UUID mobUuid : activeMobs) {
            class_1297 entity = world.method_14190(mobUuid);
            if (entity instanceof class_1309 mob && !mob.method_31481()) {
                RiftMobGlowManager.removeRiftGlow(mob, world);
                mob.method_5768();
                mob.method_31472();
            }
        }
        
        // Apply failure cooldown if we were in battle
        if (state == RiftState.ACTIVE) {
            // 600 ticks from now; until then checkForPlayers refuses to start a battle.
            failureCooldownUntil = world.method_8510() + FAILURE_COOLDOWN_TICKS;
            Apcraft.LOGGER.info("Rift failed - applying {} tick cooldown", FAILURE_COOLDOWN_TICKS);
        }
        
        // Reset state to dormant
        state = RiftState.DORMANT;
        currentWave = 0;
        activeMobs.clear();
        playersInBattle.clear();
        
        // Clear any active message sequencer
        if (activeMessageSequencer != null) {
            activeMessageSequencer.stop();
            activeMessageSequencer = null;
        }
        
        method_5431();
        sync();
    }
    
    /**
     * Returns a COOLDOWN rift to DORMANT once the whole days since lastClearedTime reach
     * cooldownDays, or at once if it was never cleared. With a 1-day cooldown cleared at 5000, the
     * 100-tick checks switch it at time 29000.
     */
    private void checkCooldown(class_3218 world) {
        if (lastClearedTime <= 0) {
            state = RiftState.DORMANT;
            method_5431();
            return;
        }
        
        long daysPassed = (world.method_8510() - lastClearedTime) / 24000L;
        
        if (daysPassed >= cooldownDays) {
            state = RiftState.DORMANT;
            method_5431();
            sync();
        }
    }
    
    /**
     * Removes the block once more than DEFEATED_FADE_TIME has passed since the clear; otherwise,
     * after more than 100 ticks, it moves to COOLDOWN. Checks come every 100 ticks and the test is
     * strict, so a rift cleared at time 1000 is still DEFEATED at 1100 and turns COOLDOWN at 1200.
     */
    private void handleDefeated(class_3218 world) {
        long timeSinceDefeated = world.method_8510() - lastClearedTime;
        
        // If it's been a week, the rift fades away
        if (timeSinceDefeated > DEFEATED_FADE_TIME) {
            // Log the despawn
            Apcraft.LOGGER.info("Defeated rift at {} has faded away after {} days", 
                field_11867.method_23854(), timeSinceDefeated / 24000L);
            
            // Spawn fade particles
            for (int i = 0; i < 20; i++) {
                world.method_14199(
                    net.minecraft.class_2398.field_11214,
                    field_11867.method_10263() + 0.5 + (world.method_8409().method_43058() - 0.5),
                    field_11867.method_10264() + floatHeight,
                    field_11867.method_10260() + 0.5 + (world.method_8409().method_43058() - 0.5),
                    1, 0, 0, 0, 0.1
                );
            }
            
            // Remove the block
            world.method_8650(field_11867, false);
            return;
        }
        
        // Normal defeated state logic
        if (timeSinceDefeated > 100) {
            state = RiftState.COOLDOWN;
            method_5431();
            sync();
        }
    }
    
    /**
     * Player-placed rifts are never removed here. Others are removed, with particles and a sound,
     * once more than 48000 ticks have passed since landedTime.
     */
    private void handleLanded(class_3218 world) {
        if (!playerPlaced) {
            long timeSinceLanded = world.method_8510() - landedTime;
            
            // Despawn after 2 in-game days
            if (timeSinceLanded > DESPAWN_TIME) {
                Apcraft.LOGGER.info("Landed rift at {} despawning after {} days", 
                    field_11867.method_23854(), timeSinceLanded / 24000L);
                
                // Spawn particles before disappearing
                for (int i = 0; i < 40; i++) {
                    world.method_14199(
                        net.minecraft.class_2398.field_11214,
                        field_11867.method_10263() + 0.5 + (world.method_8409().method_43058() - 0.5),
                        field_11867.method_10264() + 1,
                        field_11867.method_10260() + 0.5 + (world.method_8409().method_43058() - 0.5),
                        1, 0.2, 0.2, 0.2, 0.1
                    );
                }
                
                // Play a sound and remove the block
                world.method_8396(null, field_11867, class_3417.field_14716, class_3419.field_15245, 0.5f, 1.5f);
                world.method_8650(field_11867, false);
            }
        }
    }
    
    /**
     * Completion cooldown in days for each rarity. The switch expression lists all seven
     * RiftRarity constants, so it needs no default.
     */
    private int getCooldownForRarity() {
        return switch (rarity) {
            case COMMON -> 1;      // 1 day
            case UNCOMMON -> 2;    // 2 days
            case RARE -> 3;        // 3 days
            case EPIC -> 5;        // 5 days
            case LEGENDARY -> 7;   // 7 days
            case EXOTIC -> 14;     // 2 weeks
            case MYTHIC -> 21;     // 3 weeks
        };
    }
    
    /**
     * Spawns particle effects for the rift based on its current state
     */
    private void spawnParticles(class_3218 world) {
        // Only run particle updates every few ticks
        if (world.method_8510() % 10 != 0) return;
        
        // Base position of the particle effect (centered on the rift block, floating height)
        class_243 center = new class_243(
            field_11867.method_10263() + 0.5,
            field_11867.method_10264() + floatHeight,
            field_11867.method_10260() + 0.5
        );
        
        // Handle particles based on current state
        switch (state) {
            case DORMANT:
                spawnDormantParticles(world, center);
                break;
                
            case ACTIVE:
                spawnActiveParticles(world, center);
                break;
                
            case DEFEATED:
                spawnDefeatedParticles(world, center);
                break;
        }
    }

    
    /**
     * Spawns particles when the rift is in dormant state
     */
    private void spawnDormantParticles(class_3218 world, class_243 center) {
        // Gentle swirling effect
        if (world.method_8510() % 5 == 0) {
            // Three particles on a 1.5-block circle at floatHeight. Their angles advance 0.05
            // radian per tick and are offset by 6 radians from each other, so at time 40 the
            // angles are 2, 8 and 14.
            for (int i = 0; i < 3; i++) {  // Just 3 particles
                double angle = (world.method_8510() + i * 120) * 0.05;
                double radius = 1.5;
                double x = center.field_1352 + Math.cos(angle) * radius;
                double z = center.field_1350 + Math.sin(angle) * radius;
                
                world.method_14199(
                    net.minecraft.class_2398.field_11214,
                    x, center.field_1351, z,
                    1, 0, 0, 0, 0.1
                );
            }
        }
    }
    
    /**
     * Spawns particles when the rift is in active battle
     */
    private void spawnActiveParticles(class_3218 world, class_243 center) {
        // Reduce particle density
        if (world.method_8510() % 5 != 0) return; // Only spawn every 5 ticks
        
        // Eight particles at random angles, 0.5 to 2.5 blocks from the centre, at floatHeight.
        for (int i = 0; i < 8; i++) {
            double angle = world.method_8409().method_43058() * 2 * Math.PI;
            double radius = 0.5 + world.method_8409().method_43058() * 2.0;
            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
        
        world.method_14199(
            net.minecraft.class_2398.field_11240,
            x, 
            center.field_1351, 
            z,
            1,
            0.0, 0.5, 0.0,
                0.1
            );
        }
    }
    
    /**
     * Spawns particles when the rift is defeated
     */
    private void spawnDefeatedParticles(class_3218 world, class_243 center) {
        // Reduce frequency
        if (world.method_8510() % 5 != 0) return;
        
        // Spawn very occasional effects
        if (world.method_8409().method_43057() < 0.3f) { // Only 30% chance
            world.method_14199(
                net.minecraft.class_2398.field_11251,
                center.field_1352, 
                center.field_1351, 
                center.field_1350,
                1,    // Just one particle
                0.5, 0.5, 0.5,
                0.05  // Very slow
            );
        }
    }
    
    /**
     * Spawns atmospheric particles along the rift's detection boundary
     */
    private void spawnBoundaryParticles(class_3218 world) {
    // The caller already requires ACTIVE and a multiple of 10; the gate below limits the ring to
    // multiples of 40.
    if (state != RiftState.ACTIVE) return;
        
        // Only create boundary effect every 40 ticks
        if (world.method_8510() % 40 != 0) return;
        
        double centerX = field_11867.method_10263() + 0.5;
        double centerY = field_11867.method_10264() + floatHeight;
        double centerZ = field_11867.method_10260() + 0.5;
        
        // Create a circle of particles at a fixed height (not randomly spread)
        int particlesPerRing = 16;
        // Sixteen points 22.5 degrees apart on a circle of detectionRadius around the block
        // centre. The ring marks the horizontal distance that enforceMobBoundaries keeps mobs
        // within.
        double angleStep = 2 * Math.PI / particlesPerRing;
        
        for (int i = 0; i < particlesPerRing; i++) {
            double angle = i * angleStep;
            double x = centerX + Math.cos(angle) * detectionRadius;
            double z = centerZ + Math.sin(angle) * detectionRadius;
            
            // Spawn particles at fixed positions with no random spread
            world.method_14199(
                net.minecraft.class_2398.field_11240,
                x, centerY, z,
                1,      // Count - just one particle
                0.0,    // No spread
                0.0,    // No spread
                0.0,    // No spread
                0.0     // Don't move
            );
        }
    }
    
    /**
     * Spawns particles when the rift is landed and waiting to despawn
     */
    private void spawnLandedParticles(class_3218 world) {
        // About one call in five shows a particle, and serverTick's gates make calls only when the
        // time is a multiple of 100.
        if (world.method_8409().method_43057() < 0.2f) {
            // Subtle particles on the ground
            world.method_14199(
                net.minecraft.class_2398.field_11207,
                field_11867.method_10263() + 0.5 + (world.method_8409().method_43058() - 0.5) * 0.5,
                field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5 + (world.method_8409().method_43058() - 0.5) * 0.5,
                1, 0, 0.05, 0, 0
            );
        }
    }

    
    /**
     * Builds the cache key from lowercase enum names, so DEADLY and RARE give "deadly_rare", and
     * loads the key on a cache miss. glowColor, maxWaves and detectionRadius are then derived from
     * it. When nothing could be loaded, riftData is null, glowColor keeps its value, and maxWaves
     * and detectionRadius fall back to 1 and 6.
     */
    private void loadRiftConfiguration() {
        String configKey = riftType.name().toLowerCase() + "_" + rarity.name().toLowerCase();
        
        if (!RIFT_CONFIGS.containsKey(configKey)) {
            loadRiftConfigFromFile(configKey);
        }
        
        riftData = RIFT_CONFIGS.get(configKey);
        
        // Load glow color from the rift data
        if (riftData != null) {
            // glow_color goes through RiftMobGlowManager.parseColor; without it, the type's
            // default color is used.
            if (riftData.has("glow_color")) {
                glowColor = RiftMobGlowManager.parseColor(riftData.get("glow_color"));
                Apcraft.LOGGER.info("Loaded glow color: #{}", String.format("%06X", glowColor));
            } else {
                // Use default color based on type if not specified
                glowColor = getDefaultGlowColorForType(riftType);
            }
        }
        
        if (riftData != null) {
            maxWaves = riftData.has("max_waves") ? riftData.get("max_waves").getAsInt() : 1;
            detectionRadius = riftData.has("detection_radius") ? riftData.get("detection_radius").getAsInt() : 6;
            
            Apcraft.LOGGER.info("Loaded config for {}: {} waves, {} detection radius", 
                configKey, maxWaves, detectionRadius);
        } else {
            maxWaves = 1;
            detectionRadius = 6;
        }
    }

            /**
             * Reads apcraft:rift_config/<key>.json through method_8503().method_34864() and caches
             * the parsed object. A missing file or any failure caches createDefaultRiftConfig
             * instead, so that key is never retried. Without a world, or on the client, nothing is
             * cached.
             */
            private void loadRiftConfigFromFile(String configKey) {
                if (field_11863 == null || field_11863.field_9236) {
                    return;
                }
                
                try {
                    class_2960 configId = new class_2960("apcraft", "rift_config/" + configKey + ".json");
                    Apcraft.LOGGER.info("Looking for rift config: {}", configId);
                    
                    Optional<class_3298> resource = field_11863.method_8503().method_34864().method_14486(configId);
                    
                    if (resource.isPresent()) {
                        Apcraft.LOGGER.info("Found rift config file: {}", configId);
                        try (InputStream inputStream = resource.get().method_14482()) {
                            // try-with-resources closes the stream. A top level that is not a JSON
                            // object throws and lands in the default below.
                            JsonObject config = JsonParser.parseReader(new InputStreamReader(inputStream)).getAsJsonObject();
                            RIFT_CONFIGS.put(configKey, config);
                            Apcraft.LOGGER.info("Successfully loaded rift config: {}", configKey);
                        }
                    } else {
                        Apcraft.LOGGER.warn("Rift configuration not found: {} (looking at {})", configKey, configId);
                        RIFT_CONFIGS.put(configKey, createDefaultRiftConfig());
                    }
                } catch (Exception e) {
                    Apcraft.LOGGER.error("Failed to load rift configuration: {}", configKey, e);
                    RIFT_CONFIGS.put(configKey, createDefaultRiftConfig());
                }
            }
    
    /**
     * Fallback config: one wave with one minecraft:zombie entry and an empty rewards array. The
     * entry has no count, so one zombie spawns, and no stats or use_auto_stats, so spawnMob takes
     * its no-stats branch; dropRewards drops nothing.
     */
    private JsonObject createDefaultRiftConfig() {
        JsonObject config = new JsonObject();
        config.addProperty("max_waves", 1);
        config.addProperty("detection_radius", 6);
        
        JsonArray waves = new JsonArray();
        JsonObject wave = new JsonObject();
        JsonArray mobs = new JsonArray();
        
        JsonObject mob = new JsonObject();
        mob.addProperty("entity", "minecraft:zombie");
        JsonObject buffs = new JsonObject();
        buffs.addProperty("health_multiplier", 1.5f);
        buffs.addProperty("damage_multiplier", 1.2f);
        mob.add("buffs", buffs);
        
        mobs.add(mob);
        wave.add("mobs", mobs);
        waves.add(wave);
        config.add("waves", waves);
        
        JsonArray rewards = new JsonArray();
        config.add("rewards", rewards);
        
        return config;
    }
    /**
     * True only in COOLDOWN, so skipCooldownWithStimulus does nothing in any other state.
     */
    public boolean canSkipCooldownWithStimulus() {
        return state == RiftState.COOLDOWN;
    }
    
    /**
     * Moves straight to DORMANT without touching lastClearedTime or cooldownDays. checkForPlayers
     * still compares the days since the clear with cooldownDays before it starts a battle.
     */
    public void skipCooldownWithStimulus() {
        if (canSkipCooldownWithStimulus()) {
            state = RiftState.DORMANT;
            method_5431();
            sync();
        }
    }
    
    /**
     * Used only when the loaded config has no glow_color.
     */
    private int getDefaultGlowColorForType(RiftType type) {
        return switch(type) {
            case VITAL -> 0x55FF55;
            case DEADLY -> 0xFF5555;
            case FORTIFIED -> 0x5555FF;
            case PURE -> 0xFF55FF;
            default -> 0xFFFFFF;
        };
    }
    /**
     * Does nothing without a world or on the client side. The block's STATE is set to the rift's
     * state before the update is sent.
     */
    public void sync() {
        if (field_11863 != null && !field_11863.field_9236) {
            AbstractedRiftBlock.updateRiftState(field_11863, field_11867, state);
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    /**
     * Read only by handleLanded, where true stops the despawn; it also travels in the falling
     * block's NBT.
     */
    public void setPlayerPlaced(boolean playerPlaced) {
        this.playerPlaced = playerPlaced;
    }

    /**
     * Sets the field only. It calls neither method_5431 nor sync, so callers that need the block
     * and the saved data to follow must call them too.
     */
    public void setState(RiftState newState) {
        this.state = newState;
    }

    public void setLandedTime(long time) {
        this.landedTime = time;
    }
    
    @Override
    public void method_31662(class_1937 world) {
        super.method_31662(world);
        // The game reads a block entity's NBT before it sets the world, so the config loads here
        if (!world.field_9236) {
            loadRiftConfiguration();
        }
    }
    
    /**
     * Writes every field needed to resume a rift: enums by name(), times as longs, and the two
     * UUID lists as compounds keyed mob_0, mob_1 and so on, and player_0, player_1 and so on.
     */
    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10582("rift_type", riftType.name());
        nbt.method_10582("rarity", rarity.name());
        nbt.method_10582("state", state.name());
        nbt.method_10569("detection_radius", detectionRadius);
        nbt.method_10548("float_height", floatHeight);
        nbt.method_10569("current_wave", currentWave);
        nbt.method_10569("max_waves", maxWaves);
        nbt.method_10569("cooldown_days", cooldownDays);
        nbt.method_10544("last_cleared_time", lastClearedTime);
        nbt.method_10569("glow_color", glowColor);
        nbt.method_10544("failure_cooldown_until", failureCooldownUntil);
        nbt.method_10556("player_placed", playerPlaced);
        nbt.method_10544("landed_time", landedTime);
        
        // Save active mobs
        class_2487 mobsNbt = new class_2487();
        for (int i = 0; i < activeMobs.size(); i++) {
            mobsNbt.method_25927("mob_" + i, activeMobs.get(i));
        }
        nbt.method_10566("active_mobs", mobsNbt);
        
        // Save players in battle
        class_2487 playersNbt = new class_2487();
        for (int i = 0; i < playersInBattle.size(); i++) {
            playersNbt.method_25927("player_" + i, playersInBattle.get(i));
        }
        nbt.method_10566("players_in_battle", playersNbt);
    }
    
    /**
     * Reads back what method_11007 wrote. The enum strings must be exact constant names such as
     * "VITAL", not the lowercase toString of RiftState, or valueOf throws. The UUID lists are
     * rebuilt by iterating every key of their compounds, so the key names only need to be
     * distinct.
     */
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        riftType = RiftType.valueOf(nbt.method_10558("rift_type"));
        rarity = RiftRarity.valueOf(nbt.method_10558("rarity"));
        state = RiftState.valueOf(nbt.method_10558("state"));
        detectionRadius = nbt.method_10550("detection_radius");
        floatHeight = nbt.method_10583("float_height");
        currentWave = nbt.method_10550("current_wave");
        maxWaves = nbt.method_10550("max_waves");
        cooldownDays = nbt.method_10550("cooldown_days");
        lastClearedTime = nbt.method_10537("last_cleared_time");
        glowColor = nbt.method_10550("glow_color");
        failureCooldownUntil = nbt.method_10537("failure_cooldown_until");
        playerPlaced = nbt.method_10577("player_placed");
        landedTime = nbt.method_10537("landed_time");
        
        // Load active mobs
        activeMobs.clear();
        if (nbt.method_10545("active_mobs")) {
            class_2487 mobsNbt = nbt.method_10562("active_mobs");
            for (String key : mobsNbt.method_10541()) {
                activeMobs.add(mobsNbt.method_25926(key));
            }
        }
        
        // Load players in battle
        playersInBattle.clear();
        if (nbt.method_10545("players_in_battle")) {
            class_2487 playersNbt = nbt.method_10562("players_in_battle");
            for (String key : playersNbt.method_10541()) {
                playersInBattle.add(playersNbt.method_25926(key));
            }
        }
        
        // Reload configuration
        if (field_11863 != null && !field_11863.field_9236) {
            // Runs after the saved fields are read, so on the server max_waves and
            // detection_radius always come from the config, falling back to 1 and 6 without one.
            // glow_color is also replaced whenever config data exists. The saved values only stand
            // on the client, or until method_31662 gives the world.
            loadRiftConfiguration();
        }
    }
    
    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
    
    public class_2487 method_16887() {
        return method_38244();
    }
    
    // Getters
    public RiftType getRiftType() { return riftType; }
    public RiftRarity getRarity() { return rarity; }
    public RiftState getState() { return state; }
    public float getFloatHeight() { return floatHeight; }
    public int getCurrentWave() { return currentWave; }
    public int getMaxWaves() { return maxWaves; }
    /**
     * True for the whole ACTIVE state, including the message sequences played between waves.
     */
    public boolean isInBattle() { return state == RiftState.ACTIVE; }
    
    // Setters
    public void setRiftType(RiftType type) { this.riftType = type; }
    /**
     * Changing the type or rarity does not reload the config; that happens in startBattle, in
     * method_31662, or in an NBT load once a world is set.
     */
    public void setRarity(RiftRarity rarity) { this.rarity = rarity; }
    
    public enum RiftType {
        VITAL,
        FORTIFIED,
        DEADLY,
        PURE
    }
    
    public enum RiftRarity {
        COMMON,
        UNCOMMON,
        RARE,
        EPIC,
        LEGENDARY,
        EXOTIC,
        MYTHIC
    }
    
    /**
     * name(), such as DORMANT, is what the NBT stores, while method_15434 and toString give the
     * lowercase form. Passing the lowercase form to RiftState.valueOf in method_11014 would throw.
     */
    public enum RiftState implements class_3542 {
        DORMANT("dormant"),
        ACTIVE("active"),
        COOLDOWN("cooldown"),
        DEFEATED("defeated"),
        LANDED("landed");
        
        private final String name;
        
        RiftState(String name) {
            this.name = name;
        }
        
        @Override
        public String method_15434() {
            return this.name;
        }
        
        @Override
        public String toString() {
            return this.name;
        }
    }
}
