/*
 * Builds and registers two configured features in static fields. One is a tree of STORMWOOD_LOG
 * with STORMWOOD_LEAVES, the other a whitesteel vein that uses the plain ore in stone and the
 * deepslate ore in deepslate. registerConfiguredFeatures only logs, but calling it loads the class
 * and so runs these registrations.
 */
package net.renlavik.apcraft.world.feature;

import java.util.List;

import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3124;
import net.minecraft.class_4643;
import net.minecraft.class_4646;
import net.minecraft.class_4651;
import net.minecraft.class_5140;
import net.minecraft.class_5204;
import net.minecraft.class_6016;
import net.minecraft.class_6803;
import net.minecraft.class_6806;
import net.minecraft.class_6880;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;

/**
 * The stormwood tree and the whitesteel ore, registered when this class is first loaded.
 */
public class ModConfiguredFeatures {
    /**
     * The trunk is 5 blocks plus up to 6 plus up to 3, so 5 to 14 tall; the leaves form blobs of
     * radius 2 and height 4.
     */
    public static final class_6880<class_2975<class_4643, ?>> STORMWOOD_TREE =
            class_6803.method_39708("apcraft:stormwood_tree", class_3031.field_24134, new class_4643.class_4644(
                    class_4651.method_38432(ModBlocks.STORMWOOD_LOG),
                    new class_5140(5, 6, 3),
                    class_4651.method_38432(ModBlocks.STORMWOOD_LEAVES),
                    new class_4646(class_6016.method_34998(2), class_6016.method_34998(0), 4),
                    new class_5204(1, 0, 2)).method_23445());

    /**
     * Must stay above WHITESTEEL_ORE: static fields initialise in textual order, and the ore
     * config reads this list.
     */
    public static final List<class_3124.class_5876> OVERWORLD_WHITESTEEL_ORES = List.of(
            class_3124.method_33994(class_6806.field_35054, ModBlocks.WHITESTEEL_ORE.method_9564()),
            class_3124.method_33994(class_6806.field_35055, ModBlocks.DEEPSLATE_WHITESTEEL_ORE.method_9564()));

    /**
     * Veins hold up to 9 blocks.
     */
    public static final class_6880<class_2975<class_3124, ?>> WHITESTEEL_ORE =
            class_6803.method_39708("apcraft:whitesteel_ore", class_3031.field_13517,
                    new class_3124(OVERWORLD_WHITESTEEL_ORES, 9));

    public static void registerConfiguredFeatures() {
        Apcraft.LOGGER.debug("Registering configured features for " + Apcraft.Mod_ID);
    }
}
