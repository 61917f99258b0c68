// Stand-in for Minecraft's TreeFeatureConfig (intermediary class_4643).
package net.minecraft;

/**
 * Unlike Minecraft's TreeFeatureConfig, carries no tree decorators, and its builder leaves the
 * dirt provider at plain dirt.
 */
public class class_4643 implements class_3037 {
    public final class_4651 field_24135;
    public final class_5141 field_24136;
    public final class_4651 field_21289;
    public final class_4647 field_24137;
    public final class_4651 field_29280;
    public final class_5201 field_24138;
    public final boolean field_24139;

    protected class_4643(class_4651 trunkProvider, class_5141 trunkPlacer, class_4651 foliageProvider,
                         class_4647 foliagePlacer, class_4651 dirtProvider, class_5201 minimumSize, boolean ignoreVines) {
        this.field_24135 = trunkProvider;
        this.field_24136 = trunkPlacer;
        this.field_21289 = foliageProvider;
        this.field_24137 = foliagePlacer;
        this.field_29280 = dirtProvider;
        this.field_24138 = minimumSize;
        this.field_24139 = ignoreVines;
    }

    // TreeFeatureConfig.Builder
    public static class class_4644 {
        private final class_4651 trunkProvider;
        private final class_5141 trunkPlacer;
        private final class_4651 foliageProvider;
        private final class_4647 foliagePlacer;
        private final class_5201 minimumSize;
        private class_4651 dirtProvider = class_4651.method_38432(class_2246.field_10566);
        private boolean ignoreVines;

        public class_4644(class_4651 trunkProvider, class_5141 trunkPlacer, class_4651 foliageProvider,
                          class_4647 foliagePlacer, class_5201 minimumSize) {
            this.trunkProvider = trunkProvider;
            this.trunkPlacer = trunkPlacer;
            this.foliageProvider = foliageProvider;
            this.foliagePlacer = foliagePlacer;
            this.minimumSize = minimumSize;
        }

        // ignoreVines
        public class_4644 method_27374() {
            this.ignoreVines = true;
            return this;
        }

        // build
        public class_4643 method_23445() {
            return new class_4643(trunkProvider, trunkPlacer, foliageProvider, foliagePlacer, dirtProvider,
                    minimumSize, ignoreVines);
        }
    }
}
