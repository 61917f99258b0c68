// Stand-in for Minecraft's ItemRenderer (intermediary class_918).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;

public class class_918 {
    private final class_763 models;
    private final List<RenderedItem> rendered = new ArrayList<>();

    /** One item draw as the renderer received it, with a copy of the position matrix at the call. Stand-in record. */
    public record RenderedItem(class_1799 stack, class_809.class_811 mode, boolean leftHanded, int light, int overlay,
            class_1087 model, class_1159 positionMatrix) {
    }

    public class_918(class_1092 bakedModelManager) {
        this.models = new class_763(bakedModelManager);
    }

    // getModels
    public class_763 method_4012() {
        return models;
    }

    // getModel(ItemStack, World, LivingEntity, int seed)
    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return models.method_3308(stack);
    }

    // renderItem(ItemStack, Mode, int light, int overlay, MatrixStack, VertexConsumerProvider, int seed):
    // looks the model up and renders with it
    public void method_23178(class_1799 stack, class_809.class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, int seed) {
        if (!stack.method_7960()) {
            class_1087 model = method_4019(stack, null, null, seed);
            method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, model);
        }
    }

    // renderItem(ItemStack, Mode, boolean leftHanded, MatrixStack, VertexConsumerProvider, int light, int overlay, BakedModel):
    // ItemRendererMixin injects at HEAD. Draws nothing; records the draw. As Fabric's renderer does, a
    // FabricBakedModel that is not a vanilla adapter is asked to emit its item quads (its fallback models draw nothing).
    public void method_23179(class_1799 stack, class_809.class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) {
            return;
        }
        if (model instanceof FabricBakedModel fabricModel && !fabricModel.isVanillaAdapter()) {
            class_5819 random = class_5819.method_43049(42L);
            RenderContext context = () -> fallback -> { };
            fabricModel.emitItemQuads(stack, () -> random, context);
        }
        class_1159 position = new class_1159(matrices.method_23760().method_23761());
        synchronized (rendered) {
            rendered.add(new RenderedItem(stack, mode, leftHanded, light, overlay, model, position));
        }
    }

    /** Items drawn since the last clear, in draw order. Stand-in accessor. */
    public List<RenderedItem> getRenderedItems() {
        synchronized (rendered) {
            return List.copyOf(rendered);
        }
    }

    /** Forgets the recorded draws. Stand-in helper. */
    public void clearRenderedItems() {
        synchronized (rendered) {
            rendered.clear();
        }
    }
}
