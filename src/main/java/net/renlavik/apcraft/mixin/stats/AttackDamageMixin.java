/*
 * On each player attack, a HEAD hook tests the vanilla critical-hit conditions and stores the
 * answer in a per-instance flag. A variable hook on the server then hands the first float that
 * attack stores, together with the strength and crit-damage stats from PlayerStatsComponent and
 * that flag, to StatCalculator.calculateWeaponDamage, and the result replaces the float. A TAIL
 * hook clears the flag, so the order HEAD, store, TAIL carries the flag through one call.
 */
package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class AttackDamageMixin {
    
    /**
     * Shared by the three hooks of the same attack call, so it is only meaningful while that call
     * is running.
     */
    private boolean isCriticalHit = false;
    
    /**
     * Must run before the store is modified, since applyStrengthBonus reads the flag. A critical
     * needs charge above 0.9, a positive fall distance, not being on the ground, and a class_1309
     * target, among other checks.
     */
    @Inject(
        method = "attack",
        at = @At("HEAD")
    )
    private void detectCriticalHit(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        
        // Determine if this is a critical hit using the same logic as vanilla
        isCriticalHit = player.method_7261(0.5F) > 0.9F &&
                       player.field_6017 > 0.0F && 
                       !player.method_24828() && 
                       !player.method_6101() && 
                       !player.method_5799() && 
                       !player.method_6059(class_1294.field_5919) && 
                       !player.method_5765() && 
                       target instanceof class_1309 && 
                       !player.method_5624();
    }

    /**
     * Targets the first float local that attack stores, and whatever this returns becomes that
     * local's value.
     */
    @ModifyVariable(
        method = "attack",
        at = @At(value = "STORE", ordinal = 0),
        ordinal = 0
    )
    private float applyStrengthBonus(float baseDamage) {
        class_1657 player = (class_1657)(Object)this;
        
        // Only apply on server side
        if (player.field_6002.field_9236) {
            // Client worlds keep the unmodified damage, so the stat bonus is applied only once, on
            // the server.
            return baseDamage;
        }
        
        // Get the stats component
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent == null) {
            return baseDamage;
        }
        
        // Get calculated stats
        StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
        
        // Apply strength multiplier using the comprehensive stat calculator
        float finalDamage = StatCalculator.calculateWeaponDamage(
            baseDamage, 
            stats.getStrength(), 
            stats.getCritDamage(), 
            isCriticalHit
        );
        
        // Add debug info
        Apcraft.LOGGER.info("=== ATTACK DEBUG for {} ===", player.method_5477().getString());
        Apcraft.LOGGER.info("  Base damage: {}", baseDamage);
        Apcraft.LOGGER.info("  Strength points: {}", stats.getStrength());
        Apcraft.LOGGER.info("  Crit damage multiplier: {}x", stats.getCritDamage());
        Apcraft.LOGGER.info("  Is critical hit: {}", isCriticalHit);
        Apcraft.LOGGER.info("  StatCalculator result: {}", finalDamage);
        Apcraft.LOGGER.info("  Damage increase: +{}%", ((finalDamage - baseDamage) / baseDamage) * 100);
        // Computed for the log only and not fed back into finalDamage; for example, 50 strength
        // logs 1.5x.
        Apcraft.LOGGER.info("  Strength multiplier: {}x (from {} points)", 1.0f + (stats.getStrength() / 100.0f), stats.getStrength());
        
        return finalDamage;
    }
    
    /**
     * Returns the flag to false once attack finishes, so the next call starts clean.
     */
    @Inject(
        method = "attack",
        at = @At("TAIL")
    )
    private void resetCriticalHit(class_1297 target, CallbackInfo ci) {
        // Reset the critical hit flag
        isCriticalHit = false;
    }
}
