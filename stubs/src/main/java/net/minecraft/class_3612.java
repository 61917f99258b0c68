// Stand-in for Minecraft's Fluids (intermediary class_3612).
package net.minecraft;

public class class_3612 {
    // EMPTY
    public static final class_3611 field_15906 = register("empty", new class_3611() {
        @Override
        public class_1792 method_15774() {
            return class_1802.field_8162;
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid,
                                       class_2350 direction) {
            return true;
        }

        @Override
        public int method_15789(class_4538 world) {
            return 0;
        }

        @Override
        protected float method_15784() {
            return 0.0F;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 0;
        }
    });
    // WATER (the source fluid)
    public static final class_3609 field_15910 = register("water", new Source(5, 4, 1, true));
    // LAVA (the source fluid)
    public static final class_3609 field_15908 = register("lava", new Source(30, 2, 2, false));

    private static <T extends class_3611> T register(String id, T fluid) {
        return class_2378.method_10230(class_2378.field_11154, new class_2960(id), fluid);
    }

    // The stand-in's water and lava: sources with vanilla's rates and no flowing form, so they never
    // flow (nothing breaks or replaces a block for them) and their bucket items are not stood in.
    private static final class Source extends class_3609 {
        private final int tickRate;
        private final int flowSpeed;
        private final int levelDecrease;
        private final boolean infinite;

        Source(int tickRate, int flowSpeed, int levelDecrease, boolean infinite) {
            this.tickRate = tickRate;
            this.flowSpeed = flowSpeed;
            this.levelDecrease = levelDecrease;
            this.infinite = infinite;
        }

        @Override
        public class_3611 method_15751() {
            return this;
        }

        /**
         * Gives the fluid itself, while Minecraft's water and lava give their separate flowing
         * fluids here.
         */
        @Override
        public class_3611 method_15750() {
            return this;
        }

        @Override
        public class_1792 method_15774() {
            return class_1802.field_8162;
        }

        @Override
        protected boolean method_15737() {
            return infinite;
        }

        @Override
        protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
        }

        @Override
        protected int method_15733(class_4538 world) {
            return flowSpeed;
        }

        @Override
        protected int method_15739(class_4538 world) {
            return levelDecrease;
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid,
                                       class_2350 direction) {
            return false;
        }

        /**
         * The world is ignored, so lava keeps 30, 2 and 2 everywhere; Minecraft's lava uses 10, 4
         * and 1 in ultrawarm dimensions such as the Nether.
         */
        @Override
        public int method_15789(class_4538 world) {
            return tickRate;
        }

        @Override
        protected float method_15784() {
            return 100.0F;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return (this == field_15910 ? class_2246.field_10382 : class_2246.field_10164).method_9564()
                    .method_11657(class_2404.field_11278, method_15741(state));
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 8;
        }
    }
}
