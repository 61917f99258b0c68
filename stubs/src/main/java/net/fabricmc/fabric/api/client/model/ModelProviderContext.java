// Stand-in for Fabric API's ModelProviderContext (net.fabricmc.fabric.api.client.model.ModelProviderContext).
package net.fabricmc.fabric.api.client.model;

import net.minecraft.class_1100;
import net.minecraft.class_2960;

/** Given by the model loader to providers; loads another model by id. */
public interface ModelProviderContext {
    class_1100 loadModel(class_2960 id);
}
