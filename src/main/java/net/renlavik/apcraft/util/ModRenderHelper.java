/*
 * Provides a render-layer setup hook whose body is empty, so calling it has no effect.
 */
package net.renlavik.apcraft.util;

public class ModRenderHelper {
    public static void setRenderLayers() {
    }
}
