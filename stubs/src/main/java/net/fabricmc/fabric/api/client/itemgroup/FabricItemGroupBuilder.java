// Stand-in for Fabric API's FabricItemGroupBuilder (net.fabricmc.fabric.api.client.itemgroup.FabricItemGroupBuilder).
package net.fabricmc.fabric.api.client.itemgroup;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class FabricItemGroupBuilder {
    // Vanilla 1.19.2 has 12 tabs (ItemGroup.GROUPS.length); Fabric appends each new one after them.
    private static int nextIndex = 12;

    private FabricItemGroupBuilder() {
    }

    /**
     * A new creative tab named "namespace.path" at the next free index; its icon is taken from
     * stackSupplier when first asked for.
     */
    public static synchronized class_1761 build(class_2960 identifier, Supplier<class_1799> stackSupplier) {
        int index = nextIndex++;
        return new class_1761(index, String.format("%s.%s", identifier.method_12836(), identifier.method_12832())) {
            @Override
            public class_1799 method_7750() {
                return stackSupplier.get();
            }
        };
    }
}
