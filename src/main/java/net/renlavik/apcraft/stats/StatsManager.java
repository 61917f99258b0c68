package net.renlavik.apcraft.stats;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.networking.StatsNetworking;

public class StatsManager {

    // Stat modifier UUIDs for tracking modifications
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("550e8400-e29b-41d4-a716-446655440001");
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("550e8400-e29b-41d4-a716-446655440002");

    // Timing constants
    private static int tickCounter = 0;
    /**
     * At 20 ticks per second this checks for a sync four times a second.
     */
    private static final int SYNC_CHECK_INTERVAL = 5; // Check for sync every 5 ticks
    private static final int HEALTH_REGEN_INTERVAL = 20; // Regen health every second

    public static void initialize() {
        Apcraft.LOGGER.info("Initializing APCraft Stats System");

        // Register server-side networking
        StatsNetworking.registerServerNetworking();

        // Register event handlers
        registerEventHandlers();

        Apcraft.LOGGER.info("APCraft Stats System initialized");
    }

    /**
     * Client side only registers networking; event handlers are server-only.
     */
    public static void initializeClient() {
        Apcraft.LOGGER.info("Initializing APCraft Stats System (Client)");

        // Register client-side networking
        StatsNetworking.registerClientNetworking();

        Apcraft.LOGGER.info("APCraft Stats System (Client) initialized");
    }

