package net.renlavik.apcraft.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.renlavik.apcraft.item.custom.CompositeToolItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class CompositeToolDurabilityMixin {

    /**
     * A composite tool wears out at the durability built from its parts, the one its tooltip shows,
     * instead of the item's fixed 1000.
     */
    @Inject(method = "getMaxDamage", at = @At("HEAD"), cancellable = true)
    private void useBuiltDurability(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        class_2487 toolData = stack.method_7941("CompositeData");
        if (stack.method_7909() instanceof CompositeToolItem && toolData != null && toolData.method_10545("Durability")) {
            cir.setReturnValue(toolData.method_10550("Durability"));
        }
    }
}
