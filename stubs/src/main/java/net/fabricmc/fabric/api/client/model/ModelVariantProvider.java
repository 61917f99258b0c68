// Stand-in for Fabric API's ModelVariantProvider (net.fabricmc.fabric.api.client.model.ModelVariantProvider).
package net.fabricmc.fabric.api.client.model;

import net.minecraft.class_1091;
import net.minecraft.class_1100;

/** Asked for each model variant id (block state or item#inventory); null leaves it to others. */
@FunctionalInterface
public interface ModelVariantProvider {
    class_1100 loadModelVariant(class_1091 modelId, ModelProviderContext context);
}
