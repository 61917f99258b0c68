// Stand-in for Fabric API's ModelLoadingRegistry (net.fabricmc.fabric.api.client.model.ModelLoadingRegistry).
package net.fabricmc.fabric.api.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_3300;

/**
 * Keeps the registered provider factories. On each model load the host calls every factory with
 * the resource manager and asks the providers it gets for models.
 */
public final class ModelLoadingRegistry {
    public static final ModelLoadingRegistry INSTANCE = new ModelLoadingRegistry();

    private final List<Function<class_3300, ModelResourceProvider>> resourceProviders = new ArrayList<>();
    private final List<Function<class_3300, ModelVariantProvider>> variantProviders = new ArrayList<>();

    private ModelLoadingRegistry() {
    }

    public synchronized void registerResourceProvider(Function<class_3300, ModelResourceProvider> providerSupplier) {
        resourceProviders.add(providerSupplier);
    }

    public synchronized void registerVariantProvider(Function<class_3300, ModelVariantProvider> providerSupplier) {
        variantProviders.add(providerSupplier);
    }

    public synchronized List<Function<class_3300, ModelResourceProvider>> getResourceProviders() {
        return Collections.unmodifiableList(new ArrayList<>(resourceProviders));
    }

    public synchronized List<Function<class_3300, ModelVariantProvider>> getVariantProviders() {
        return Collections.unmodifiableList(new ArrayList<>(variantProviders));
    }
}
