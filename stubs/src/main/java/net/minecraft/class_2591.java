// Stand-in for Minecraft's BlockEntityType (intermediary class_2591).
package net.minecraft;

import java.util.Set;
import org.jetbrains.annotations.Nullable;

public class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    // The DataFixer type argument of the real constructor is left out (no DataFixerUpper here).
    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    // BlockEntityType.BlockEntityFactory
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
