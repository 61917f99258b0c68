/*
 * Supplies a custom unbaked model for each model id stored as a value in compositeToolModels, and
 * declines every other id. The nested model reads `models/<path>.json` for its own id through the
 * client's resource manager, once when listing textures and again when baking. If that JSON
 * parses, its textures and baked result are used; otherwise a socket texture and an inline
 * handheld JSON stand in. The baked result is always wrapped in CompositeToolModel. The map is
 * filled only by the constructor, and reloading only logs.
 */
package net.renlavik.apcraft.client.model;

import com.mojang.datafixers.util.Pair;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.model.ModelProviderContext;
import net.fabricmc.fabric.api.client.model.ModelResourceProvider;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1088;
import net.minecraft.class_1100;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_793;
import net.renlavik.apcraft.Apcraft;

/**
 * Provides models for composite tools
 */
public class CompositeToolModelProvider implements ModelResourceProvider, SimpleSynchronousResourceReloadListener {
    private static final class_2960 IDENTIFIER = new class_2960("apcraft", "composite_tool_provider");
    /**
     * Keys are item ids and values are model ids. Lookups read only the values, so an entry takes
     * effect through its value alone.
     */
    private final Map<class_2960, class_2960> compositeToolModels = new HashMap<>();

    /**
     * Registers one pair: item `apcraft:composite_tool` to model `apcraft:item/composite_tool`.
     */
    public CompositeToolModelProvider() {
        // Register composite tool models
        registerCompositeToolModel(
            new class_2960("apcraft", "composite_tool"),
            new class_2960("apcraft", "item/composite_tool")
        );
    }

    private void registerCompositeToolModel(class_2960 itemId, class_2960 modelId) {
        // A repeated item id overwrites its earlier model id. A model id repeated under another
        // item id still matches once.
        this.compositeToolModels.put(itemId, modelId);
    }

    @Override
    public class_2960 getFabricId() {
        return IDENTIFIER;
    }

    /**
     * Neither rereads nor clears the map, so registrations made in the constructor survive every
     * resource reload.
     */
    @Override
    public void method_14491(class_3300 resourceManager) {
        Apcraft.LOGGER.info("Reloading composite tool models");
    }

    @Override
    public class_1100 loadModelResource(class_2960 modelId, ModelProviderContext context) {
        // Matching is against values, so a request for `apcraft:item/composite_tool` gets the
        // custom model, while `apcraft:composite_tool` returns null and is left to other Fabric
        // providers.
        if (isCompositeToolModel(modelId)) {
            return new CompositeToolUnbakedModel(modelId);
        }
        return null;
    }

    private boolean isCompositeToolModel(class_2960 modelId) {
        // containsValue scans every entry, which costs nothing with the single registered pair.
        return compositeToolModels.containsValue(modelId);
    }

    /**
     * Model that handles composite tool visual assembly
     */
    private static class CompositeToolUnbakedModel implements class_1100 {
        /**
         * The id this model was created for. Both methods build the JSON path from it, for example
         * `apcraft:item/composite_tool` becomes `apcraft:models/item/composite_tool.json`.
         */
        private final class_2960 modelId;

        public CompositeToolUnbakedModel(class_2960 modelId) {
            this.modelId = modelId;
        }

        @Override
        public Collection<class_2960> method_4755() {
            // No model dependencies
            return Collections.emptyList();
        }

        /**
         * Texture collection delegates to the parsed base model when there is one, so that model
         * also records its unresolved references into the caller's set.
         */
        @Override
        public Collection<class_4730> method_4754(Function<class_2960, class_1100> unbakedModelGetter,
                                                 Set<Pair<String, String>> unresolvedTextureReferences) {
            // Load the base model JSON directly
            class_2960 baseModelId = new class_2960(modelId.method_12836(), "models/" + modelId.method_12832() + ".json");
            class_793 baseModel = null;
            
            try {
                // The resource manager is taken from the client singleton at call time, not
                // captured when the provider is created.
                class_3300 resourceManager = class_310.method_1551().method_1478();
                Optional<class_3298> resource = resourceManager.method_14486(baseModelId);
                
                if (resource.isPresent()) {
                    try (Reader reader = new InputStreamReader(resource.get().method_14482())) {
                        baseModel = class_793.method_3437(reader);
                    }
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON, is logged here, and control falls
                // through to the socket-texture fallback.
                Apcraft.LOGGER.error("Failed to load base model JSON: " + baseModelId, e);
            }
            
            if (baseModel != null) {
                // Use the textures from the base model
                return baseModel.method_4754(unbakedModelGetter, unresolvedTextureReferences);
            }
            
            // If base model not found, just use the socket texture
            class_4730 baseTexture = new class_4730(
                class_1059.field_5275,
                new class_2960("apcraft", "comptools/socket")
            );
            
            // Collections.singletonList is immutable, so callers cannot add textures to this
            // result.
            return Collections.singletonList(baseTexture);
        }

        /**
         * Shares no state with method_4754, so the JSON is read and parsed a second time here.
         */
        @Override
        public class_1087 method_4753(class_1088 loader, Function<class_4730, class_1058> textureGetter,
                                     class_3665 rotationContainer, class_2960 modelId) {
            // Try to parse from base model definition
            class_793 fallbackModel = null;
            
            try {
                // Try to load the base model directly from the resource manager
                class_3300 resourceManager = class_310.method_1551().method_1478();
                // The field, not the modelId parameter: the parameter is the item's inventory
                // variant id, which names no model file.
                class_2960 jsonPath = new class_2960(this.modelId.method_12836(), "models/" + this.modelId.method_12832() + ".json");
                
                Optional<class_3298> resource = resourceManager.method_14486(jsonPath);
                if (resource.isPresent()) {
                    // Try-with-resources closes the reader even when parsing throws. The exception
                    // then reaches the catch, and fallbackModel stays null, which selects the
                    // inline handheld JSON.
                    try (Reader reader = new InputStreamReader(resource.get().method_14482())) {
                        fallbackModel = class_793.method_3437(reader);
                    }
                }
            } catch (Exception e) {
                Apcraft.LOGGER.error("Failed to load base model JSON: " + modelId, e);
            }
            
            // If we couldn't load the base model, create a minimal one
            if (fallbackModel == null) {
                // Create a minimal model with just a texture
                fallbackModel = class_793.method_3430("{\"parent\":\"minecraft:item/handheld\",\"textures\":{\"layer0\":\"apcraft:comptools/socket\"}}");
            }
            
            // Bake the fallback model
            class_1087 bakedFallbackModel = fallbackModel.method_4753(loader, textureGetter, rotationContainer, modelId);

            // Return a custom baked model
            return new CompositeToolModel(bakedFallbackModel);
        }
    }
}
