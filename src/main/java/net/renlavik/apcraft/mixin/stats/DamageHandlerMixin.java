package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Applies APCraft defense stat reduction to player damage.
 * This is layered on top of vanilla armor calculation.
 */
@Mixin(class_1657.class)
public class DamageHandlerMixin {
    
    /**
     * This rewrites the amount argument at the head of damage, so vanilla processing only ever
     * sees the reduced value. Client calls, sources where method_5538 or method_5504 is true, and
     * players without a stats component pass through unchanged.
     */
    @ModifyVariable(
        method = "damage",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float applyDefenseReduction(float amount, class_1282 source) {
        class_1657 player = (class_1657)(Object)this;
        
        // Only apply on server side
        if (player.field_6002.field_9236) {
            return amount;
        }
        
        // Don't apply defense to certain damage types
        if (source.method_5538() || source.method_5504()) {
            return amount; // These damage types bypass defense
        }
        
        // Get the stats component
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent == null) {
            return amount;
        }
        
        // Get calculated defense stat
        float apcraftDefense = statsComponent.getCalculatedStats().getDefense();
        
        // Vanilla armor points, logged only: vanilla's own armor step takes them off afterwards
        float armorDefense = player.method_6096(); // Vanilla armor points
        
        // Only the APCraft defense is applied here, so armor is not counted twice
        float totalDefense = apcraftDefense;
        
        // Debug logging
        Apcraft.LOGGER.info("=== DEFENSE DEBUG for {} ===", player.method_5477().getString());
        // The formula gets the stat defense alone. For example, 100 stat defense with 20 from
        // method_6096 passes 100 to calculateDamageWithEffectiveHealth.
        Apcraft.LOGGER.info("  Incoming damage: {}", amount);
        Apcraft.LOGGER.info("  APCraft defense: {} points", apcraftDefense);
        Apcraft.LOGGER.info("  Armor defense: {} points", armorDefense);
        Apcraft.LOGGER.info("  Total defense: {} points", totalDefense);
        
        // Apply the effective health formula
        float actualDamage = StatCalculator.calculateDamageWithEffectiveHealth(amount, totalDefense);
        
        // An amount of 0 makes this NaN. It is only logged.
        float reductionPercent = ((amount - actualDamage) / amount) * 100;
        Apcraft.LOGGER.info("  Final damage: {}", actualDamage);
        Apcraft.LOGGER.info("  Damage reduced: {}%", reductionPercent);
        
        Apcraft.LOGGER.info("  Player health: {}/{}", player.method_6032(), player.method_6063());
        
        // return with actualDamage so the vanilla method can subtract any vanilla armor points
        return actualDamage;
    }
   
}
