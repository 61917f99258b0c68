package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts damage to mobs with Rift stats and routes it through
 * the custom bonus health handling
 */
@Mixin(class_1309.class)
public class MobDamageMixin {
    
    /**
     * Intercept damage() to handle mobs with Rift stats
     */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void interceptDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // While the processing flag is set, damage raised inside processDamageWithBonusHealth goes
        // straight to vanilla instead of re-entering here. Sources where method_5538 is true or
        // named genericKill always go to vanilla as well, even on Rift mobs.
        class_1309 entity = (class_1309)(Object)this;
        
        // Check if we're already processing this damage (prevent recursion)
        if (MobStatsHelper.isProcessingDamage(entity)) {
            return; // Let vanilla handle the recursive damage
        }
        
        // Skip /kill command and void damage
        if (source.method_5538() || source.method_5525().equals("genericKill")) {
            return; // Let vanilla handle it
        }
        
        // Check if this is a Rift mob with stats
        if (!MobStatsHelper.hasRiftStats(entity)) {
            return; // Not a Rift mob, handle normally
        }
        
        Apcraft.LOGGER.info("[DAMAGE INTERCEPT] {} taking {} damage from {}", 
            entity.method_5864(), amount, source.method_5525());
        Apcraft.LOGGER.info("[DAMAGE INTERCEPT] Current health: {}/{}", entity.method_6032(), entity.method_6063());
        
        // Process through our custom damage system
        boolean shouldCancel = MobStatsHelper.processDamageWithBonusHealth(entity, amount, source);
        
        if (shouldCancel) {
            Apcraft.LOGGER.info("[DAMAGE INTERCEPT] Cancelling vanilla damage processing");
            // Returning true reports the hit as landed even though vanilla damage never ran, so
            // only what processDamageWithBonusHealth did takes effect.
            cir.setReturnValue(true); // Return true (damage was handled)
            cir.cancel();
        } else {
            // A false result lets vanilla apply the full original amount as well.
            Apcraft.LOGGER.info("[DAMAGE INTERCEPT] Allowing vanilla damage to process");
        }
    }
}
