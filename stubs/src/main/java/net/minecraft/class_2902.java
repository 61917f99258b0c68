// Stand-in for Minecraft's Heightmap (intermediary class_2902).
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
    // Heightmap.Type
    public enum class_2903 {
        // WORLD_SURFACE: any block that is not air
        field_13202(state -> !state.method_26215()),
        // OCEAN_FLOOR: blocks movement
        field_13200(state -> state.method_26207().blocksMovement),
        // MOTION_BLOCKING_NO_LEAVES: blocks movement or holds fluid, and is not leaves
        field_13203(state -> (state.method_26207().blocksMovement || !state.method_26227().method_15769())
                && !(state.method_26204() instanceof class_2397));

        private final Predicate<class_2680> blockPredicate;

        class_2903(Predicate<class_2680> blockPredicate) {
            this.blockPredicate = blockPredicate;
        }

        // getBlockPredicate
        public Predicate<class_2680> method_16402() {
            return blockPredicate;
        }
    }
}
