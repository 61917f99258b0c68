/*
 * Item model for composite tools built from the parts listed under "CompositeData"/"Components" in
 * a stack's tag. emitItemQuads reads those ids, picks a primary part, makes a class_1799 for each
 * part found in class_2378.field_11142, and caches the bundle in RENDER_CACHE under a key taken
 * from the tag. If any step fails, it passes the wrapped fallback model to the context instead.
 * Socket offsets and angles are parsed once per part from JSON resources into SOCKET_CACHE, and
 * assembleComponents chains part renders socket to socket. Both caches and the resource manager
 * are static and shared by every instance.
 */
package net.renlavik.apcraft.client.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1160;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;
import net.minecraft.class_918;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;

import org.jetbrains.annotations.Nullable;

public class CompositeToolModel implements class_1087, FabricBakedModel {
    /**
     * Used whenever a stack has no usable composite data; several model queries below also defer
     * to it.
     */
    private final class_1087 fallbackModel;
    /**
     * Equal tag strings share one entry; removal happens only through invalidateCache.
     */
    private static final Map<UUID, CompositeToolRenderData> RENDER_CACHE = new HashMap<>();
    /**
     * Also holds empty lists, for models that are missing or failed to parse.
     */
    private static final Map<class_2960, List<SocketDefinition>> SOCKET_CACHE = new HashMap<>();
    /**
     * Set by the first constructor call. A socket lookup made before any instance exists fails
     * inside its try block and caches an empty list for that id.
     */
    private static class_3300 RESOURCE_MANAGER;

    public CompositeToolModel(class_1087 fallbackModel) {
        this.fallbackModel = fallbackModel;
        if (RESOURCE_MANAGER == null) {
            RESOURCE_MANAGER = class_310.method_1551().method_1478();
        }
    }

