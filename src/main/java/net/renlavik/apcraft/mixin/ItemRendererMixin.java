package net.renlavik.apcraft.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1087;
import net.minecraft.class_1160;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_809;
import net.minecraft.class_918;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.client.model.ComponentConnector;
import net.renlavik.apcraft.client.model.CompositeToolModel;
import net.renlavik.apcraft.client.model.SocketPositioner;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;
import net.renlavik.apcraft.item.custom.CompositeToolItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla rendering of composite tool stacks with per-component rendering; any other
 * item, or any failure, falls through to vanilla.
 */
@Mixin(class_918.class)
public class ItemRendererMixin {
    
    // Track items being rendered to prevent infinite recursion
    private static final ThreadLocal<Set<UUID>> RENDERING_ITEMS = ThreadLocal.withInitial(HashSet::new);
    
    @Inject(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformation$Mode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V", 
            at = @At("HEAD"), cancellable = true)
    private void onRenderItem(class_1799 stack, class_809.class_811 mode, boolean leftHanded, 
                             class_4587 matrices, class_4597 vertexConsumers, int light, 
                             int overlay, class_1087 model, CallbackInfo ci) {
        // Only apply our components rendering for composite tool items
        if (!(stack.method_7909() instanceof CompositeToolItem)) {
            return;
        }
        
        // Generate a unique key for this item stack and render mode
        UUID itemKey = UUID.nameUUIDFromBytes((stack.toString() + mode.toString()).getBytes());
        // The key comes from the stack's text form plus the mode via a name-based UUID, so equal
        // strings always give the same key. The set is per thread, so only nested calls on the
        // same render thread see it.
        Set<UUID> renderingItems = RENDERING_ITEMS.get();
        
        // Prevent recursion
        if (renderingItems.contains(itemKey)) {
            // Returning without cancelling lets vanilla draw the stack for the nested call.
            return;
        }
        
        // Get custom render data
        CompositeToolModel.CompositeToolRenderData renderData = 
            CompositeToolModel.getRenderData(stack);
            
        // No render data: vanilla rendering proceeds.
        if (renderData == null) {
            return;
        }
        
        // Mark as rendering to prevent recursion
        renderingItems.add(itemKey);
        
        // The finally block always removes the key; a leftover key would make this stack render
        // vanilla-only on this thread from then on.
        try {
            boolean success = renderCompositeToolItem(stack, mode, leftHanded, matrices, vertexConsumers, 
                                  light, overlay, renderData);
                                  
            // Cancel the original rendering only if our custom rendering succeeded
            if (success) {
                ci.cancel();
            }
        } catch (Exception e) {
            // Exceptions are logged and the callback stays uncancelled, so vanilla draws the item
            // instead.
            Apcraft.LOGGER.error("Error rendering composite tool", e);
        } finally {
            // Remove from the set when done
            renderingItems.remove(itemKey);
        }
    }
    
    /**
     * Root priority: first handle, then first blade or *_head type, then the first id. Ids unknown
     * to CompositeToolSystem are passed over in the first two passes. Returns null only for an
     * empty list.
     */
    private class_2960 getRootComponentId(List<class_2960> componentIds) {
        // Try to find handle as root component
        for (class_2960 id : componentIds) {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            if (component != null && component.getType().equals("handle")) {
                return id;
            }
        }

        // If no handle, try to find a head/blade as root
        for (class_2960 id : componentIds) {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            if (component != null && (component.getType().equals("blade") || component.getType().endsWith("_head"))) {
                return id;
            }
        }

        // If still no root, just use the first component
        if (!componentIds.isEmpty()) {
            return componentIds.get(0);
        }

        return null;
    }
    
    /**
     * Renders a composite tool with connection support
     */
    private boolean renderCompositeToolItem(class_1799 stack, class_809.class_811 mode, boolean leftHanded, 
                                         class_4587 matrices, class_4597 vertexConsumers, 
                                         int light, int overlay, CompositeToolModel.CompositeToolRenderData renderData) {
        class_918 itemRenderer = (class_918) (Object) this;
        
        // Get component IDs and stacks
        List<class_2960> componentIds = renderData.getComponentIds();
        Map<class_2960, class_1799> componentStacks = renderData.getComponentStacks();
        
        // Find the root component (handle or main component)
        class_2960 rootId = getRootComponentId(componentIds);
        
        // Without a stack for the root there is nothing to anchor on; false leaves vanilla
        // rendering in place.
        if (rootId == null || !componentStacks.containsKey(rootId)) {
            return false;
        }
        
        // Save the transformation state
        matrices.method_22903();
        
        // The matching pop in finally keeps the matrix stack balanced even if rendering throws.
        try {
            // Apply mode-specific transformations to the root
            applyModeTransformation(matrices, mode, leftHanded, stack);
            
            // Build the connection graph for all components
            Map<class_2960, List<ComponentConnector.ComponentConnection>> connectionGraph = 
                ComponentConnector.buildConnectionGraph(componentIds);
            
            // Track which connections and components we've already rendered
            Set<ComponentConnector.ComponentConnection> renderedConnections = new HashSet<>();
            Set<class_2960> renderedComponents = new HashSet<>();
            
            // Start recursive rendering from the root component
            renderComponentWithConnections(
                rootId, 
                connectionGraph, 
                renderedConnections, 
                renderedComponents,
                componentStacks,
                itemRenderer,
                matrices,
                vertexConsumers, 
                light, 
                overlay
            );
            
            // True once traversal finishes, even if some components were unreachable from the root
            // or had no stack.
            return true;
        } finally {
            // Restore the transformation state
            matrices.method_22909();
        }
    }
    
