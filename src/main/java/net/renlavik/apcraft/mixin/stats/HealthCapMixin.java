package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to remove Minecraft's built-in health cap (1024 HP) for Rift mobs.
 * This allows mobs with more than 1024 total health to properly track their health.
 */
@Mixin(class_1309.class)
public class HealthCapMixin {
    
    @Shadow @Final
    private static class_2940<Float> field_6247;
    
    /**
     * Intercept setHealth calls to prevent capping at max health
     * when the mob has Rift stats with more than 1024 total health
     */
    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void preventHealthCapping(float health, CallbackInfo ci) {
        // Only Rift mobs whose total_health exceeds 1024 skip setHealth. All other entities run
        // setHealth unchanged.
        class_1309 entity = (class_1309)(Object)this;
        
        // Only intercept if this is a Rift mob with bonus health
        if (MobStatsHelper.hasRiftStats(entity)) {
            class_2487 statsNbt = MobStatsHelper.getRiftStats(entity);
            float totalHealth = statsNbt.method_10583("total_health");
            
            // If total health is over 1024, bypass vanilla's health management
            if (totalHealth > 1024) {
                Apcraft.LOGGER.info("[HEALTH CAP] Preventing health cap for mob with {} total health, setting to {}", 
                    totalHealth, health);
                    
                // Directly set the tracked health to avoid vanilla capping
                setHealthDirectly(entity, health);
                
                // Cancel the original method to prevent capping
                ci.cancel();
            }
        }
    }
    
    /**
     * Directly set the health in the data tracker, where getHealth reads it, to bypass vanilla's
     * health management
     */
    private void setHealthDirectly(class_1309 entity, float health) {
        // Negative values are raised to 0 and there is no upper bound: -5 is stored as 0,
        // while 5000 stays 5000.
        entity.method_5841().method_12778(field_6247, Math.max(0.0F, health));
    }
}