    /**
     * Resource id: componentId's method_12836 value with the path "models/comptools/" +
     * method_12832 + ".json". Each key of its "sockets" object becomes a socket, with x, y, z,
     * rotationX, rotationY and rotationZ read as floats and 0 when absent. The list is cached even
     * when it is empty or an exception occurred, so a bad file is not reread. Callers get the
     * cached list object itself.
     */
    public static List<SocketDefinition> loadSocketsForComponent(class_2960 componentId) {
        if (SOCKET_CACHE.containsKey(componentId)) {
            return SOCKET_CACHE.get(componentId);
        }

        List<SocketDefinition> sockets = new ArrayList<>();

        try {
            String modelPath = "models/comptools/" + componentId.method_12832() + ".json";
            class_2960 resourceId = new class_2960(componentId.method_12836(), modelPath);

            Optional<class_3298> resource = RESOURCE_MANAGER.method_14486(resourceId);
            if (resource.isPresent()) {
                try (InputStream stream = resource.get().method_14482();
                     Reader reader = new InputStreamReader(stream)) {

                    JsonObject modelJson = JsonParser.parseReader(reader).getAsJsonObject();

                    if (modelJson.has("sockets")) {
                        JsonObject socketsJson = modelJson.getAsJsonObject("sockets");

                        // Gson keeps the file's entry order, which is the order assembleComponents
                        // tries sockets in.
                        for (Map.Entry<String, JsonElement> entry : socketsJson.entrySet()) {
                            String socketName = entry.getKey();
                            JsonObject socketData = entry.getValue().getAsJsonObject();

                            float x = socketData.has("x") ? socketData.get("x").getAsFloat() : 0.0f;
                            float y = socketData.has("y") ? socketData.get("y").getAsFloat() : 0.0f;
                            float z = socketData.has("z") ? socketData.get("z").getAsFloat() : 0.0f;

                            float rotX = socketData.has("rotationX") ? socketData.get("rotationX").getAsFloat() : 0.0f;
                            float rotY = socketData.has("rotationY") ? socketData.get("rotationY").getAsFloat() : 0.0f;
                            float rotZ = socketData.has("rotationZ") ? socketData.get("rotationZ").getAsFloat() : 0.0f;

                            sockets.add(new SocketDefinition(socketName, x, y, z, rotX, rotY, rotZ));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Apcraft.LOGGER.error("Error loading component model sockets: " + componentId, e);
        }

        SOCKET_CACHE.put(componentId, sockets);
        return sockets;
    }

    /**
     * A missing tag, CompositeData or Components logs an error and yields an empty list, which
     * sends emitItemQuads to the fallback model.
     */
    private List<class_2960> getComponentsFromNbt(class_1799 stack) {
        List<class_2960> components = new ArrayList<>();

        if (!stack.method_7985() || !stack.method_7969().method_10545("CompositeData")) {
            Apcraft.LOGGER.error("No CompositeData in item NBT! NOTE: Item may not have NBT data.");
            return components;
        }

        class_2487 toolData = stack.method_7969().method_10562("CompositeData");
        if (!toolData.method_10545("Components")) {
            Apcraft.LOGGER.error("No Components list in CompositeData!");
            return components;
        }

        class_2499 componentList = toolData.method_10554("Components", 8); // 8 = string tag type

        for (int i = 0; i < componentList.size(); i++) {
            String componentIdStr = componentList.method_10608(i);
            components.add(new class_2960(componentIdStr));
        }

        return components;
    }
    
    /**
     * Returns the first registered id whose type is "blade" or ends in "_head". Failing that, it
     * returns the first id even if unregistered, and null only for an empty list. Example: types
     * [handle, axe_head] pick the second id.
     */
    private class_2960 findPrimaryComponent(List<class_2960> components) {
        for (class_2960 id : components) {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            if (component == null) continue;
            
            String type = component.getType();
            if (type.equals("blade") || 
                type.endsWith("_head") || 
                type.equals("axe_head") ||
                type.equals("pickaxe_head") ||
                type.equals("shovel_head") ||
                type.equals("hoe_head")) {
                return id;
            }
        }
        
        return components.isEmpty() ? null : components.get(0);
    }

    /**
     * Ids absent from class_2378.field_11142 (method_10250 false) get no entry; emitItemQuads
     * relies on that to reject a primary that has no stack.
     */
    private Map<class_2960, class_1799> createComponentStacks(List<class_2960> componentIds) {
        Map<class_2960, class_1799> stacks = new HashMap<>();
        
        for (class_2960 id : componentIds) {
            if (class_2378.field_11142.method_10250(id)) {
                class_1799 componentStack = new class_1799(class_2378.field_11142.method_10223(id));
                stacks.put(id, componentStack);
            }
        }
        
        return stacks;
    }

    /**
     * Linear search of the cached list; the first socket with the exact name wins, and null means
     * none matched.
     */
    public static SocketDefinition findSocket(class_2960 componentId, String socketName) {
        List<SocketDefinition> sockets = loadSocketsForComponent(componentId);

        for (SocketDefinition socket : sockets) {
            if (socket.getName().equals(socketName)) {
                return socket;
            }
        }
        
        return null;
    }

    /**
     * The pairs handle/blade, guard/blade_guard, pommel/handle_pommel and gem/mount map both ways,
     * e.g. "socket_guard" gives "socket_blade_guard". Any other name maps to itself, so both parts
     * must then use the same socket name.
     */
    public static String getTargetSocketName(String sourceSocketName) {
        if (sourceSocketName.equals("socket_handle")) {
            return "socket_blade";
        } else if (sourceSocketName.equals("socket_blade")) {
            return "socket_handle";
        } else if (sourceSocketName.equals("socket_guard")) {
            return "socket_blade_guard";
        } else if (sourceSocketName.equals("socket_blade_guard")) {
            return "socket_guard";
        } else if (sourceSocketName.equals("socket_pommel")) {
            return "socket_handle_pommel";
        } else if (sourceSocketName.equals("socket_handle_pommel")) {
            return "socket_pommel";
        } else if (sourceSocketName.equals("socket_gem")) {
            return "socket_mount";
        } else if (sourceSocketName.equals("socket_mount")) {
            return "socket_gem";
        }
        
        return sourceSocketName;
    }

    /**
     * Returns the text after "socket_", with "blade_guard" read as "guard" and "handle_pommel" as
     * "pommel"; for example, "socket_handle" gives "handle". Names without the prefix give an
     * empty string.
     */
    private static String getAcceptedTypeForSocket(String socketName) {
        if (socketName.startsWith("socket_")) {
            String type = socketName.substring("socket_".length());

            if (type.equals("blade_guard")) return "guard";
            if (type.equals("handle_pommel")) return "pommel";

            return type;
        }
        return "";
    }

    /**
     * False for unregistered ids. Otherwise, an exact match of the component's type with the type
     * the socket name implies.
     */
    public static boolean canConnect(String socketName, class_2960 componentId) {
        ToolComponent component = CompositeToolSystem.getComponent(componentId);
        if (component == null) return false;

        String acceptedType = getAcceptedTypeForSocket(socketName);
        return component.getType().equals(acceptedType);
    }

    /**
     * Depth-first: for each source-side socket, every unprocessed component whose type the socket
     * takes and that has the mating socket is drawn in that socket's frame, marked processed, then
     * expanded recursively so its children inherit the frame. The caller must seed processed with
     * sourceId, or a child can attach back to it. Matching does not stop at the first hit, so
     * several parts can sit on one socket.
     */
    private void assembleComponents(class_2960 sourceId,
                                   List<class_2960> allComponents,
                                   Set<class_2960> processed,
                                   Map<class_2960, class_1799> componentStacks,
                                   class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {

        List<SocketDefinition> sockets = loadSocketsForComponent(sourceId);

        for (SocketDefinition socket : sockets) {
            if (!isSourceSocket(socket.getName())) {
                continue;
            }

            for (class_2960 targetId : allComponents) {
                if (processed.contains(targetId)) continue;

                if (canConnect(socket.getName(), targetId)) {
                    String targetSocketName = getTargetSocketName(socket.getName());
                    SocketDefinition targetSocket = findSocket(targetId, targetSocketName);

                    if (targetSocket != null) {
                        // Applies the source socket's offset and X, Y, Z angles, then the target
                        // socket's angles negated in reverse Z, Y, X order and its offset negated.
                        // Undoing the target's own socket transform this way puts its socket point
                        // onto the source's. The method_22909 below closes this block even when no
                        // stack is drawn.
                        matrices.method_22903();

                        matrices.method_22904(socket.getX(), socket.getY(), socket.getZ());

                        if (socket.getRotationX() != 0) {
                            matrices.method_22907(class_1160.field_20703.method_23214(socket.getRotationX()));
                        }

                        if (socket.getRotationY() != 0) {
                            matrices.method_22907(class_1160.field_20705.method_23214(socket.getRotationY()));
                        }

                        if (socket.getRotationZ() != 0) {
                            matrices.method_22907(class_1160.field_20707.method_23214(socket.getRotationZ()));
                        }

                        if (targetSocket.getRotationZ() != 0) {
                            matrices.method_22907(class_1160.field_20707.method_23214(-targetSocket.getRotationZ()));
                        }

                        if (targetSocket.getRotationY() != 0) {
                            matrices.method_22907(class_1160.field_20705.method_23214(-targetSocket.getRotationY()));
                        }

                        if (targetSocket.getRotationX() != 0) {
                            matrices.method_22907(class_1160.field_20703.method_23214(-targetSocket.getRotationX()));
                        }

                        matrices.method_22904(-targetSocket.getX(), -targetSocket.getY(), -targetSocket.getZ());

                        class_1799 targetStack = componentStacks.get(targetId);
                        // A target without a stack stays unprocessed, so a later socket may still
                        // try it.
                        if (targetStack != null) {
                            renderComponentStack(matrices, vertexConsumers, targetStack, light, overlay);

                            // Marked before recursing so that neither the recursive call nor later
                            // sockets attach it again.
                            processed.add(targetId);

                            assembleComponents(targetId, allComponents, processed, componentStacks,
                                              matrices, vertexConsumers, light, overlay);
                        }

                        matrices.method_22909();
                    }
                }
            }
        }
    }

    /**
     * For example, "socket_gem" qualifies but "socket_mount" and "socket_gem_mount" do not, so
     * mounts are reached only as target sockets.
     */
    public static boolean isSourceSocket(String socketName) {
        return socketName.startsWith("socket_") && !socketName.contains("_mount");
    }

    /**
     * Tagged stacks get a name-based UUID of the UTF-8 bytes of the tag's method_10714 string.
     * Untagged ones get a new random UUID on each call and so never match a stored entry.
     */
    private static UUID getCacheKey(class_1799 stack) {
        if (!stack.method_7985()) {
            return UUID.randomUUID();
        }
        
        return UUID.nameUUIDFromBytes(stack.method_7969().method_10714().getBytes(StandardCharsets.UTF_8));
    }

    private static void cacheRenderData(class_1799 stack, CompositeToolRenderData data) {
        RENDER_CACHE.put(getCacheKey(stack), data);
    }

    public static CompositeToolRenderData getRenderData(class_1799 stack) {
        return RENDER_CACHE.get(getCacheKey(stack));
    }

    public static void invalidateCache(class_1799 stack) {
        RENDER_CACHE.remove(getCacheKey(stack));
    }

    /**
     * Draws one part with the current matrices, the model that method_4019 picks for it, and
     * display mode field_4315.
     */
    private void renderComponentStack(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, int light, int overlay) {
        class_918 itemRenderer = class_310.method_1551().method_1480();
        class_1087 model = itemRenderer.method_4019(stack, null, null, 0);
        itemRenderer.method_23179(stack, class_809.class_811.field_4315, false, matrices, vertexConsumers, light, overlay, model);
    }
    
    @Override
    public boolean isVanillaAdapter() {
        return false;
    }

    /**
     * Draws nothing for blocks.
     */
    @Override
    public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {
    }
    
    public void emitBlockQuads(class_1922 blockView, class_2680 state, class_2338 pos, Supplier<Random> randomSupplier, RenderContext context) {
    }
    
    /**
     * Each failure passes fallbackModel to the context and returns. On success nothing is emitted
     * here; the bundle is only cached, for getRenderData to return for stacks with the same tag
     * string.
     */
    @Override
    public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
        List<class_2960> componentIds = getComponentsFromNbt(stack);

        if (componentIds.isEmpty()) {
            context.fallbackConsumer().accept(fallbackModel);
            return;
        }

        class_2960 primaryId = findPrimaryComponent(componentIds);

        if (primaryId == null) {
            context.fallbackConsumer().accept(fallbackModel);
            return;
        }

        Map<class_2960, class_1799> componentStacks = createComponentStacks(componentIds);

        if (!componentStacks.containsKey(primaryId)) {
            context.fallbackConsumer().accept(fallbackModel);
            return;
        }

        cacheRenderData(stack, new CompositeToolRenderData(componentIds, primaryId, componentStacks));
    }

    /**
     * Keeps the list and map it is given, not copies. The static methods hold one current bundle
     * per thread; get returns null on a thread that has not set one or has cleared it.
     */
    public static class CompositeToolRenderData {
        private static final ThreadLocal<CompositeToolRenderData> CURRENT_RENDER_DATA = new ThreadLocal<>();
        private final List<class_2960> componentIds;
        private final class_2960 primaryId;
        private final Map<class_2960, class_1799> componentStacks;
        
        public CompositeToolRenderData(List<class_2960> componentIds, class_2960 primaryId, Map<class_2960, class_1799> componentStacks) {
            this.componentIds = componentIds;
            this.primaryId = primaryId;
            this.componentStacks = componentStacks;
        }

        public static void setCurrentRenderData(CompositeToolRenderData data) {
            CURRENT_RENDER_DATA.set(data);
        }
    
        public static CompositeToolRenderData getCurrentRenderData() {
            return CURRENT_RENDER_DATA.get();
        }
    
        public static void clearCurrentRenderData() {
            CURRENT_RENDER_DATA.remove();
        }

        public List<class_2960> getComponentIds() {
            return componentIds;
        }

        public class_2960 getPrimaryId() {
            return primaryId;
        }

        public Map<class_2960, class_1799> getComponentStacks() {
            return componentStacks;
        }
    }

    /**
     * Every case moves before turning. field_4323/field_4321 shift x by -0.5/-0.25 and turn 90
     * degrees about field_20705, while field_4320/field_4322 shift by +0.5/+0.25 and turn 270.
     * field_4317 turns 30 about field_20703, then 225, and scales to 0.625; field_4318 lifts 0.25
     * and halves. Modes without a case change nothing.
     */
    private void applyModeTransformation(class_4587 matrices, class_809.class_811 mode) {
        switch (mode) {
            case field_4323:
                matrices.method_22904(-0.5, 0.5, 0.5);
                matrices.method_22907(class_1160.field_20705.method_23214(90.0f));
                break;
            case field_4320:
                matrices.method_22904(0.5, 0.5, 0.5);
                matrices.method_22907(class_1160.field_20705.method_23214(270.0f));
                break;
            case field_4321:
                matrices.method_22904(-0.25, 0.5, 0.5);
                matrices.method_22907(class_1160.field_20705.method_23214(90.0f));
                break;
            case field_4322:
                matrices.method_22904(0.25, 0.5, 0.5);
                matrices.method_22907(class_1160.field_20705.method_23214(270.0f));
                break;
            case field_4316:
                matrices.method_22904(0, 0.5, 0);
                break;
            case field_4317:
                matrices.method_22904(0, 0, 0);
                matrices.method_22907(class_1160.field_20703.method_23214(30.0f));
                matrices.method_22907(class_1160.field_20705.method_23214(225.0f));
                matrices.method_22905(0.625f, 0.625f, 0.625f);
                break;
            case field_4318:
                matrices.method_22904(0, 0.25, 0);
                matrices.method_22905(0.5f, 0.5f, 0.5f);
                break;
            case field_4319:
                matrices.method_22904(0, 0, 0);
                break;
        }
    }
    
    /**
     * Overload taking java.util.Random; returns no quads, like method_4707.
     */
    public List<class_777> getQuads(class_2680 state, class_2350 face, Random random) {
        return Collections.emptyList();
    }
    
    @Override
    public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 face, class_5819 random) {
        return Collections.emptyList();
    }
    
    /**
     * method_4708, method_24304, method_4711 and method_4709 report the fallback model's values,
     * while method_4712, method_4713 and method_4710 give fixed answers.
     */
    @Override
    public boolean method_4708() {
        return fallbackModel.method_4708();
    }
    
    @Override
    public boolean method_4712() {
        return true;
    }
    
    @Override
    public boolean method_24304() {
        return fallbackModel.method_24304();
    }
    
    @Override
    public boolean method_4713() {
        return false;
    }
    
    @Override
    public class_1058 method_4711() {
        return fallbackModel.method_4711();
    }
    
    @Override
    public class_809 method_4709() {
        return fallbackModel.method_4709();
    }
    
    @Override
    public class_806 method_4710() {
        return class_806.field_4292;
    }
    
    /**
     * Socket read from component JSON: a name, an offset and three angles that are passed to
     * method_23214 during assembly. It is a separate type from SocketLoader.SocketDefinition.
     */
    public static class SocketDefinition {
        private final String name;
        private final float x;
        private final float y;
        private final float z;
        private final float rotationX;
        private final float rotationY;
        private final float rotationZ;
        
        public SocketDefinition(String name, float x, float y, float z, float rotationX, float rotationY, float rotationZ) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.rotationX = rotationX;
            this.rotationY = rotationY;
            this.rotationZ = rotationZ;
        }
        
        public String getName() {
            return name;
        }
        
        public float getX() {
            return x;
        }
        
        public float getY() {
            return y;
        }
        
        public float getZ() {
            return z;
        }
        
        public float getRotationX() {
            return rotationX;
        }
        
        public float getRotationY() {
            return rotationY;
        }
        
        public float getRotationZ() {
            return rotationZ;
        }
    }
}
