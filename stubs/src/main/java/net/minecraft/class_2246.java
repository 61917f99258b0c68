// Stand-in for Minecraft's Blocks (intermediary class_2246).
// The vanilla blocks the mod names, each registered under its vanilla id with its vanilla material,
// strength and shape class.
package net.minecraft;

/**
 * Only the blocks listed here are registered, and several vanilla block classes are replaced by
 * plain blocks.
 */
public class class_2246 {
    // AIR
    public static final class_2248 field_10124 = register("air", new class_2248(
            settings(class_3614.field_15959, 0, 0).method_9634().method_42327()) {
        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return class_259.method_1073();
        }

        @Override
        public class_2464 method_9604(class_2680 state) {
            return class_2464.field_11456;
        }
    });

    // Stone and ores
    public static final class_2248 field_10340 = register("stone", block(class_3614.field_15914, 1.5F, 6.0F, true));
    public static final class_2248 field_10445 = register("cobblestone", block(class_3614.field_15914, 2.0F, 6.0F, true));
    public static final class_2248 field_28888 = register("deepslate",
            new class_2465(settings(class_3614.field_15914, 3.0F, 6.0F).method_29292()));
    /**
     * These ores are plain blocks. In vanilla, coal, diamond, emerald, lapis and redstone ore drop
     * experience when mined, and redstone ore lights up when touched; none of that happens with
     * these.
     */
    public static final class_2248 field_10418 = register("coal_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10212 = register("iron_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10571 = register("gold_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10442 = register("diamond_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10013 = register("emerald_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10090 = register("lapis_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_10080 = register("redstone_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_27120 = register("copper_ore", block(class_3614.field_15914, 3.0F, 3.0F, true));
    public static final class_2248 field_22109 = register("ancient_debris", block(class_3614.field_15953, 30.0F, 1200.0F, true));
    public static final class_2248 field_10540 = register("obsidian", block(class_3614.field_15914, 50.0F, 1200.0F, true));

    // Metal and gem blocks
    public static final class_2248 field_10085 = register("iron_block", block(class_3614.field_15953, 5.0F, 6.0F, true));
    public static final class_2248 field_10205 = register("gold_block", block(class_3614.field_15953, 3.0F, 6.0F, true));
    public static final class_2248 field_10201 = register("diamond_block", block(class_3614.field_15953, 5.0F, 6.0F, true));
    public static final class_2248 field_10234 = register("emerald_block", block(class_3614.field_15953, 5.0F, 6.0F, true));
    public static final class_2248 field_10441 = register("lapis_block", block(class_3614.field_15953, 3.0F, 3.0F, true));

    // Logs, stripped logs, wood
    public static final class_2248 field_10431 = register("oak_log", log());
    public static final class_2248 field_10037 = register("spruce_log", log());
    public static final class_2248 field_10511 = register("birch_log", log());
    public static final class_2248 field_10306 = register("jungle_log", log());
    public static final class_2248 field_10533 = register("acacia_log", log());
    public static final class_2248 field_10010 = register("dark_oak_log", log());
    public static final class_2248 field_10519 = register("stripped_oak_log", log());
    public static final class_2248 field_10436 = register("stripped_spruce_log", log());
    public static final class_2248 field_10366 = register("stripped_birch_log", log());
    public static final class_2248 field_10254 = register("stripped_jungle_log", log());
    public static final class_2248 field_10622 = register("stripped_acacia_log", log());
    public static final class_2248 field_10244 = register("stripped_dark_oak_log", log());
    public static final class_2248 field_10126 = register("oak_wood", log());
    public static final class_2248 field_10250 = register("stripped_oak_wood", log());

    // Planks
    public static final class_2248 field_10161 = register("oak_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));
    public static final class_2248 field_9975 = register("spruce_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));
    public static final class_2248 field_10148 = register("birch_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));
    public static final class_2248 field_10334 = register("jungle_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));
    public static final class_2248 field_10218 = register("acacia_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));
    public static final class_2248 field_10075 = register("dark_oak_planks", block(class_3614.field_15932, 2.0F, 3.0F, false));

    // Leaves and sapling
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(
            settings(class_3614.field_15923, 0.2F, 0.2F).method_9640().method_22488()));
    public static final class_2248 field_10394 = register("oak_sapling", new class_2473(new class_2647() {
        @Override
        protected class_6880<? extends class_2975<?, ?>> method_11430(class_5819 random, boolean bees) {
            // This always grows the plain oak and ignores both arguments. Vanilla's oak sapling
            // generator picks a fancy oak one time in ten, and a bee-nest variant when the bees
            // flag is set.
            return OakTree.OAK;
        }
    }, settings(class_3614.field_15935, 0.0F, 0.0F).method_9634().method_9640()));

    // Soils and loose blocks
    public static final class_2248 field_10566 = register("dirt", block(class_3614.field_15941, 0.5F, 0.5F, false));
    /**
     * This is a plain block, unlike vanilla's grass block. It neither spreads nor turns to dirt on
     * random ticks, and it has no snowy property; the same holds for mycelium.
     */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(
            settings(class_3614.field_15945, 0.6F, 0.6F).method_9640()));
    public static final class_2248 field_10253 = register("coarse_dirt", block(class_3614.field_15941, 0.5F, 0.5F, false));
    public static final class_2248 field_10520 = register("podzol", block(class_3614.field_15941, 0.5F, 0.5F, false));
    public static final class_2248 field_10402 = register("mycelium", new class_2248(
            settings(class_3614.field_15945, 0.6F, 0.6F).method_9640()));
    public static final class_2248 field_10194 = register("dirt_path", lowered(class_3614.field_15941, 0.65F));
    public static final class_2248 field_10362 = register("farmland", lowered(class_3614.field_15941, 0.6F));
    /**
     * Sand and gravel are plain blocks here, so they never fall, unlike vanilla's falling blocks.
     */
    public static final class_2248 field_10102 = register("sand", block(class_3614.field_15916, 0.5F, 0.5F, false));
    public static final class_2248 field_10255 = register("gravel", block(class_3614.field_15916, 0.6F, 0.6F, false));
    public static final class_2248 field_10460 = register("clay", block(class_3614.field_15936, 0.6F, 0.6F, false));
    /**
     * Vanilla snow has a layers property from one to eight, with shapes to match. This stub
     * reproduces only the one-layer case, with its 2/16 outline and empty collision.
     */
    public static final class_2248 field_10477 = register("snow", new class_2248(
            settings(class_3614.field_15948, 0.1F, 0.1F).method_29292()) {
        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return method_9541(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);
        }

        @Override
        public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return class_259.method_1073();
        }
    });
    public static final class_2248 field_10491 = register("snow_block", block(class_3614.field_15934, 0.2F, 0.2F, true));

    // Fire and heat sources
    public static final class_2248 field_10036 = register("fire", fire(15));
    public static final class_2248 field_22089 = register("soul_fire", fire(10));
    /**
     * This campfire always gives light 15 and has no lit, facing or signal-fire properties and no
     * block entity. Vanilla's campfire gives no light when unlit.
     */
    public static final class_2248 field_17350 = register("campfire", new class_2248(
            settings(class_3614.field_15932, 2.0F, 2.0F).method_9631(state -> 15).method_22488()) {
        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return method_9541(0.0, 0.0, 0.0, 16.0, 7.0, 16.0);
        }
    });

    // Fluids
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910,
            settings(class_3614.field_15920, 100.0F, 100.0F).method_9634().method_42327()));
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908,
            settings(class_3614.field_15922, 100.0F, 100.0F).method_9634().method_9640().method_9631(state -> 15)
                    .method_42327()));

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_2378.field_11146, new class_2960(id), block);
    }

    private static class_4970.class_2251 settings(class_3614 material, float hardness, float resistance) {
        return class_4970.class_2251.method_9637(material).method_9629(hardness, resistance);
    }

    private static class_2248 block(class_3614 material, float hardness, float resistance, boolean requiresTool) {
        class_4970.class_2251 settings = settings(material, hardness, resistance);
        return new class_2248(requiresTool ? settings.method_29292() : settings);
    }

    private static class_2248 log() {
        return new class_2465(settings(class_3614.field_15932, 2.0F, 2.0F));
    }

    // Dirt path and farmland stand one sixteenth lower than a full block.
    private static class_2248 lowered(class_3614 material, float strength) {
        return new class_2248(settings(material, strength, strength)) {
            @Override
            public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
                return method_9541(0.0, 0.0, 0.0, 16.0, 15.0, 16.0);
            }
        };
    }

    private static class_2248 fire(int light) {
        return new class_2248(settings(class_3614.field_15943, 0.0F, 0.0F).method_9634().method_9631(state -> light)
                .method_42327()) {
            @Override
            public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
                return method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
            }
        };
    }

    // The vanilla oak tree the oak sapling grows, created when a sapling first grows.
    private static final class OakTree {
        static final class_6880<class_2975<class_4643, ?>> OAK = class_6803.method_39708("oak", class_3031.field_24134,
                new class_4643.class_4644(class_4651.method_38432(field_10431), new class_5140(4, 2, 0),
                        class_4651.method_38432(field_10503),
                        new class_4646(class_6016.method_34998(2), class_6016.method_34998(0), 3),
                        new class_5204(1, 0, 1)).method_27374().method_23445());
    }
}
