/*
 * Creates and registers the items declared here during class initialization. Each public static
 * final field builds a class_1792 or a subclass from a FabricItemSettings chain and passes it to
 * registerItem. registerItem hands it to class_2378.method_10230 under a key made from "apcraft"
 * and the given name string. Java runs these initializers once, top to bottom, the first time
 * ModItems is touched, so registration follows declaration order. registerModItems exists to
 * trigger that initialization. By the time its body prints and calls CompositeToolSystem.init(),
 * every field already holds the value registerItem returned.
 */
package net.renlavik.apcraft.item;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1304;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1755;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1814;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.comptools.ArtifactComponent;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.fluid.ModFluids;
import net.renlavik.apcraft.item.custom.ArtifactComponentItem;
import net.renlavik.apcraft.item.custom.CompositeToolItem;
import net.renlavik.apcraft.item.custom.CopperArmorItem;
import net.renlavik.apcraft.item.custom.CustomHoeItem;
import net.renlavik.apcraft.item.custom.DormantRiftItem;
import net.renlavik.apcraft.item.custom.ForgingHammerItem;
import net.renlavik.apcraft.item.custom.MultitoolItem;
import net.renlavik.apcraft.item.custom.SimpleIonArmorItem;
import net.renlavik.apcraft.item.custom.ToolComponentItem;

/**
 * Only static fields and methods. Any static access to a field here, or a call to
 * registerModItems, triggers the one-time run of all initializers below.
 */
public class ModItems {

