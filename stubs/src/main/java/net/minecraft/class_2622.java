// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (intermediary class_2622).
package net.minecraft;

import java.util.function.Function;
import org.jetbrains.annotations.Nullable;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> blockEntityType;
    @Nullable
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt.method_33133() ? null : nbt;
    }

    // create(blockEntity, nbtGetter)
    public static class_2622 method_38586(class_2586 blockEntity, Function<class_2586, class_2487> nbtGetter) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(), nbtGetter.apply(blockEntity));
    }

    // create: carries the block entity's initial chunk data
    public static class_2622 method_38585(class_2586 blockEntity) {
        return method_38586(blockEntity, class_2586::method_16887);
    }

}
