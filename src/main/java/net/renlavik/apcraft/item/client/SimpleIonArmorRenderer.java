/*
 * Draws the simple ion armor with GeckoLib, using SimpleIonArmorModel and mapping each armor slot
 * to a named bone. Both the render type and the vertex buffer come from class_1921.method_23580 on
 * the armor texture, and the outer render call wraps the draw in blending.
 */
package net.renlavik.apcraft.item.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.renlavik.apcraft.item.custom.SimpleIonArmorItem;

import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class SimpleIonArmorRenderer extends GeoArmorRenderer<SimpleIonArmorItem> {
    public SimpleIonArmorRenderer() {
        super(new SimpleIonArmorModel());
        // These strings must match the bone names in geo/simple_ion_armor.geo.json for each armor
        // slot to find its bone.
        this.headBone = "armorHead";
        this.bodyBone = "armorBody";
        this.rightArmBone = "armorRightArm";
        this.leftArmBone = "armorLeftArm";
        this.rightLegBone = "armorRightLeg";
        this.leftLegBone = "armorLeftLeg";
        this.rightBootBone = "armorRightBoot";
        this.leftBootBone = "armorLeftBoot";
    }

    @Override
    public class_1921 getRenderType(SimpleIonArmorItem animatable, float partialTicks, class_4587 stack,
                                     class_4597 renderTypeBuffer, class_4588 vertexBuilder, int packedLightIn, class_2960 textureLocation) {
        return class_1921.method_23580(textureLocation);
    }

    @Override
    public void render(class_4587 stack, class_4597 bufferIn, int packedLightIn) {
        // Blending stays on only for the superclass draw and is switched off afterwards, so later
        // rendering does not inherit it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        super.render(stack, bufferIn, packedLightIn);
        RenderSystem.disableBlend();
    }

    @Override
    public void render(GeoModel model, SimpleIonArmorItem animatable,
                       float partialTicks, class_1921 type, class_4587 matrixStackIn, class_4597 renderTypeBuffer,
                       class_4588 vertexBuilder, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        if (renderTypeBuffer != null) {
            // The caller's vertexBuilder is swapped for a buffer of the same texture-based render
            // type that getRenderType returns. When no buffer source is given, the passed builder
            // is kept.
            vertexBuilder = renderTypeBuffer.getBuffer(class_1921.method_23580(getTextureResource(animatable)));
        }
        super.render(model, animatable, partialTicks, type, matrixStackIn, renderTypeBuffer, vertexBuilder,
                packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }
}
