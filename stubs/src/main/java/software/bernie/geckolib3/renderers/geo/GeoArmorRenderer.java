// Stand-in for GeckoLib 3's GeoArmorRenderer: renders an animated armor item's geo model; the stand-in draws nothing.
package software.bernie.geckolib3.renderers.geo;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class GeoArmorRenderer<T extends class_1738 & IAnimatable> {
    /** Registered renderers, by armor item class. */
    public static final Map<Class<? extends class_1738>, GeoArmorRenderer<?>> renderers = new ConcurrentHashMap<>();

    /** OverlayTexture.DEFAULT_UV: no hurt tint, no white flash. */
    private static final int DEFAULT_OVERLAY = 10 << 16;

    protected AnimatedGeoModel<T> modelProvider;

    // Names of the armor's bones in the geo file, or null for a part the armor does not have.
    public String headBone = "armorHead";
    public String bodyBone = "armorBody";
    public String rightArmBone = "armorRightArm";
    public String leftArmBone = "armorLeftArm";
    public String rightLegBone = "armorRightLeg";
    public String leftLegBone = "armorLeftLeg";
    public String rightBootBone = "armorRightBoot";
    public String leftBootBone = "armorLeftBoot";

    protected T currentArmorItem;
    protected class_1309 entityLiving;
    protected class_1799 itemStack;
    protected class_1304 armorSlot;

    public GeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    /** Binds the renderer to each armor item's class; items that are not armor are skipped. */
    public static void registerArmorRenderer(GeoArmorRenderer<?> renderer, class_1792... items) {
        for (class_1792 item : items) {
            if (item instanceof class_1738 armor) {
                renderers.put(armor.getClass(), renderer);
            }
        }
    }

    public static GeoArmorRenderer<?> getRenderer(Class<? extends class_1738> item) {
        GeoArmorRenderer<?> renderer = renderers.get(item);
        if (renderer == null) {
            throw new IllegalArgumentException("Renderer not registered for item " + item);
        }
        return renderer;
    }

    public class_2960 getTextureResource(T animatable) {
        return modelProvider.getTextureResource(animatable);
    }

    /** GeckoLib answers RenderLayer.getEntityCutout(texture); the stand-in builds no render layer. */
    public class_1921 getRenderType(T animatable, float partialTick, class_4587 poseStack, class_4597 bufferSource,
                                   class_4588 buffer, int packedLight, class_2960 texture) {
        return null;
    }

    /** Sets the wearer, stack and slot that the next render is for. */
    @SuppressWarnings("unchecked")
    public GeoArmorRenderer<T> setCurrentItem(class_1309 entityLiving, class_1799 itemStack, class_1304 armorSlot) {
        this.entityLiving = entityLiving;
        this.itemStack = itemStack;
        this.armorSlot = armorSlot;
        this.currentArmorItem = (T) itemStack.method_7909();
        return this;
    }

    /**
     * Renders the current item: looks up its model, lets its controllers pick their animations,
     * asks for the render type, then hands over to the model render. Nothing is set: nothing to do.
     */
    public void render(class_4587 stack, class_4597 bufferIn, int packedLightIn) {
        if (currentArmorItem == null) {
            return;
        }
        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(currentArmorItem));
        AnimationEvent<T> itemEvent = new AnimationEvent<>(currentArmorItem, 0, 0, 0, false,
                Arrays.asList(itemStack, entityLiving, armorSlot));
        modelProvider.setLivingAnimations(currentArmorItem, getUniqueID(currentArmorItem), itemEvent);
        class_1921 renderType = getRenderType(currentArmorItem, 0, stack, bufferIn, null, packedLightIn,
                getTextureResource(currentArmorItem));
        render(model, currentArmorItem, 0, renderType, stack, bufferIn, null, packedLightIn, DEFAULT_OVERLAY,
                1, 1, 1, 1);
    }

    /** Draws the model's bones in GeckoLib; the stand-in draws nothing. */
    public void render(GeoModel model, T animatable, float partialTick, class_1921 type, class_4587 poseStack,
                       class_4597 bufferSource, class_4588 buffer, int packedLight, int packedOverlay,
                       float red, float green, float blue, float alpha) {
    }

    /** One animation instance per slot, item and wearer. */
    public Integer getUniqueID(T animatable) {
        return Objects.hash(armorSlot, animatable, entityLiving == null ? null : System.identityHashCode(entityLiving));
    }
}
