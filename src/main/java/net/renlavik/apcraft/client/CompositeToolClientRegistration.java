package net.renlavik.apcraft.client;

import net.fabricmc.fabric.api.client.model.ModelLoadingRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.client.model.CompositeToolModelProvider;
import net.renlavik.apcraft.client.model.SocketLoader;
import net.renlavik.apcraft.item.ModItems;

/**
 * MODEL_PROVIDER is one shared instance, used as resource provider, as reload listener and by the
 * variant provider. All three registrations act on the same object.
 */
public class CompositeToolClientRegistration {

    // Create a single instance of our model provider
    private static final CompositeToolModelProvider MODEL_PROVIDER = new CompositeToolModelProvider();

    /**
     * Registers all client-side components for the composite tool system
     */
    public static void register() {
        // The variant provider sends both apcraft:item/composite_tool and the id looked up for
        // ModItems.COMPOSITE_TOOL to that one model. Any other id returns null and is left to
        // other providers.
        Apcraft.LOGGER.info("Registering composite tool rendering system");

        // Register the model provider for resource loading
        ModelLoadingRegistry.INSTANCE.registerResourceProvider(rm -> MODEL_PROVIDER);

        // Register our model provider as a resource reloader to ensure it's registered with the resource system
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(MODEL_PROVIDER);

        // Register the reload listener to initialize SocketLoader at the right time
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new CompositeToolResourceReloader());

        // Register the model variant provider to handle our specific composite tool model
        ModelLoadingRegistry.INSTANCE.registerVariantProvider(rm -> (modelId, context) -> {
            // Check if this is our composite tool model
            if (modelId.method_12836().equals("apcraft") &&
                    modelId.method_12832().equals("item/composite_tool")) {
                // Use our model provider to load this model
                return MODEL_PROVIDER.loadModelResource(modelId, context);
            }

            // Let's also try to use the item registry to request the model
            if (class_2378.field_11142.method_10221(ModItems.COMPOSITE_TOOL).equals(modelId)) {
                // Forward to our model provider using the expected model identifier
                return MODEL_PROVIDER.loadModelResource(new class_2960("apcraft", "item/composite_tool"), context);
            }

            // Return null if we can't handle this model
            return null;
        });

        Apcraft.LOGGER.info("Composite tool rendering system registered");
    }

    /**
     * Resource reloader that initializes the SocketLoader
     */
    private static class CompositeToolResourceReloader implements SimpleSynchronousResourceReloadListener {
        /**
         * Fabric identifies reload listeners by this id, so it must differ from every other
         * registered listener's id.
         */
        private static final class_2960 IDENTIFIER = new class_2960("apcraft", "composite_tool_resources");

        @Override
        public class_2960 getFabricId() {
            return IDENTIFIER;
        }

        @Override
        public void method_14491(class_3300 manager) {
            Apcraft.LOGGER.info("Loading composite tool resources");
            // Initialize the SocketLoader
            SocketLoader.initialize(manager);
        }
    }
}
