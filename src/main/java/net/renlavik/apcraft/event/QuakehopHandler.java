package net.renlavik.apcraft.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.renlavik.apcraft.enchantments.ModEnchantments;

/**
 * Handles Quakehop enchantment logic
 * Provides momentum-based erratic movement when jumping on the ground
 * Similar to Quake's bunny hopping mechanics
 */
public class QuakehopHandler {
    // Track player momentum data
    private static final Map<UUID, PlayerJumpData> jumpDataMap = new HashMap<>();
    
    // Base boost configuration
    private static final float BASE_BOOST = 0.05F;      // Base boost per level
    /**
     * The cap scales with level as 0.6 * (0.5 + 0.25 * level): level 1 gives 0.45, level 2 gives
     * 0.6, and level 3 gives 0.75.
     */
    private static final float MAX_BOOST = 0.6F;        // Maximum boost cap
    private static final float MOMENTUM_DECAY = 0.95F;  // Momentum decay factor
    /**
     * A jump more than 400 ms after landing gets quality 0, which cuts momentum by 30% and resets
     * the streak.
     */
    private static final long JUMP_WINDOW_MS = 400;     // Time window for consecutive jumps
    private static final long PERFECT_TIMING_MS = 200;  // Perfect timing window
    /**
     * Tick decay starts only after a full second without a jump or decay. After that, momentum
     * shrinks by 5% at most once per second.
     */
    private static final long MOMENTUM_DECAY_TIME = 1000; // Time to start decaying momentum
    
    // Debug configuration
    private static final boolean DEBUG_MODE = false; // Toggle debugging messages
    
    /**
     * Initialize the event handler
     */
    public static void init() {
        // Register the world tick event for server-side processing
        ServerTickEvents.END_WORLD_TICK.register(QuakehopHandler::onWorldTick);
    }
    
    /**
     * Called when a player jumps
     * 
     * @param player The player who jumped
     */
    public static void onPlayerJump(class_1657 player) {
        // Check if player has the Quakehop enchantment
        int enchantLevel = class_1890.method_8203(ModEnchantments.QUAKEHOP, player);
        // Players without the enchantment never get a map entry, so the tick handler skips them
        // entirely.
        if (enchantLevel <= 0) {
            return; // No enchantment
        }
        
        UUID playerId = player.method_5667();
        long currentTime = System.currentTimeMillis();
        
        // Get or create player data
        PlayerJumpData jumpData = jumpDataMap.computeIfAbsent(playerId, id -> new PlayerJumpData());
        
        // Initialize jump data if this is first jump
        if (jumpData.lastJumpTime == 0) {
            // The first recorded jump only sets the timestamps and gives no boost.
            jumpData.lastJumpTime = currentTime;
            jumpData.lastMomentumUpdate = currentTime;
            jumpData.wasInAir = true;
            return;
        }
        
        // Check if this was a valid consecutive jump (within timing window)
        if (jumpData.lastLandTime > 0) {
            // Timing uses wall-clock milliseconds rather than ticks. If the clock steps backwards,
            // the result is negative and scores 0.
            long timeSinceLanding = currentTime - jumpData.lastLandTime;
            
            // Only apply boost if jumping soon after landing
            float jumpQuality = calculateJumpQuality(timeSinceLanding);
            
            // For example, at level 2, jumping 200 ms after landing adds 0.05 * 2 * 1.0 = 0.1
            // momentum.
            if (jumpQuality > 0) {
                // Calculate momentum gain based on enchant level and timing quality
                float momentumGain = BASE_BOOST * enchantLevel * jumpQuality;
                
                // Add to player's momentum
                jumpData.momentum += momentumGain;
                
                // Cap the momentum - higher enchant level = can achieve higher momentum
                float maxBoostForLevel = MAX_BOOST * (0.5f + (enchantLevel * 0.25f)); // Level 1: 75%, Level 2: 100%, Level 3: 125%
                // The cap is applied after adding the gain, so momentum can reach the cap but
                // never go above it.
                jumpData.momentum = Math.min(jumpData.momentum, maxBoostForLevel);
                
                // Apply momentum in movement direction
                class_243 moveDir = getMoveDirection(player);
                // The boost is added on top of the current horizontal velocity and uses the whole
                // stored momentum, not just this jump's gain.
                class_243 velocity = player.method_18798();
                
                // Apply the movement boost
                double boostX = moveDir.field_1352 * jumpData.momentum;
                double boostZ = moveDir.field_1350 * jumpData.momentum;
                
                // Add velocity in movement direction
                player.method_18800(
                    velocity.field_1352 + boostX,
                    velocity.field_1351,  // Keep Y velocity unchanged
                    velocity.field_1350 + boostZ
                );
                
                jumpData.streak++;
            } else {
                // Jump outside optimal timing window - reduce momentum more significantly
                jumpData.momentum *= 0.7F;
                // A mistimed jump still counts as a jump below, so the decay timer restarts.
                jumpData.streak = 0;
            }
        }
        
        // Update jump timing data
        jumpData.lastJumpTime = currentTime;
        // Resetting this on every jump means the tick decay never runs while jumps keep coming
        // within a second of each other.
        jumpData.lastMomentumUpdate = currentTime;
        jumpData.wasInAir = true;
    }
    
