/*
 * Runs EnchantmentRarityMapper.applyEnchantmentRarity on every stack returned by the target's
 * static forEnchantment method, so a freshly built stack has its rarity applied before any caller
 * receives it.
 */
package net.renlavik.apcraft.mixin.util;

import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1889;
import net.renlavik.apcraft.enchantments.EnchantmentRarityMapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1772.class)
public class EnchantedBookRarityMixin {

    @Inject(method = "forEnchantment", at = @At("RETURN"))
    private static void applyRarityToNewBook(class_1889 entry, CallbackInfoReturnable<class_1799> cir) {
        // Only the mapper call acts on this stack; cir's return value is never replaced, so the
        // caller gets the same object.
        class_1799 book = cir.getReturnValue();
        EnchantmentRarityMapper.applyEnchantmentRarity(book);
    }
}
