package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.renlavik.apcraft.Apcraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes the vanilla armor cap of 30 points.
 *
 *  Vanilla caps armor at 30 through the getArmor() method
 *  This mixin bypasses that cap by directly summing the protection of worn armor items
 * 
 * SAFETY MEASURES:
 * - Capped at 8192
 */
@Mixin(class_1309.class)
public class ArmorCapMixin {
    
    /**
     * Intercept getArmor() and recalculate without the cap.
     * This bypasses the min(30, ...) cap in vanilla.
     */
    @Inject(method = "getArmor", at = @At("RETURN"), cancellable = true)
    private void removeArmorCapFromGetter(CallbackInfoReturnable<Integer> cir) {
        
        
        // Values of 29 or less are kept as returned; only a result of 30 or more starts the
        // recount.
        int armor = cir.getReturnValue();
        
        // Only recalculate if we hit the cap (30)
        if (armor >= 30) {
            class_1309 entity = (class_1309)(Object)this;
            
            // Recalculate uncapped armor
            int totalArmor = 0;
            // The returned value is replaced by this sum of method_7687 over class_1738 items from
            // method_5661 alone when that is higher. For example, four pieces giving 20 each make
            // 80, and any total above 8192 becomes 8192.
            for (class_1799 armorStack : entity.method_5661()) {
                if (armorStack.method_7909() instanceof class_1738 armorItem) {
                    totalArmor += armorItem.method_7687();
                }
            }
            
            // Cap at 8192
            int cappedArmor = Math.min(totalArmor, 8192);
            
            // A sum that is not higher, e.g. when attribute modifiers make up part of the 30,
            // leaves the result and the log untouched.
            if (cappedArmor > armor) {
                Apcraft.LOGGER.debug("Armor cap bypass: vanilla={}, actual={}", armor, cappedArmor);
                cir.setReturnValue(cappedArmor);
            }
        }
    }
    
}