    /**
     * Calculate jump quality score (0.0-1.0) based on timing
     * Perfect timing = jumping 200ms after landing
     * Required timing = up to 400ms after landing
     * 
     * @param timeSinceLanding Time elapsed since landing
     * @return Quality score from 0.0 to 1.0
     */
    private static float calculateJumpQuality(long timeSinceLanding) {
        // Negative elapsed time gets no quality
        if (timeSinceLanding < 0) {
            return 0;
        }
        
        // Too quick (mashing spacebar) gets lower quality
        if (timeSinceLanding < 50) {
            // Jumps under 50 ms score 0.2, which is below the 0.55 a jump at exactly 50 ms would
            // get from the rising curve.
            return 0.2f;
        }
        
        // Rising toward perfect timing (quality from 0.4 to 1.0)
        if (timeSinceLanding <= PERFECT_TIMING_MS) {
            // Scale from 0.4 to 1.0 based on closeness to perfect timing
            return 0.4f + (0.6f * (float)timeSinceLanding / PERFECT_TIMING_MS);
        }
        
        // Late timing window (quality from 1.0 down to 0.2)
        if (timeSinceLanding <= JUMP_WINDOW_MS) {
            // Linear falloff from perfect timing to limit
            return 1.0f - (0.8f * ((float)(timeSinceLanding - PERFECT_TIMING_MS) / 
                   (JUMP_WINDOW_MS - PERFECT_TIMING_MS)));
        }
        
        // Outside timing window entirely
        return 0;
    }
    
    /**
     * Gets the current movement direction for the player
     * 
     * @param player The player
     * @return Normalized direction vector in the movement direction
     */
    private static class_243 getMoveDirection(class_1657 player) {
        // Get current velocity
        class_243 velocity = player.method_18798();
        
        // If player is standing still, use the view direction (horizontal only)
        if (Math.abs(velocity.field_1352) < 0.01 && Math.abs(velocity.field_1350) < 0.01) {
            // When the player is nearly still, the boost goes where they are looking, with the
            // vertical part dropped before normalizing.
            class_243 lookDir = player.method_5720();
            return new class_243(lookDir.field_1352, 0, lookDir.field_1350).method_1029();
        }
        
        // Calculate horizontal movement direction
        double hSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + 
                                velocity.field_1350 * velocity.field_1350);
        
        if (hSpeed < 0.0001) {
            // No significant movement, return zero vector
            return new class_243(0, 0, 0);
        }
        
        // Normalize the direction
        return new class_243(
            velocity.field_1352 / hSpeed,
            0,  // No vertical component
            velocity.field_1350 / hSpeed
        );
    }
    
    /**
     * Handle world tick to manage player state
     * 
     * @param world The world being ticked
     */
    private static void onWorldTick(class_3218 world) {
        // This runs once per world and only sees that world's players. A player's state updates in
        // the world they are in.
        long currentTime = System.currentTimeMillis();
        
        // Process all online players
        world.method_18456().forEach(player -> {
            UUID playerId = player.method_5667();
            PlayerJumpData jumpData = jumpDataMap.get(playerId);
            
            if (jumpData == null) {
                return;
            }
            
            // Check if player is on ground
            boolean isOnGround = player.method_24828();
            
            // Track landing time
            if (isOnGround && jumpData.wasInAir) {
                // The landing time is set only on the air-to-ground transition, so standing still
                // does not keep moving it forward.
                jumpData.lastLandTime = currentTime;
            }
            
            // This flag must be updated after the landing check, or the transition would never be
            // seen.
            jumpData.wasInAir = !isOnGround;
            
            // Apply momentum decay over time instead of based on ground contact
            long timeSinceLastUpdate = currentTime - jumpData.lastMomentumUpdate;
            // Decay is checked every tick but applied at most once per second.
            if (timeSinceLastUpdate > MOMENTUM_DECAY_TIME) {
                // Decay momentum at a rate independent of ground contact
                jumpData.momentum *= MOMENTUM_DECAY;
                jumpData.lastMomentumUpdate = currentTime;
                
                // Reset streak when momentum is nearly gone
                if (jumpData.momentum < 0.1f) {
                    // Momentum below 0.1 ends the streak, even though the remaining momentum is
                    // kept.
                    jumpData.streak = 0;
                }
            }
        });
    }
    
    /**
     * Class to store player jump data
     */
    private static class PlayerJumpData {
        /**
         * A value of 0 means no jump has been recorded yet, and onPlayerJump relies on that.
         */
        long lastJumpTime = 0;
        long lastLandTime = 0;
        long lastMomentumUpdate = 0;
        float momentum = 0;
        int streak = 0;
        boolean wasInAir = false;
    }
}
