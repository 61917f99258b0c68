// Stand-in for Fabric API's ModifyItemAttributeModifiersCallback (net.fabricmc.fabric.api.item.v1.ModifyItemAttributeModifiersCallback).
package net.fabricmc.fabric.api.item.v1;

import com.google.common.collect.Multimap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;

@FunctionalInterface
public interface ModifyItemAttributeModifiersCallback {
    /**
     * Invoked by ItemStack.getAttributeModifiers (class_1799.method_7926) with a mutable copy of
     * the modifiers, before it returns them.
     */
    Event<ModifyItemAttributeModifiersCallback> EVENT = EventFactory.createArrayBacked(ModifyItemAttributeModifiersCallback.class, listeners -> (stack, slot, attributeModifiers) -> {
        for (ModifyItemAttributeModifiersCallback listener : listeners) {
            listener.modifyAttributeModifiers(stack, slot, attributeModifiers);
        }
    });

    void modifyAttributeModifiers(class_1799 stack, class_1304 slot, Multimap<class_1320, class_1322> attributeModifiers);
}
