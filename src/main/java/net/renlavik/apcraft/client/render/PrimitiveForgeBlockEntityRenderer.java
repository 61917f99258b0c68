package net.renlavik.apcraft.client.render;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1158;
import net.minecraft.class_1160;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_809;
import net.minecraft.class_827;
import net.minecraft.class_918;
import net.renlavik.apcraft.block.entity.PrimitiveForgeBlockEntity;

public class PrimitiveForgeBlockEntityRenderer implements class_827<PrimitiveForgeBlockEntity> {

    // Constants for component positioning
    private static final float COMPONENT_HEIGHT_OFFSET = 0.5f;

    private static final Set<class_2338> CLEARED_FORGES = new HashSet<>();

    public PrimitiveForgeBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(PrimitiveForgeBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Render each component in the forge
        for (int i = 0; i < PrimitiveForgeBlockEntity.COMPONENT_SLOTS; i++) {
            class_1799 stack = entity.method_5438(i);
            if (!stack.method_7960()) {
                float[][] partPositions = entity.getPartPositions();
                float[] partRotations = entity.getPartRotations();

                // partRotations is indexed with the same slot, so it must be at least as long as
                // partPositions.
                if (i < partPositions.length) {
                    // Use the predefined position and rotation
                    renderToolPart(
                            matrices, vertexConsumers, stack,
                            partPositions[i][0], partPositions[i][1], partPositions[i][2],
                            partRotations[i],
                            entity.method_10997().method_8510() + tickDelta,
                            entity.getHeatLevel(),
                            entity.isForging(),
                            light, overlay,
                            entity
                    );
                } else {
                    // Fallback to dynamic layout for extra parts
                    class_1160 dynamicPos = calculateDynamicPosition(i, PrimitiveForgeBlockEntity.COMPONENT_SLOTS);
                    renderToolPart(
                            matrices, vertexConsumers, stack,
                            dynamicPos.method_4943(), dynamicPos.method_4945(), dynamicPos.method_4947(),
                            0f, // No rotation for dynamic positions
                            entity.method_10997().method_8510() + tickDelta,
                            entity.getHeatLevel(),
                            entity.isForging(),
                            light, overlay,
                            entity
                    );
                }
            }
        }

        // Always check if we have a completed tool ready
        boolean hasCompletedTool = !entity.findConnectedForgeResult().method_7960();

        // Render the completed tool in the middle
        if (hasCompletedTool && entity.isPrimaryForge()) {
            // Only the primary forge draws the result, so a connected group shows one tool instead
            // of one per block.
            renderCompletedTool(entity, matrices, vertexConsumers, light, overlay, tickDelta);
        }

    }

    /**
     * Renders a tool part with appropriate positioning and heat lighting
     */
    private void renderToolPart(
            class_4587 matrices,
            class_4597 vertexConsumers,
            class_1799 stack,
            float x, float y, float z,
            float rotation,
            float time,
            int heatLevel,
            boolean isForging,
            int light, int overlay,
            PrimitiveForgeBlockEntity entity) {


        // Parts are hidden once this or any connected forge has finished, or below once a result
        // exists. Parts and the completed tool are therefore never drawn together.
        if (entity.isForgingComplete() || entity.isAnyConnectedForgeComplete()) {
            return;
        }

        // Check if this stack is in the forge
        boolean stackExists = false;
        for (int i = 0; i < PrimitiveForgeBlockEntity.COMPONENT_SLOTS; i++) {
            class_1799 inventoryStack = entity.method_5438(i);
            if (!inventoryStack.method_7960() && class_1799.method_7973(stack, inventoryStack)) {
                stackExists = true;
                break;
            }
        }

        if (!stackExists) {
            return;
        }

        // If a completed tool can be created, don't render the parts
        if (!entity.findConnectedForgeResult().method_7960()) {
            return;
        }

        // Skip if stack is null or empty
        if (stack == null || stack.method_7960()) {
            return;
        }

        class_918 itemRenderer = class_310.method_1551().method_1480();

        // Every early return comes before this push, so each push is matched by the pop at the end
        // and the matrix stack stays balanced.
        matrices.method_22903();

        // Move to position with component height offset added
        matrices.method_22904(x, y + COMPONENT_HEIGHT_OFFSET, z);

        // Calculate bouncing animation
        float bounceIntensity = isForging ? 0.05f : 0.0f;
        // Amplitude is 0.05 blocks while forging and 0 otherwise. The period is 2π/0.1 ≈ 63 ticks.
        float bounce = class_3532.method_15374(time * 0.1f) * bounceIntensity;
        matrices.method_22904(0, bounce, 0);

        float scale = 1.0f;
        matrices.method_22905(scale, scale, scale);

        // Apply rotation
        matrices.method_22907(new class_1158(0f, rotation, 0f, true));

        // Apply hammering wobble when forging
        if (isForging) {
            // Tilts up to ±5 degrees on one axis and ±3.5 on the other, with a period of about 7.9
            // ticks.
            float wobble = class_3532.method_15374(time * 0.8f) * 5.0f;
            matrices.method_22907(new class_1158(wobble, 0f, wobble * 0.7f, true));
        }

        // Brighten block light for hot forges
        int lightLevel = light;
        if (heatLevel > 5) {
            // Sky light is packed at bits 20-23 and block light at bits 4-7. Example:
            // heat 8 adds 6, so block light 10 becomes 16 and is capped at 15.
            int skyLight = (light >> 20) & 0xF;
            int blockLight = (light >> 4) & 0xF;

            int extraBlockLight = (heatLevel - 5) * 2;
            blockLight = Math.min(15, blockLight + extraBlockLight);

            lightLevel = (skyLight << 20) | (blockLight << 4);
        }

        // Render the item
        itemRenderer.method_23179(
                stack,
                class_809.class_811.field_4318,
                false,
                matrices,
                vertexConsumers,
                lightLevel,
                class_4608.field_21444,
                itemRenderer.method_4019(stack, null, null, 0)
        );

        matrices.method_22909();
    }

