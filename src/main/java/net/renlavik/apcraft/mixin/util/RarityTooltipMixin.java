/*
 * Appends a rarity label to the tooltip list a stack returns. A rarity from
 * RarityHelper.getCustomRarity takes priority. Otherwise the effective rarity is shown only when
 * its display name differs from the vanilla name of the stack's own rarity, so a rarity that
 * merely restates vanilla adds nothing.
 */
package net.renlavik.apcraft.mixin.util;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class RarityTooltipMixin {

    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void addRarityToTooltip(class_1657 player,
                                    class_1836 context,
                                    CallbackInfoReturnable<List<class_2561>> cir) {
        class_1799 stack = (class_1799) (Object) this;
        List<class_2561> tooltip = cir.getReturnValue();

        CustomRarity customRarity = RarityHelper.getCustomRarity(stack);
        if (customRarity != null) {
            class_2561 rarityText = customRarity.formatText("◆ " + customRarity.getDisplayName() + " ◆");

            // When a name line is present, an empty text goes in at index 1 and the label at index
            // 2, pushing later lines down: [name, lore] becomes [name, blank, label, lore]. An
            // empty list gets only the label.
            if (!tooltip.isEmpty()) {
                tooltip.add(1, class_2561.method_43473()); // insert after the name
                tooltip.add(2, rarityText); // third line (index 2)
            } else {
                tooltip.add(rarityText);
            }
        } else {
            // handle vanilla rarity override
            CustomRarity effectiveRarity = RarityHelper.getEffectiveRarity(stack);
            // For example, an effective rarity named "Rare" on a stack whose rarity is field_8903
            // matches getVanillaRarityName and adds no line.
            if (effectiveRarity != null && !effectiveRarity.getDisplayName().equals(getVanillaRarityName(stack.method_7932()))) {

                class_2561 rarityText = effectiveRarity.formatText("◆ " + effectiveRarity.getDisplayName() + " ◆");

                if (!tooltip.isEmpty()) {
                    tooltip.add(1, class_2561.method_43473());
                    tooltip.add(2, rarityText);
                } else {
                    tooltip.add(rarityText);
                }
            }
        }
    }

    private String getVanillaRarityName(class_1814 rarity) {
        return switch (rarity) {
            case field_8906 -> "Common";
            case field_8907 -> "Uncommon";
            case field_8903 -> "Rare";
            case field_8904 -> "Epic";
        };
    }
}
