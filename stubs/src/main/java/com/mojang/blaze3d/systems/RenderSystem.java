// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem).
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

/** Nothing is drawn: the calls only record the render state they set. */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];
    private static boolean blendEnabled;
    private static boolean defaultBlendFunc;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blendEnabled = true;
    }

    public static void disableBlend() {
        blendEnabled = false;
    }

    /** SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ONE, ZERO. */
    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void setShaderTexture(int texture, class_2960 id) {
        if (texture >= 0 && texture < SHADER_TEXTURES.length) {
            SHADER_TEXTURES[texture] = id;
        }
    }

}
