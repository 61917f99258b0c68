/*
 * Re-applies the enchantment rarity mapping to a stack when addEnchantment runs or when setNbt
 * installs a compound holding an Enchantments or StoredEnchantments key. Both hooks inject at
 * TAIL, so the mapper sees the stack after the target has finished changing it.
 */
package net.renlavik.apcraft.mixin.util;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2487;
import net.renlavik.apcraft.enchantments.EnchantmentRarityMapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public class EnchantedItemRarityMixin {

    @Inject(method = "addEnchantment", at = @At("TAIL"))
    private void applyRarityAfterEnchantment(class_1887 enchantment, int level, CallbackInfo ci) {
        class_1799 stack = (class_1799) (Object) this;
        EnchantmentRarityMapper.applyEnchantmentRarity(stack);
    }

    @Inject(method = "setNbt", at = @At("TAIL"))
    private void applyRarityAfterNbtSet(class_2487 nbt, CallbackInfo ci) {
        class_1799 stack = (class_1799) (Object) this;
        // A null compound skips the mapper outright, so hasEnchantmentData is never called with
        // null.
        if (nbt != null && hasEnchantmentData(nbt)) {
            EnchantmentRarityMapper.applyEnchantmentRarity(stack);
        }
    }

    /**
     * Check if NBT contains enchantment data
     */
    private boolean hasEnchantmentData(class_2487 nbt) {
        // Check for regular enchantments
        if (nbt.method_10545("Enchantments")) {
            return true;
        }

        // Check for stored enchantments (enchanted books)
        if (nbt.method_10545("StoredEnchantments")) {
            return true;
        }

        return false;
    }
}
