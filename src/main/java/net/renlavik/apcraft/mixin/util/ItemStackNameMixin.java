/*
 * Recolors the name a stack reports. It asks RarityHelper for the stack's effective rarity and,
 * when there is one, replaces the returned text with that rarity's formatting of it.
 */
package net.renlavik.apcraft.mixin.util;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify ItemStack getName() method to apply rarity colors
 */
@Mixin(class_1799.class)
public class ItemStackNameMixin {
    
    @Inject(method = "getName", at = @At("RETURN"), cancellable = true)
    private void applyRarityNameColor(CallbackInfoReturnable<class_2561> cir) {
        class_1799 stack = (class_1799) (Object) this;

        CustomRarity customRarity = RarityHelper.getEffectiveRarity(stack);
        // A null rarity leaves the original name untouched; cancellable = true is what lets
        // setReturnValue swap in the colored text.
        if (customRarity != null) {
            class_2561 originalName = cir.getReturnValue();

            class_2561 coloredName = customRarity.formatText(originalName);
            cir.setReturnValue(coloredName);
        }
    }
}
