// Stand-in for Fabric API's SimpleFluidRenderHandler (net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3610;

/** A fluid drawn with a still, a flowing and an overlay texture, tinted with one colour. */
public class SimpleFluidRenderHandler implements FluidRenderHandler {
    public static final class_2960 WATER_STILL = new class_2960("minecraft", "block/water_still");
    public static final class_2960 WATER_FLOWING = new class_2960("minecraft", "block/water_flow");
    public static final class_2960 WATER_OVERLAY = new class_2960("minecraft", "block/water_overlay");

    /**
     * Unlike Fabric, which loads sprites from these textures when textures are reloaded and draws
     * the fluid with them, this stub only stores them.
     */
    protected final class_2960 stillTexture;
    protected final class_2960 flowingTexture;
    protected final class_2960 overlayTexture;
    protected final int tint;

    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture, class_2960 overlayTexture, int tint) {
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
        this.overlayTexture = overlayTexture;
        this.tint = tint;
    }

    @Override
    public int getFluidColor(class_1920 view, class_2338 pos, class_3610 state) {
        return tint;
    }
}