    /**
     * Among the plain class_1792 materials, only this shard and the infused one pass rarity
     * field_8903; every other plain item here takes just a group.
     */
    public static final class_1792 RAW_ION_SHARD = registerItem("raw_ion_shard",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT).rarity(class_1814.field_8903)));
    public static final class_1792 INFUSED_ION_SHARD = registerItem("infused_ion_shard",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT).rarity(class_1814.field_8903)));
    public static final class_1792 DAMASCUS_STEEL_INGOT = registerItem("damascus_steel_ingot",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    public static final class_1792 WHITESTEEL_INGOT = registerItem("whitesteel_ingot",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    public static final class_1792 ION_CHIP = registerItem("ion_chip",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    public static final class_1792 ION_MULTITOOL_BLADE = registerItem("ion_multitool_blade",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    public static final class_1792 DAMASCUS_STEEL_ROD = registerItem("damascus_steel_rod",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    /**
     * Reads ModFluids.CHARGED_WATER_STILL at the moment ModItems initializes, so ModFluids must
     * already hold that value. recipeRemainder leaves class_1802.field_8550 behind when a crafting
     * recipe consumes this stack. maxCount(1) keeps it from stacking.
     */
    public static final class_1792 CHARGED_WATER_BUCKET = registerItem("charged_water_bucket",
            new class_1755(ModFluids.CHARGED_WATER_STILL, new FabricItemSettings().group(ModItemGroup.APCRAFT)
                    .recipeRemainder(class_1802.field_8550).maxCount(1)));
    public static final class_1792 RAW_WHITESTEEL = registerItem("raw_whitesteel",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    public static final class_1792 IONIC_THREAD = registerItem("ionic_thread",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));

    /**
     * The weapons from here down to ION_MULTITOOL share one settings chain: weapons group, rarity
     * field_8904, fireproof and a stack of 1. They differ in class and numeric arguments.
     * STORMBLADE passes 15000 and 0.15f, where ION_SWORD and MASTIFF_BLADE pass 15 and 0.5f.
     */
    public static final class_1792 STORMBLADE = registerItem("stormblade",
            new class_1829(ModToolMaterial.STORMBLADE, 15000, 0.15f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));
    /**
     * class_1753 takes no material or numbers here, so ION_BOW and MASTIFF_BOW are the same setup
     * registered under different names.
     */
    public static final class_1792 ION_BOW = registerItem("ion_bow",
            new class_1753(new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));
    public static final class_1792 ION_SWORD = registerItem("ion_sword",
            new class_1829(ModToolMaterial.ION, 15, 0.5f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));
    public static final class_1792 MASTIFF_BLADE = registerItem("mastiff_blade",
            new class_1829(ModToolMaterial.MASTIFF, 15, 0.5f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));
    public static final class_1792 MASTIFF_BOW = registerItem("mastiff_bow",
            new class_1753(new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));
    /**
     * Uses ModToolMaterial.ION with 6 and 1.0f and sets no maxDamage, unlike the three multitools
     * below.
     */
    public static final class_1792 ION_MULTITOOL = registerItem("ion_multitool",
            new MultitoolItem(ModToolMaterial.ION, 6, 1.0f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).rarity(class_1814.field_8904).fireproof().maxCount(1)));

    /**
     * The three plain multitools pass -2.8f and each sets its own maxDamage in the settings (131,
     * 250 and 1561). They carry no rarity or fireproof flag, unlike ION_MULTITOOL.
     */
    public static final class_1792 MULTITOOL = registerItem("multitool",
            new MultitoolItem(class_1834.field_8927, 1, -2.8f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1).maxDamage(131)));
    public static final class_1792 IRON_MULTITOOL = registerItem("iron_multitool",
            new MultitoolItem(class_1834.field_8923, 1, -2.8f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1).maxDamage(250)));
    public static final class_1792 DIAMOND_TIPPED_MULTITOOL = registerItem("diamond_tipped_multitool",
            new MultitoolItem(class_1834.field_8930, 2, -2.8f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1).maxDamage(1561)));


    /**
     * The four SIMPLE_ION pieces are identical except for the class_1304 constant. The COPPER
     * pieces below follow the same pattern with field_6169, field_6174, field_6172 and field_6166
     * in the same order.
     */
    public static final class_1792 SIMPLE_ION_HELMET = registerItem("simple_ion_helmet",
            new SimpleIonArmorItem(ModArmorMaterials.SIMPLE_ION, class_1304.field_6169, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 SIMPLE_ION_CHESTPLATE = registerItem("simple_ion_chestplate",
            new SimpleIonArmorItem(ModArmorMaterials.SIMPLE_ION, class_1304.field_6174, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 SIMPLE_ION_LEGGINGS = registerItem("simple_ion_leggings",
            new SimpleIonArmorItem(ModArmorMaterials.SIMPLE_ION, class_1304.field_6172, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 SIMPLE_ION_BOOTS = registerItem("simple_ion_boots",
            new SimpleIonArmorItem(ModArmorMaterials.SIMPLE_ION, class_1304.field_6166, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));

    public static final class_1792 WHITESTEEL_NUGGET = registerItem("whitesteel_nugget",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));

    /**
     * ForgingHammerItem takes one more int than MultitoolItem, the 1 after -2.8f. Its settings
     * give maxDamage 323 and no rarity.
     */
    public static final class_1792 FORGING_HAMMER = registerItem("forging_hammer",
            new ForgingHammerItem(class_1834.field_8927, 2, -2.8f, 1, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1).maxDamage(323)));

    /**
     * Every other item in this class uses a ModItemGroup group; COMPOSITE_TOOL is placed in
     * class_1761.field_7916 instead.
     */
    public static final class_1792 COMPOSITE_TOOL = registerItem("composite_tool",
            new CompositeToolItem(new FabricItemSettings().group(class_1761.field_7916).maxCount(1)));



    /**
     * Each copper tool passes ModToolMaterial.COPPER with its own pair of numbers. The sword,
     * pickaxe and hoe take an int first, while the axe (6f) and shovel (-1.0f) take floats. The
     * hoe goes through CustomHoeItem rather than a class_ type.
     */
    public static final class_1792 COPPER_SWORD = registerItem("copper_sword",
            new class_1829(ModToolMaterial.COPPER, 3, -2.4f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_PICKAXE = registerItem("copper_pickaxe",
            new class_1810(ModToolMaterial.COPPER, -1, -2.2f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_AXE = registerItem("copper_axe",
            new class_1743(ModToolMaterial.COPPER, 6f, -3.1f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_SHOVEL = registerItem("copper_shovel",
            new class_1821(ModToolMaterial.COPPER, -1.0f, -2.2f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_HOE = registerItem("copper_hoe",
            new CustomHoeItem(ModToolMaterial.COPPER, -2, -2.2f, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));

    public static final class_1792 COPPER_HELMET = registerItem("copper_helmet",
            new CopperArmorItem(ModArmorMaterials.COPPER, class_1304.field_6169, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_CHESTPLATE = registerItem("copper_chestplate",
            new CopperArmorItem(ModArmorMaterials.COPPER, class_1304.field_6174, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_LEGGINGS = registerItem("copper_leggings",
            new CopperArmorItem(ModArmorMaterials.COPPER, class_1304.field_6172, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));
    public static final class_1792 COPPER_BOOTS = registerItem("copper_boots",
            new CopperArmorItem(ModArmorMaterials.COPPER, class_1304.field_6166, new FabricItemSettings().group(ModItemGroup.APCRAFT_WEAPONS).maxCount(1)));

    // Composite
    public static final class_1792 COMPOSITE_SWORD_BLADE = registerItem("composite_sword_blade",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    /**
     * Each blade, handle and guard below is a separate ToolComponentItem with identical settings
     * (comptools group, stack of 1), so within this class they differ only by registered name.
     * None goes through registerToolComponent, which would set a stack limit of 64 instead.
     */
    public static final class_1792 COMPOSITE_DAGGER_BLADE = registerItem("composite_dagger_blade",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 COMPOSITE_KATANA_BLADE = registerItem("composite_katana_blade",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 COMPOSITE_AXE_BLADE = registerItem("composite_axe_blade",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 ION_BLADE = registerItem("ion_blade",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));

    public static final class_1792 SHORT_COMPOSITE_HANDLE = registerItem("short_composite_handle",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 MEDIUM_COMPOSITE_HANDLE = registerItem("medium_composite_handle",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 LONG_COMPOSITE_HANDLE = registerItem("long_composite_handle",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 IONIC_HANDLE = registerItem("ionic_handle",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));


    public static final class_1792 CURVED_COMPOSITE_GUARD = registerItem("curved_composite_guard",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 LIGHT_COMPOSITE_GUARD = registerItem("light_composite_guard",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 ORNATE_COMPOSITE_GUARD = registerItem("ornate_composite_guard",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));
    public static final class_1792 IONIC_GUARD = registerItem("ionic_guard",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));

    /**
     * Registered like the guards above, with the same ToolComponentItem settings.
     */
    public static final class_1792 IMBUING_RING_GUARD = registerItem("imbuing_ring_guard",
            new ToolComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1)));

    /**
     * All four artifacts pass ArtifactComponent.ArtifactType.ARTIFACT, so here they differ only by
     * the name they are registered under.
     */
    public static final class_1792 ARTIFACT_OF_HEALING = registerItem("artifact_of_healing",
            new ArtifactComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1), ArtifactComponent.ArtifactType.ARTIFACT));
    public static final class_1792 ARTIFACT_OF_PROTECTION = registerItem("artifact_of_protection",
            new ArtifactComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1), ArtifactComponent.ArtifactType.ARTIFACT));
    public static final class_1792 ARTIFACT_OF_STRENGTH = registerItem("artifact_of_strength",
            new ArtifactComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1), ArtifactComponent.ArtifactType.ARTIFACT));
    public static final class_1792 ABSTRACTED_ARTIFACT = registerItem("abstracted_artifact",
            new ArtifactComponentItem(new FabricItemSettings().group(ModItemGroup.APCRAFT_COMPTOOLS).maxCount(1), ArtifactComponent.ArtifactType.ARTIFACT));

    public static final class_1792 ABSTRACT_STIMULUS = registerItem("abstract_stimulus",
            new class_1792(new FabricItemSettings().group(ModItemGroup.APCRAFT)));
    /**
     * Receives ModBlocks.ABSTRACTED_RIFT as read during this initializer, so ModBlocks must
     * already hold that value when ModItems initializes.
     */
    public static final class_1792 DORMANT_RIFT = registerItem("dormant_rift",
            new DormantRiftItem(ModBlocks.ABSTRACTED_RIFT, new FabricItemSettings().group(ModItemGroup.APCRAFT)));


    /**
     * Builds the key from the fixed string "apcraft" and the given name, so the name string, not
     * the field name, decides the key. It passes that key and the item to class_2378.method_10230
     * with class_2378.field_11142. Whatever that call returns is what the calling field stores.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960("apcraft", name), item);
    }

    /**
     * Takes the same registration path as registerItem. The difference is that it builds the
     * ToolComponentItem itself, from the given group with a stack limit of 64.
     */
    private static class_1792 registerToolComponent(String name, class_1761 itemGroup) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960("apcraft", name), new ToolComponentItem(new FabricItemSettings().group(itemGroup).maxCount(64)));
    }

    /**
     * Calling this static method forces ModItems class initialization if it has not happened yet.
     * So every registerItem call above has completed before the message prints. A second call only
     * prints again and calls CompositeToolSystem.init() again; no items are registered twice from
     * here.
     */
    public static void registerModItems() {
        System.out.println("Registering Mod Items and Composite Tool parts for apcraft");

        // Runs only after all item fields have been assigned, so anything CompositeToolSystem.init
        // reads from ModItems is already set.
        CompositeToolSystem.init();
    }
}
