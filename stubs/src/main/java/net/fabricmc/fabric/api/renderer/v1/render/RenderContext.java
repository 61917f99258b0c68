// Stand-in for Fabric API's RenderContext (net.fabricmc.fabric.api.renderer.v1.render.RenderContext).
package net.fabricmc.fabric.api.renderer.v1.render;

import java.util.function.Consumer;

import net.minecraft.class_1087;

/** Handed to FabricBakedModel emit methods by the renderer. */
public interface RenderContext {
    /** Renders a vanilla baked model in place of the current one. */
    Consumer<class_1087> fallbackConsumer();
}