    private void renderCompletedTool(PrimitiveForgeBlockEntity entity, class_4587 matrices,
                                     class_4597 vertexConsumers, int light, int overlay,
                                     float tickDelta) {
        class_1799 result = entity.getResultPreview();
        if (result.method_7960()) return;

        // Get all connected forges to determine orientation
        List<PrimitiveForgeBlockEntity> forges = entity.getConnectedForges();

        // Determine the horizontal rotation based on forge arrangement
        float yRotation = 90.0f; // We'll modify this based on arrangement

        if (forges.size() > 1) {
            // Sort forges by position to determine axis
            List<class_2338> positions = forges.stream()
                    .map(class_2586::method_11016)
                    .collect(Collectors.toList());

            positions.sort((a, b) -> {
                if (a.method_10263() != b.method_10263()) return a.method_10263() - b.method_10263();
                if (a.method_10264() != b.method_10264()) return a.method_10264() - b.method_10264();
                return a.method_10260() - b.method_10260();
            });

            // Check if we're aligned along X or Z axis
            boolean alignedAlongX = positions.stream().map(class_2382::method_10260).distinct().count() == 1;
            // All forges sharing one X means they run along Z, which gives 0 degrees. Any other
            // layout, including mixed shapes, keeps 90. A single forge skips this block and also
            // keeps 90.
            boolean alignedAlongZ = positions.stream().map(class_2382::method_10263).distinct().count() == 1;

            if (alignedAlongZ) {
                // Forges are lined up along Z axis
                yRotation = 0.0f; // Rotate tool to be perpendicular to line
            } else {
                // Either aligned along X axis or in a more complex arrangement
                yRotation = 90.0f;
            }
        }

        class_918 itemRenderer = class_310.method_1551().method_1480();

        matrices.method_22903();

        // Add slight bobbing animation
        float time = entity.method_10997().method_8510() + tickDelta;
        float bob = (float) Math.sin(time * 0.08f) * 0.08f;
        // The center of the block, one block up. The bob is ±0.08 with a period of about 2π/0.08 ≈
        // 78.5 ticks.
        matrices.method_22904(0.5, 1.0 + bob, 0.5);

        // Stand the tool straight up
        matrices.method_22907(class_1160.field_20705.method_23214(yRotation));
        // The 90-degree tilt is applied after the turn, so it acts in the already turned frame.
        // Swapping the two changes the tool's facing.
        matrices.method_22907(class_1160.field_20703.method_23214(90.0f));

        // Render the item
        itemRenderer.method_23179(
                result,
                class_809.class_811.field_4319,
                false,
                matrices,
                vertexConsumers,
                light,
                overlay,
                itemRenderer.method_4019(result, null, null, 0)
        );

        matrices.method_22909();
    }
    /**
     * Fallback dynamic position calculation for parts without a predefined position
     */
    private class_1160 calculateDynamicPosition(int partIndex, int totalParts) {
        // Simple fallback that distributes parts horizontally
        if (partIndex < 3) {
            // Put most parts in the front row
            return new class_1160(0.25f + (partIndex * 0.25f), 0.5f, 0.25f);
        } else {
            // Put extra parts in the back row
            int backIndex = partIndex - 3;
            // The render loop stops at slot 4, so only slots 3 and 4 land here, at x 0.15 and 0.5.
            // Slots 0 to 2 would sit at x 0.25, 0.5 and 0.75 with z 0.25.
            float x = 0.15f + (backIndex * 0.35f);
            float y = 0.5f;
            float z = 0.5f;
            return new class_1160(x, y, z);
        }
    }

}