    private static void registerEventHandlers() {
        // Handle player join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            onPlayerJoin(handler.method_32311());
        });

        // Handle player respawn: the old player object's component is saved and dropped, so the
        // new object gets its own
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            onPlayerLeave(oldPlayer);
            onPlayerJoin(newPlayer);
        });

        // Handle player disconnect
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            onPlayerLeave(handler.method_32311());
        });

        // Handle player death - save stats before death
        ServerPlayerEvents.ALLOW_DEATH.register((player, damageSource, damageAmount) -> {
            // Save stats before player respawns (using file-based save)
            PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
            if (statsComponent != null) {
                savePlayerStatsToFile(player, statsComponent);
            }
            // Always returns true, so this hook never cancels a death; it only saves stats first.
            return true; // Allow death to proceed
        });

        // Handle server tick for regeneration and sync checks
        ServerTickEvents.END_SERVER_TICK.register(StatsManager::onServerTick);
    }

    /**
     * Called when a player joins or respawns
     */
    private static void onPlayerJoin(class_3222 player) {
        Apcraft.LOGGER.debug("Player {} joined/respawned, initializing stats", player.method_5477().getString());

        // Get or create stats component
        PlayerStatsComponent statsComponent = PlayerStatsComponent.get(player);

        // Load saved stats if available
        loadPlayerStats(player, statsComponent);

        // Apply stats to attributes
        applyStatsToPlayer(player, statsComponent);

        // Send stats to client
        StatsNetworking.sendStatsToClient(player);

        Apcraft.LOGGER.debug("Stats initialized for {}", player.method_5477().getString());
    }

    /**
     * Called when a player leaves
     */
    private static void onPlayerLeave(class_3222 player) {
        Apcraft.LOGGER.debug("Player {} left, saving stats", player.method_5477().getString());

        // getIfPresent never creates a component, so a player without one is neither saved nor
        // removed.
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            // Save stats to persistent storage
            savePlayerStats(player, statsComponent);

            // Remove from memory
            PlayerStatsComponent.remove(player.method_5667());
        }

        Apcraft.LOGGER.debug("Stats saved for {}", player.method_5477().getString());
    }

    /**
     * Server tick handler for regeneration and sync
     */
    private static void onServerTick(MinecraftServer server) {
        tickCounter++;

        // Check for sync requests every few ticks
        if (tickCounter % SYNC_CHECK_INTERVAL == 0) {
            checkForStatsSync(server);
        }

        // Auto-save every 5 minutes
        if (tickCounter % 6000 == 0) { // 6000 ticks = 5 minutes
            forceSaveAllStats(server);
        }

        // Process stats for all online players
        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
            if (statsComponent != null) {
                // Only process stats if player is alive and safe
                if (isPlayerSafeForStatProcessing(player)) {
                    // Stats only tick for players passing the safety check, so dead or removed
                    // players keep their values frozen until they are safe again.
                    statsComponent.tick();

                    // Apply any stat changes to player attributes
                    applyStatsToPlayer(player, statsComponent);

                    // Handle health regeneration
                    if (tickCounter % HEALTH_REGEN_INTERVAL == 0) {
                        handleHealthRegeneration(player, statsComponent);
                    }
                } else {
                    // Player is dead or unsafe - skip stat processing
                    Apcraft.LOGGER.debug("Skipping stat processing for dead/unsafe player: {}", player.method_5477().getString());
                }
            }
        }
    }

    /**
     * Check if player is safe for stat processing (not dead, not in invalid state)
     */
    private static boolean isPlayerSafeForStatProcessing(class_3222 player) {
        // Dead, removed or zero-health players fail this check, and every tick, sync and apply
        // path is gated on it.
        return player != null
                && player.method_5805()
                && !player.method_29504()
                && player.method_6032() > 0.0f
                && !player.method_31481()
                && player.field_6002 != null;
    }

    /**
     * Handle health regeneration for a player
     */
    private static void handleHealthRegeneration(class_3222 player, PlayerStatsComponent statsComponent) {
        // Additional safety checks
        if (!isPlayerSafeForStatProcessing(player)) {
            return;
        }

        StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
        float regenRate = stats.getHealthRegen();

        if (regenRate > 0) {
            // method_6063() already holds the bonus through the health modifier that
            // applyStatsToPlayer adds; for example 20 plus a bonus of 6 gives a 26 ceiling.
            float totalMaxHealth = player.method_6063();
            float currentHealth = player.method_6032();

            // Regen only runs below the cap, so a player already at full health is left
            // untouched.
            if (currentHealth > 0 && currentHealth < totalMaxHealth && player.method_6032() > 0) {
                float regenAmount = StatCalculator.calculateHealthRegeneration(
                        totalMaxHealth,
                        regenRate,
                        1.0f // 1 second interval
                );

                // Amounts of 0.01 or less are skipped, so tiny regen values never set health.
                if (regenAmount > 0.01f) { // Only regen if meaningful amount
                    // Capped at the combined maximum; for example 25 health plus 3 regen against a
                    // 26 cap gives 26, not 28.
                    float newHealth = Math.min(totalMaxHealth, currentHealth + regenAmount);

                    // Final safety check before setting health
                    if (player.method_5805() && !player.method_29504() && player.method_6032() > 0) {
                        player.method_6033(newHealth);
                        Apcraft.LOGGER.debug("Health regen for {}: {} -> {} (+{}) [max: {}]",
                                player.method_5477().getString(), currentHealth, newHealth, regenAmount, totalMaxHealth);
                    }
                }
            }
        }
    }

    /**
     * Check if any players need stats sync
     */
    private static void checkForStatsSync(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (isPlayerSafeForStatProcessing(player)) {
                PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
                if (statsComponent != null && statsComponent.needsSync()) {
                    StatsNetworking.sendStatsToClient(player);
                }
            }
        }
    }

    /**
     * Apply APCraft stats to player's vanilla attributes
     */
    private static void applyStatsToPlayer(class_3222 player, PlayerStatsComponent statsComponent) {
        // Additional safety check
        if (!isPlayerSafeForStatProcessing(player)) {
            return;
        }

        StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();

        // Apply health bonus
        class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
        if (healthAttribute != null) {
            // Remove old modifier
            healthAttribute.method_6200(HEALTH_MODIFIER_UUID);

            // Add new modifier
            float healthBonus = stats.getHealthInHalfHearts();
            // Only positive health bonuses are applied; zero or negative leaves the attribute
            // without this modifier.
            if (healthBonus > 0) {
                class_1322 healthModifier = new class_1322(
                        HEALTH_MODIFIER_UUID,
                        "APCraft Health Bonus",
                        healthBonus,
                        class_1322.class_1323.field_6328
                );
                healthAttribute.method_26837(healthModifier);
            }
        }

        // Apply movement speed bonus
        class_1324 speedAttribute = player.method_5996(class_5134.field_23719);
        if (speedAttribute != null) {
            // Remove old modifier
            speedAttribute.method_6200(MOVEMENT_SPEED_MODIFIER_UUID);

            // Add new modifier
            float speedBonus = stats.getMovementSpeed();
            // Unlike health, any non-zero speed value is applied, including negative ones.
            if (speedBonus != 0) {
                class_1322 speedModifier = new class_1322(
                        MOVEMENT_SPEED_MODIFIER_UUID,
                        "APCraft Movement Speed",
                        speedBonus,
                        class_1322.class_1323.field_6328
                );
                speedAttribute.method_26837(speedModifier);
            }
        }
    }

    /**
     * Load player stats from persistent storage
     */
    private static void loadPlayerStats(class_3222 player, PlayerStatsComponent statsComponent) {
        try {
            // Read the file that savePlayerStatsToFile writes
            File statsFile = getPlayerStatsFile(player);

            if (statsFile.exists()) {
                // Get saved stats NBT and load them
                class_2487 statsNbt;
                try (DataInputStream dis = new DataInputStream(new FileInputStream(statsFile))) {
                    statsNbt = class_2507.method_10627(dis);
                }
                statsComponent.readFromNbt(statsNbt);
                Apcraft.LOGGER.debug("Loaded existing stats for {}", player.method_5477().getString());
            } else {
                Apcraft.LOGGER.debug("No existing stats found for {}, using defaults", player.method_5477().getString());
                // Stats are already initialized to defaults from the component
            }

        } catch (Exception e) {
            Apcraft.LOGGER.error("Failed to load stats for {}: {}", player.method_5477().getString(), e.getMessage());
        }
    }

    /**
     * Save player stats to persistent storage
     */
    private static void savePlayerStats(class_3222 player, PlayerStatsComponent statsComponent) {
        // Use file-based save
        savePlayerStatsToFile(player, statsComponent);
    }

    /**
     * Get a player's stats component (server-side)
     */
    public static PlayerStatsComponent getPlayerStats(class_1657 player) {
        // Unlike the other lookups here, this uses get, which the join path treats as
        // get-or-create, so calling it can add a component.
        return PlayerStatsComponent.get(player);
    }

    /**
     * Force a stat sync for a player
     */
    public static void forceSyncPlayer(class_3222 player) {
        // Does nothing when the player fails the safety check or has no component.
        if (isPlayerSafeForStatProcessing(player)) {
            PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
            if (statsComponent != null) {
                statsComponent.forceSync();
                StatsNetworking.sendStatsToClient(player);
            }
        }
    }

    /**
     * Save player stats to a file
     */
    private static void savePlayerStatsToFile(class_3222 player, PlayerStatsComponent statsComponent) {
        try {
            File statsFile = getPlayerStatsFile(player);

            // Ensure directory exists
            statsFile.getParentFile().mkdirs();

            // Create NBT data
            class_2487 statsNbt = new class_2487();
            statsComponent.writeToNbt(statsNbt);

            // Write to file; the streams are closed even when writing fails
            try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(statsFile))) {
                class_2507.method_10628(statsNbt, dos);
            }

            Apcraft.LOGGER.debug("Saved stats to file for {}", player.method_5477().getString());

        } catch (Exception e) {
            Apcraft.LOGGER.error("Failed to save stats file for {}: {}", player.method_5477().getString(), e.getMessage());
        }
    }

    /**
     * Get the file path for a player's stats data
     */
    private static File getPlayerStatsFile(class_3222 player) {
        MinecraftServer server = player.method_5682();
        Path worldDir = server.method_27050(class_5218.field_24188);
        Path apcraftDir = worldDir.resolve("apcraft");
        Path playerStatsDir = apcraftDir.resolve("playerstats");
        // One file per player, named from method_5667() plus ".dat", under apcraft/playerstats in
        // the directory from method_27050.
        return playerStatsDir.resolve(player.method_5667().toString() + ".dat").toFile();
    }

    /**
     * Force save all player stats to files
     */
    private static void forceSaveAllStats(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
            if (statsComponent != null) {
                savePlayerStatsToFile(player, statsComponent);
            }
        }
    }

    /**
     * Force recalculation of a player's stats
     */
    public static void forceRecalculation(class_1657 player) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            // Marked dirty before recalculation; the new values are pushed only to server players
            // that pass the safety check, and others just keep the recalculated stats.
            statsComponent.markDirty();
            statsComponent.recalculateStats();

            if (player instanceof class_3222 serverPlayer && isPlayerSafeForStatProcessing(serverPlayer)) {
                applyStatsToPlayer(serverPlayer, statsComponent);
                StatsNetworking.sendStatsToClient(serverPlayer);
            }
        }
    }

    // === Public API Methods for Other Systems ===

    /**
     * Calculate damage reduction based on player's defense stat
     */
    public static float calculateDamageReduction(class_1657 player, float incomingDamage) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            float apcraftDefense = statsComponent.getCalculatedStats().getDefense();
            float armorDefense = player.method_6096();
            // Stat defense and armor are summed into one value before the reduction is worked out.
            float totalDefense = apcraftDefense + armorDefense;

            return StatCalculator.calculateDamageWithEffectiveHealth(incomingDamage, totalDefense);
        }

        // Fallback to armor only
        float armorDefense = player.method_6096();
        return StatCalculator.calculateDamageWithEffectiveHealth(incomingDamage, armorDefense);
    }

    /**
     * Calculate weapon damage with strength and crit damage
     */
    public static float calculateStrengthDamage(class_1657 player, float baseDamage) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
            // The false flag gives the non-critical result; calculateCriticalDamage passes true
            // with the same inputs.
            return StatCalculator.calculateWeaponDamage(baseDamage, stats.getStrength(), stats.getCritDamage(), false);
        }

        return baseDamage;
    }

    /**
     * Calculate critical damage
     */
    public static float calculateCriticalDamage(class_1657 player, float baseDamage) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
            return StatCalculator.calculateWeaponDamage(baseDamage, stats.getStrength(), stats.getCritDamage(), true);
        }

        // Fallback: 1.5x multiplier on vanilla
        return baseDamage * 1.5f;
    }

    /**
     * Calculate ability damage for abstraction abilities
     */
    public static float calculateAbilityDamage(class_1657 player, float baseAbilityDamage) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
            return StatCalculator.calculateAbilityDamage(baseAbilityDamage, stats.getAbilityDamage(), stats.getAbstractionLevel());
        }

        return baseAbilityDamage;
    }

    /**
     * Try to consume abstraction for abilities
     */
    public static boolean consumeAbstraction(class_1657 player, float amount) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            boolean success = statsComponent.consumeAbstraction(amount);

            // Send update to client if successful
            if (success && player instanceof class_3222 serverPlayer) {
                StatsNetworking.sendAbstractionUpdate(serverPlayer,
                        statsComponent.getCurrentAbstraction(),
                        statsComponent.getMaxAbstraction());
            }

            return success;
        }

        return false;
    }

    /**
     * Restore abstraction (for abilities or items)
     */
    public static void restoreAbstraction(class_1657 player, float amount) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            statsComponent.restoreAbstraction(amount);

            // Send update to client
            if (player instanceof class_3222 serverPlayer) {
                StatsNetworking.sendAbstractionUpdate(serverPlayer,
                        statsComponent.getCurrentAbstraction(),
                        statsComponent.getMaxAbstraction());
            }
        }
    }

    /**
     * Get debug information
     */
    public static String getDebugInfo() {
        // Counts components in memory, which drop out on disconnect, so this is only players who
        // currently have one.
        int loadedPlayers = PlayerStatsComponent.getAllStats().size();
        return String.format("APCraft Stats: %d players loaded", loadedPlayers);
    }
}
