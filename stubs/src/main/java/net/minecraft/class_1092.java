// Stand-in for Minecraft's BakedModelManager (intermediary class_1092).
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.model.ModelLoadingRegistry;
import net.fabricmc.fabric.api.client.model.ModelResourceProvider;
import net.fabricmc.fabric.api.client.model.ModelVariantProvider;

public class class_1092 {
    private final Map<class_2960, class_1059> atlases = new HashMap<>();
    private final class_1087 missingModel;

    public class_1092() {
        class_1058 missing = method_24153(class_1059.field_5275).method_4608(new class_2960("minecraft", "missingno"));
        // Minecraft's missing model is a cube textured with missingno and is set up during a
        // reload; this one is built at construction and has no quads at all, only the missingno
        // particle sprite.
        this.missingModel = new class_1093(List.of(), Map.of(), true, true, false, missing, class_809.field_4301, class_806.field_4292);
    }

    // getAtlas
    public synchronized class_1059 method_24153(class_2960 atlasId) {
        // Any id gets a fresh atlas on first request, whereas Minecraft only returns the atlases
        // that its reload stitched.
        return atlases.computeIfAbsent(atlasId, class_1059::new);
    }

    /**
     * Stand-in hook for the model loading of a client reload: each item's "id#inventory" goes to the Fabric variant
     * providers, else "ns:item/path" to the resource providers, else its models/item JSON; what is found is baked
     * against this manager's atlases and becomes the item's model. A model that fails keeps the missing model.
     */
    public void loadItemModels(class_3300 manager, class_763 itemModels) {
        List<ModelVariantProvider> variants = ModelLoadingRegistry.INSTANCE.getVariantProviders().stream().map(f -> f.apply(manager)).toList();
        List<ModelResourceProvider> resources = ModelLoadingRegistry.INSTANCE.getResourceProviders().stream().map(f -> f.apply(manager)).toList();
        Function<class_2960, class_1100> load = id -> loadModel(manager, resources, id);
        for (class_1792 item : class_2378.field_11142) {
            class_2960 id = class_2378.field_11142.method_10221(item);
            class_1091 variant = new class_1091(id.method_12836(), id.method_12832(), "inventory");
            try {
                class_1100 model = null;
                for (int i = 0; model == null && i < variants.size(); i++) model = variants.get(i).loadModelVariant(variant, load::apply);
                if (model == null) model = load.apply(new class_2960(id.method_12836(), "item/" + id.method_12832()));
                if (model != null) {
                    model.method_4754(load, new HashSet<>());
                    itemModels.setModel(item, model.method_4753(new class_1088(),
                            sprite -> method_24153(sprite.method_24144()).method_4608(sprite.method_24147()), new class_3665() { }, variant));
                }
            } catch (Exception e) {
                System.err.println("Failed to load model " + variant + ": " + e);
            }
        }
    }

    private static class_1100 loadModel(class_3300 manager, List<ModelResourceProvider> resources, class_2960 id) {
        for (ModelResourceProvider provider : resources) {
            class_1100 model = provider.loadModelResource(id, other -> loadModel(manager, resources, other));
            if (model != null) return model;
        }
        Optional<class_3298> json = manager.method_14486(new class_2960(id.method_12836(), "models/" + id.method_12832() + ".json"));
        if (json.isEmpty()) return null;
        try (Reader reader = new InputStreamReader(json.get().method_14482())) {
            return class_793.method_3437(reader);
        } catch (Exception e) {
            throw new IllegalStateException("Bad model " + id, e);
        }
    }

    // getMissingModel
    public class_1087 method_4744() {
        return missingModel;
    }
}
