/*
 * Builds tag keys that name groups of blocks and items. Each key pairs a registry key with an
 * identifier, usually in the "apcraft" namespace, so FORGE_BLADES names apcraft:forge_blades. A
 * key only names a tag; which entries belong to it comes from tag data loaded by the game, so an
 * empty or missing tag file just leaves the tag with no members. The Blocks and Items groups each
 * have a helper for "apcraft" identifiers and one for the shared "c" namespace, and they differ
 * only in the registry key they pass. The fields are built once, when their nested class is first
 * initialized.
 */
package net.renlavik.apcraft.util;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public class ModTags {
    public static class Blocks{
        /**
         * This resolves to apcraft:multitool_mineable in the block registry.
         */
        public static final class_6862<class_2248> MULTITOOL_MINEABLE = createTag("multitool_mineable");

        private static class_6862<class_2248> createTag(String name){
            return class_6862.method_40092(class_2378.field_25105, new class_2960("apcraft", name));
        }

        private static class_6862<class_2248> createCommonTag(String name){
            // Same as createTag but in the shared "c" namespace, so a name like "ingots" would
            // give c:ingots.
            return class_6862.method_40092(class_2378.field_25105, new class_2960("c", name));
        }
    }

    public static class Items{
        // Forge material tags
        public static final class_6862<class_1792> FORGE_PARTS = createItemTag("forge_parts");
        public static final class_6862<class_1792> FORGE_HANDLES = createItemTag("forge_handles");
        public static final class_6862<class_1792> FORGE_BLADES = createItemTag("forge_blades");
        public static final class_6862<class_1792> FORGE_GUARDS = createItemTag("forge_guards");
        public static final class_6862<class_1792> FORGE_TOOL_HEADS = createItemTag("forge_tool_heads");
        public static final class_6862<class_1792> FORGE_POMMELS = createItemTag("forge_pommels");
        public static final class_6862<class_1792> FORGE_BINDINGS = createItemTag("forge_bindings");
        public static final class_6862<class_1792> FORGE_GEMS = createItemTag("forge_gems");

        // Specific part materials
        public static final class_6862<class_1792> WOODEN_PARTS = createItemTag("wooden_parts");
        public static final class_6862<class_1792> STONE_PARTS = createItemTag("stone_parts");
        public static final class_6862<class_1792> IRON_PARTS = createItemTag("iron_parts");
        public static final class_6862<class_1792> GOLD_PARTS = createItemTag("gold_parts");
        public static final class_6862<class_1792> DIAMOND_PARTS = createItemTag("diamond_parts");

        // Handle variants
        public static final class_6862<class_1792> SHORT_HANDLES = createItemTag("short_handles");
        public static final class_6862<class_1792> MEDIUM_HANDLES = createItemTag("medium_handles");
        public static final class_6862<class_1792> LONG_HANDLES = createItemTag("long_handles");

        private static class_6862<class_1792> createItemTag(String name){
            // The registry key must match the element type of the tag; passing the block one here
            // would build a key for the wrong registry.
            return class_6862.method_40092(class_2378.field_25108, new class_2960("apcraft", name));
        }

        private static class_6862<class_1792> createCommonTag(String name){
            return class_6862.method_40092(class_2378.field_25108, new class_2960("c", name));
        }
    }
}