    /**
     * Recursively renders components, following their socket connections
     */
    private void renderComponentWithConnections(
            class_2960 componentId,
            Map<class_2960, List<ComponentConnector.ComponentConnection>> connectionGraph,
            Set<ComponentConnector.ComponentConnection> renderedConnections,
            Set<class_2960> renderedComponents,
            Map<class_2960, class_1799> componentStacks,
            class_918 itemRenderer,
            class_4587 matrices,
            class_4597 vertexConsumers, 
            int light, 
            int overlay) {
        
        // Skip if already rendered (prevents infinite recursion in cyclic graphs)
        if (renderedComponents.contains(componentId)) {
            return;
        }
        
        // Mark as rendered
        renderedComponents.add(componentId);
        
        // Get the item stack for this component
        class_1799 componentStack = componentStacks.get(componentId);
        
        // A component with no stack is not drawn, but its connections are still followed.
        if (componentStack != null) {
            // Render the current component
            itemRenderer.method_23178(
                componentStack,
                class_809.class_811.field_4315,
                light, 
                overlay, 
                matrices,
                vertexConsumers, 
                0
            );
        }
        
       
        // Get all connections from this component
        List<ComponentConnector.ComponentConnection> connections = connectionGraph.get(componentId);
        
        // Leaf component: no outgoing connections in the graph.
        if (connections == null) {
            return;
        }
        
        // Render each connected component
        for (ComponentConnector.ComponentConnection connection : connections) {
            // Skip if already rendered this connection
            if (renderedConnections.contains(connection)) {
                continue;
            }
            
            class_2960 targetId = connection.getTargetId();
            
            // Skip if the target is already rendered
            if (renderedComponents.contains(targetId)) {
                // Each component draws once; a second path to it is ignored, so its position comes
                // from the first connection reached in list order.
                continue;
            }
            
            // Get the target component stack
            class_1799 targetStack = componentStacks.get(targetId);
            
            if (targetStack == null) {
                continue;
            }
            
            // Save transformation state
            matrices.method_22903();
            
            // Each child gets its own push/pop, so one sibling's offset never carries over to the
            // next, while children still inherit their parent's offset.
            try {
                // Apply the socket-to-socket transformation
                applySocketTransformation(matrices, connection);
                
                // Mark this connection as rendered
                renderedConnections.add(connection);
                
                // Recursively render the connected component
                renderComponentWithConnections(
                    targetId, 
                    connectionGraph, 
                    renderedConnections, 
                    renderedComponents,
                    componentStacks,
                    itemRenderer,
                    matrices, 
                    vertexConsumers, 
                    light, 
                    overlay
                );
            } finally {
                // Restore transformation state
                matrices.method_22909();
            }
        }
    }

    /**
     * Falls back to a zero vector when the component, its sockets, the named socket or a 3-element
     * rotation is missing; entries past the third are ignored.
     */
    private class_1160 getSocketRotation(class_2960 componentId, String socketName) {
        ToolComponent component = CompositeToolSystem.getComponent(componentId);
        if (component == null) return new class_1160(0, 0, 0);

        JsonObject properties = component.getProperties();
        if (!properties.has("sockets")) return new class_1160(0, 0, 0);

        JsonObject socketsJson = properties.getAsJsonObject("sockets");
        if (!socketsJson.has(socketName)) return new class_1160(0, 0, 0);

        JsonObject socketData = socketsJson.getAsJsonObject(socketName);
        if (socketData.has("rotation")) {
            JsonArray rotArray = socketData.getAsJsonArray("rotation");
            if (rotArray.size() >= 3) {
                return new class_1160(
                        rotArray.get(0).getAsFloat(),
                        rotArray.get(1).getAsFloat(),
                        rotArray.get(2).getAsFloat()
                );
            }
        }
        return new class_1160(0, 0, 0);
    }

