/*
 * Creates every block of the apcraft namespace as a static field, so all registration happens when
 * the class is initialized, in declaration order. Each field builds a configured block and passes
 * it with its name to registerBlock, which first registers a block item in ModItemGroup.APCRAFT
 * under the same id and then the block itself. The fluid block goes through
 * registerBlockWithoutBlockItem instead and gets no item. registerModBlocks only prints a line,
 * but calling a static method forces class initialization, and that is what runs all of these
 * field initializers.
 */
package net.renlavik.apcraft.block;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2397;
import net.minecraft.class_2465;
import net.minecraft.class_2960;
import net.minecraft.class_3614;
import net.renlavik.apcraft.block.custom.AbstractedRiftBlock;
import net.renlavik.apcraft.block.custom.IonCrystalBlock;
import net.renlavik.apcraft.block.custom.ModFluidBlock;
import net.renlavik.apcraft.block.custom.ModSaplingBlock;
import net.renlavik.apcraft.block.custom.OreInfuserBlock;
import net.renlavik.apcraft.block.custom.PrimitiveForgeBlock;
import net.renlavik.apcraft.fluid.ModFluids;
import net.renlavik.apcraft.item.ModItemGroup;
import net.renlavik.apcraft.world.feature.tree.StormwoodSaplingGenerator;

public class ModBlocks {
    /**
     * Both whitesteel ores share one material, strength 4 and the requiresTool flag, so they
     * differ only in their registered id.
     */
    public static final class_2248 WHITESTEEL_ORE = registerBlock("whitesteel_ore",
        new class_2248(FabricBlockSettings.of(class_3614.field_15914).strength(4f).requiresTool()));

    public static final class_2248 DEEPSLATE_WHITESTEEL_ORE = registerBlock("deepslate_whitesteel_ore",
        new class_2248(FabricBlockSettings.of(class_3614.field_15914).strength(4f).requiresTool()));

    public static final class_2248 WHITESTEEL_BLOCK = registerBlock("whitesteel_block",
        new class_2248(FabricBlockSettings.of(class_3614.field_15953).strength(4f).requiresTool()));

    public static final class_2248 DAMASCUS_STEEL_BLOCK = registerBlock("damascus_steel_block",
        new class_2248(FabricBlockSettings.of(class_3614.field_15953).strength(4f).requiresTool()));

    /**
     * strength(8f) sets hardness and resistance together, and the later hardness(50.0f) and
     * resistance(1200.0f) calls overwrite both, so the effective values are 50 and 1200; luminance
     * is a fixed 10.
     */
    public static final class_2248 ION_BLOCK = registerBlock("ion_block",
        new class_2248(FabricBlockSettings.of(class_3614.field_27340)
            .strength(8f)
            .requiresTool()
            .luminance(10)
            .nonOpaque()
            .hardness(50.0f)
            .resistance(1200.0f)));

    /**
     * Registered as "charged_water_block" with no block item, so the fluid can only appear through
     * the still fluid it wraps, never by placing an item.
     */
    public static final class_2248 CHARGED_WATER_FLUID_BLOCK = registerBlockWithoutBlockItem("charged_water_block",
            new ModFluidBlock(ModFluids.CHARGED_WATER_STILL, FabricBlockSettings.of(class_3614.field_15920)
                    .noCollision().nonOpaque().method_42327()), ModItemGroup.APCRAFT);

    /**
     * Each stormwood wood block starts from the settings of an existing block in class_2246 and is
     * built as a class_2465, the same type for logs, wood and their stripped forms.
     */
    public static final class_2248 STORMWOOD_LOG = registerBlock("stormwood_log",
            new class_2465(FabricBlockSettings.method_9630(class_2246.field_10431).method_29292()));

    public static final class_2248 STORMWOOD = registerBlock("stormwood",
            new class_2465(FabricBlockSettings.method_9630(class_2246.field_10126).method_29292()));

    public static final class_2248 STRIPPED_STORMWOOD_LOG = registerBlock("stripped_stormwood_log",
            new class_2465(FabricBlockSettings.method_9630(class_2246.field_10519).method_29292()));

    public static final class_2248 STRIPPED_STORMWOOD = registerBlock("stripped_stormwood",
            new class_2465(FabricBlockSettings.method_9630(class_2246.field_10250).method_29292()));

    public static final class_2248 STORMWOOD_LEAVES = registerBlock("stormwood_leaves",
            new class_2397(FabricBlockSettings.method_9630(class_2246.field_10503).method_22488()));

    /**
     * The sapling is given a StormwoodSaplingGenerator, which supplies the tree it grows into.
     */
    public static final class_2248 STORMWOOD_SAPLING = registerBlock("stormwood_sapling",
            new ModSaplingBlock(new StormwoodSaplingGenerator(),
                    FabricBlockSettings.method_9630(class_2246.field_10394)));

    public static final class_2248 ION_CRYSTALS = registerBlock("ion_crystals",
        new IonCrystalBlock(
            FabricBlockSettings.of(class_3614.field_27340)
                .strength(8f)
                .requiresTool()
                .luminance(13)
                .nonOpaque()
                .hardness(50.0f)
                .resistance(1200.0f)));

    public static final class_2248 PRIMITIVE_FORGE = registerBlock("primitive_forge",
        new PrimitiveForgeBlock(FabricBlockSettings.of(class_3614.field_15914)));

    public static final class_2248 ORE_INFUSER_BLOCK = registerBlock("ore_infuser",
        new OreInfuserBlock(FabricBlockSettings.of(class_3614.field_15953).requiresTool()));

    /**
     * Only the material and requiresTool are set here; AbstractedRiftBlock's constructor adds its
     * own hardness, resistance, light and render settings on top.
     */
    public static final class_2248 ABSTRACTED_RIFT = registerBlock("abstracted_rift",
        new AbstractedRiftBlock(FabricBlockSettings.of(class_3614.field_27340) // Magical crystal material
            .requiresTool()));

    /**
     * The item is registered before the block, and both use the id "apcraft:" plus name, so an
     * item and a block share each name; the registered block is returned so it can be stored
     * straight into the static field.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(class_2378.field_11146, new class_2960("apcraft", name), block);
    }

    /**
     * class_1747 wraps the block in an item that places it, placed in the APCRAFT item group.
     */
    private static class_1792 registerBlockItem(String name, class_2248 block) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960("apcraft", name),
            new class_1747(block, new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    }

    private static class_2248 registerBlockWithoutBlockItem(String name, class_2248 block, class_1761 itemGroup) {
        return class_2378.method_10230(class_2378.field_11146, new class_2960("apcraft", name), block);
    }

    /**
     * Has no work of its own; calling it is what triggers class initialization and therefore every
     * registration above.
     */
    public static void registerModBlocks() {
        System.out.println("Registering Mod Blocks forapcraft");
    }
}
