// Stand-in for Fabric API's HudRenderCallback (net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_4587;

@FunctionalInterface
public interface HudRenderCallback {
    /** Fired by the host after the in-game HUD is drawn. */
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, listeners -> (matrixStack, tickDelta) -> {
        for (HudRenderCallback listener : listeners) {
            listener.onHudRender(matrixStack, tickDelta);
        }
    });

    void onHudRender(class_4587 matrixStack, float tickDelta);
}