    /**
     * Moves the child so its socket lands on the parent's socket: offset = source socket - target
     * socket. Example: source (0, 1, 0) and target (0, -0.5, 0) give (0, 1.5, 0). Socket rotations
     * are not applied.
     */
    private void applySocketTransformation(class_4587 matrices, ComponentConnector.ComponentConnection connection) {
        // Get socket positions
        String sourceSocketName = connection.getSourceSocket().getName();
        String targetSocketName = connection.getTargetSocket().getName();
        class_2960 sourceId = connection.getSourceId();
        class_2960 targetId = connection.getTargetId();

        // Get socket position directly using SocketPositioner
        class_1160 sourceSocketPos = SocketPositioner.getSocketPosition(sourceId, sourceSocketName);
        class_1160 targetSocketPos = SocketPositioner.getSocketPosition(targetId, targetSocketName);

        // Calculate the translation to align the sockets
        float deltaX = sourceSocketPos.method_4943() - targetSocketPos.method_4943();
        float deltaY = sourceSocketPos.method_4945() - targetSocketPos.method_4945();
        float deltaZ = sourceSocketPos.method_4947() - targetSocketPos.method_4947();

        // Apply a simple translation only - no rotation or scaling
        matrices.method_22904(deltaX, deltaY, deltaZ);
    }
    
    private void applyModeTransformation(class_4587 matrices, class_809.class_811 mode, 
                                        boolean leftHanded, class_1799 stack) {
        // Look up the grip point of the handle (result currently unused)
        getHandleGripPoint(stack);

        // Only the root gets these; children inherit them through the matrix stack.
        switch (mode) {
            case field_4323:
            case field_4320:
                // Rotate 180 degrees around Y first (this orients the tool correctly)
                matrices.method_22907(class_1160.field_20705.method_23214(180));

                // Scale down slightly
                matrices.method_22905(0.85f, 0.85f, 0.85f);

                // Keep translation at zero
                matrices.method_22904(0.0, 0.0, 0.0);

                break;

            case field_4321:
            case field_4322:
                matrices.method_22907(class_1160.field_20705.method_23214(180));
                // Scale down further
                matrices.method_22905(0.68f, 0.68f, 0.68f);

                // Keep translation at zero
                matrices.method_22904(0.0, 0.0, 0.0);

                break;

            case field_4317:
                // For GUI rendering, tilt, turn and scale down slightly
                matrices.method_22907(class_1160.field_20703.method_23214(30));
                // Rotations do not commute, so swapping these two changes the GUI pose.
                matrices.method_22907(class_1160.field_20705.method_23214(225));
                matrices.method_22905(0.625f, 0.625f, 0.625f);
                break;

            case field_4319:
                matrices.method_22905(0.5f, 0.5f, 0.5f); // default size
                matrices.method_22907(class_1160.field_20705.method_23214(180)); // rotate for display
                break;

            case field_4318:
                // For dropped items on ground, just rotate correctly

                matrices.method_22907(class_1160.field_20705.method_23214(180));
                break;

            default:
                // Default transformation
                break;
        }

        // Mirroring on X comes after the mode transform and so applies to every component.
        if (leftHanded) {
            matrices.method_22905(-1.0F, 1.0F, 1.0F);
        }
    }
    
    /**
     * Returns the grip_point of the first handle listed in the stack's CompositeData that has one;
     * a missing x, y or z reads as 0. Non-composite stacks, stacks without NBT and any read error
     * give (0, 0, 0).
     */
    private class_1160 getHandleGripPoint(class_1799 stack) {
        class_1160 defaultGrip = new class_1160(0, 0, 0);

        if (!(stack.method_7909() instanceof CompositeToolItem) || !stack.method_7985()) {
            return defaultGrip;
        }

        try {
            class_2487 toolData = stack.method_7969().method_10562("CompositeData");
            class_2499 componentList = toolData.method_10554("Components", 8);

            // Find the handle component
            for (int i = 0; i < componentList.size(); i++) {
                // A handle without grip_point does not stop the search; later handles are still
                // checked.
                String componentIdStr = componentList.method_10608(i);
                class_2960 componentId = new class_2960(componentIdStr);
                ToolComponent component = CompositeToolSystem.getComponent(componentId);

                if (component != null && component.getType().equals("handle")) {
                    // Found the handle component, get the grip point
                    JsonObject properties = component.getProperties();
                    if (properties.has("grip_point")) {
                        JsonObject gripPoint = properties.getAsJsonObject("grip_point");
                        float x = gripPoint.has("x") ? gripPoint.get("x").getAsFloat() : 0;
                        float y = gripPoint.has("y") ? gripPoint.get("y").getAsFloat() : 0;
                        float z = gripPoint.has("z") ? gripPoint.get("z").getAsFloat() : 0;
                        return new class_1160(x, y, z);
                    }
                }
            }
        } catch (Exception e) {
            Apcraft.LOGGER.error("Error getting grip point", e);
        }

        return defaultGrip;
    }
}
