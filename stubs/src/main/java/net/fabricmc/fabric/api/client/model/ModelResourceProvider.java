// Stand-in for Fabric API's ModelResourceProvider (net.fabricmc.fabric.api.client.model.ModelResourceProvider).
package net.fabricmc.fabric.api.client.model;

import net.minecraft.class_1100;
import net.minecraft.class_2960;

/** Asked for each model resource id before it is read from JSON; null leaves it to others. */
@FunctionalInterface
public interface ModelResourceProvider {
    class_1100 loadModelResource(class_2960 resourceId, ModelProviderContext context);
}
