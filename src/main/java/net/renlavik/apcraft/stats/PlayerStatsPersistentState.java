package net.renlavik.apcraft.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.renlavik.apcraft.Apcraft;

/**
 * Persistent state that stores player base stats across server restarts.
 */
class PlayerStatsPersistentState extends class_18 {

    // Map of player UUID to their stats NBT data
    private final Map<UUID, class_2487> playerStatsData;

    public PlayerStatsPersistentState() {
        this.playerStatsData = new HashMap<>();
    }

    /**
     * Creates a persistent state from NBT data (loading from disk).
     */
    public static PlayerStatsPersistentState fromNbt(class_2487 nbt) {
        PlayerStatsPersistentState state = new PlayerStatsPersistentState();
        class_2487 playersNbt = nbt.method_10562("Players");

        for (String uuidString : playersNbt.method_10541()) {
            try {
                // Keys are UUID strings, as written by method_75.
                UUID uuid = UUID.fromString(uuidString);
                class_2487 playerData = playersNbt.method_10562(uuidString);
                state.playerStatsData.put(uuid, playerData);
            } catch (IllegalArgumentException e) {
                Apcraft.LOGGER.warn("Invalid UUID in stats data: {}", uuidString);
            }
        }

        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 playersNbt = new class_2487();

        for (Map.Entry<UUID, class_2487> entry : playerStatsData.entrySet()) {
            // The UUID string becomes the key, which fromNbt parses back.
            playersNbt.method_10566(entry.getKey().toString(), entry.getValue());
        }

        nbt.method_10566("Players", playersNbt);
        return nbt;
    }

    /**
     * Saves a player's base stats to persistent storage.
     */
    public void setPlayerStats(UUID playerId, class_2487 statsData) {
        // Replaces any earlier entry for this player with the compound passed in.
        this.playerStatsData.put(playerId, statsData);
        this.method_80(); // Mark for saving to disk
    }

    /**
     * Gets a player's base stats from persistent storage.
     */
    public class_2487 getPlayerStats(UUID playerId) {
        // Returns null when no data is stored for the player.
        return this.playerStatsData.get(playerId);
    }

    /**
     * Checks if we have stored data for a player.
     */
    public boolean hasPlayerStats(UUID playerId) {
        return this.playerStatsData.containsKey(playerId);
    }
}
