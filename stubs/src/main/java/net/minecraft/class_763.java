// Stand-in for Minecraft's ItemModels (intermediary class_763).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_763 {
    private final class_1092 modelManager;
    private final Map<class_1792, class_1087> models = new HashMap<>();

    public class_763(class_1092 modelManager) {
        this.modelManager = modelManager;
    }

    // getModel(ItemStack): the item's baked model, or the missing model
    public synchronized class_1087 method_3308(class_1799 stack) {
        class_1087 model = models.get(stack.method_7909());
        return model == null ? modelManager.method_4744() : model;
    }

    /** Stand-in hook: the host sets an item's baked model after baking the models at resource reload. */
    public synchronized void setModel(class_1792 item, class_1087 model) {
        models.put(item, model);
    }
}
