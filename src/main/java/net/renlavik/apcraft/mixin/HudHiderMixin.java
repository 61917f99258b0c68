/*
 * Cancels the vanilla health bar while the custom stats HUD is enabled and server stats have
 * arrived, so health is not drawn twice.
 */
package net.renlavik.apcraft.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_4587;
import net.renlavik.apcraft.stats.client.ClientPlayerStats;
import net.renlavik.apcraft.stats.client.StatsHudOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HudHiderMixin {

    @Inject(method = "renderHealthBar", at = @At("HEAD"), cancellable = true)
    private void onRenderHealthBar(class_4587 matrices, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        
        // Hiding applies only to a present, living player with positive health and the HUD not
        // hidden by options; in all other cases vanilla rendering proceeds unchanged.
        if (client.field_1724 != null && client.field_1724.method_5805() && !client.field_1724.method_29504() 
            && !(client.field_1724.method_6032() <= 0) && !client.field_1690.field_1866) {
            // Only hide health if stats HUD is enabled AND we have received stats from server
            if (StatsHudOverlay.isEnabled() && ClientPlayerStats.hasReceivedStats()) {
                ci.cancel();
            }
            // Otherwise, let health be rendered normally
            return;
        }
    }
}
