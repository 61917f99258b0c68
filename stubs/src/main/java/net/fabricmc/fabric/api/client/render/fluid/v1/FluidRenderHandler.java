// Stand-in for Fabric API's FluidRenderHandler (net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_3610;

/** How a fluid is drawn; the stand-in renders nothing, so only the tint is asked for. */
public interface FluidRenderHandler {
    /** Tint as 0xRRGGBB, or -1 for none. */
    default int getFluidColor(class_1920 view, class_2338 pos, class_3610 state) {
        return -1;
    }
}
