package net.renlavik.apcraft.mixin.util;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify ItemStack rarity and name formatting
 * This works together with CustomRarityManager to support custom rarity colors
 */
@Mixin(class_1799.class)
public class ItemStackRarityMixin {

    @Inject(method = "getName", at = @At("RETURN"), cancellable = true)
    private void applyCustomRarityFormatting(CallbackInfoReturnable<class_2561> cir) {
        class_1799 stack = (class_1799) (Object) this;
        class_2561 original = cir.getReturnValue();

        // get our custom rarity from NBT if available
        CustomRarity customRarity = getCustomRarityFromNbt(stack);
        // An NBT rarity takes priority; returning here skips the vanilla mapping below.
        if (customRarity != null) {
            cir.setReturnValue(customRarity.formatText(original));
            return;
        }

        // otherwise map vanilla rarity to our custom rarity
        class_1814 vanillaRarity = stack.method_7932();
        CustomRarity mappedRarity = CustomRarityManager.getCustomRarity(vanillaRarity);

        // only change to custom formatting if there is a custom formatting
        if (mappedRarity != null && hasCustomFormatting(mappedRarity, vanillaRarity)) {
            // A custom color wins over a formatting; only the color in a copy of the original
            // style is set.
            if (mappedRarity.getCustomColor() != null) {
                cir.setReturnValue(original.method_27661().method_10862(original.method_10866().method_36139(mappedRarity.getCustomColor())));
            } else if (mappedRarity.getFormatting() != null && mappedRarity.getFormatting() != getVanillaFormatting(vanillaRarity)) {
                cir.setReturnValue(original.method_27661().method_27692(mappedRarity.getFormatting()));
            }
        }
    }


     // check if custom rarity has anything other than vanilla fallback
    private boolean hasCustomFormatting(CustomRarity customRarity, class_1814 vanillaRarity) {
        if (customRarity.getCustomColor() != null) {
            return true;
        }

        if (customRarity.getFormatting() != null) {
            return customRarity.getFormatting() != getVanillaFormatting(vanillaRarity);
        }

        return false;
    }

    private class_124 getVanillaFormatting(class_1814 rarity) {
        return rarity.field_8908;
    }

    /**
     * helper method to get custom rarity from item's NBT data if present
     */
    private CustomRarity getCustomRarityFromNbt(class_1799 stack) {
        class_2487 nbt = stack.method_7969();

        // Null NBT or no CustomRarity tag yields null, so the caller falls back to the vanilla
        // mapping.
        if (nbt != null && nbt.method_10545("CustomRarity")) {
            String rarityId = nbt.method_10558("CustomRarity");
            return CustomRarityManager.getRarity(rarityId);
        }

        return null;
    }
}
