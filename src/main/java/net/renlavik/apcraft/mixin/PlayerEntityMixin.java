/*
 * Calls QuakehopHandler.onPlayerJump with the player after each run of the player's jump method.
 */
package net.renlavik.apcraft.mixin;

import net.minecraft.class_1657;
import net.renlavik.apcraft.event.QuakehopHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    /**
     * TAIL makes the handler run after vanilla jump motion is applied.
     */
    @Inject(method = "jump", at = @At("TAIL"))
    private void onJump(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        QuakehopHandler.onPlayerJump(player);
    }
}
