package net.renlavik.apcraft.mixin.enchantments;

import net.minecraft.class_1282;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.renlavik.apcraft.enchantments.StormLordEnchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class LightningImmunityMixin {
   
	
	/**
	 * Runs at the head of damage, and setting a return value cancels the call, so an immune player
	 * loses no health and the call reports false.
	 */
	@Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void preventStormLordLightningDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657)(Object)this;
        
        // Check if the damage source is lightning-related
        if (source == class_1282.field_5861 || source.method_5526() instanceof class_1538) {
            class_1538 lightning = null;
            
            // If it's from a lightning entity, get reference to it
            if (source.method_5526() instanceof class_1538) {
                lightning = (class_1538)source.method_5526();
            } else {
                // field_5861 names no bolt: take a Storm Lord bolt of this player close enough to strike
                lightning = player.field_6002.method_8390(class_1538.class, player.method_5829().method_1014(9.0),
                        bolt -> StormLordEnchantment.shouldPlayerBeImmuneToLightning(player, bolt)).stream().findFirst().orElse(null);
            }
            
            // Only proceed if we have a valid lightning entity
            if (lightning != null) {
                // Check if player should be immune based on proximity to lightning
                if (StormLordEnchantment.shouldPlayerBeImmuneToLightning(player, lightning)) {
                    // Cancel the damage calculation entirely for close Storm Lord players
                    cir.setReturnValue(false);
                }
            }
        }
    }
	
   
}
