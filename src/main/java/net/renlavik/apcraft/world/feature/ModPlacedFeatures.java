/*
 * Wraps each configured feature in placement rules and registers it in a static field as the class
 * loads. registerPlacedFeatures only logs, and calling it is what loads the class.
 */
package net.renlavik.apcraft.world.feature;

import java.util.List;

import net.minecraft.class_5450;
import net.minecraft.class_5843;
import net.minecraft.class_6792;
import net.minecraft.class_6793;
import net.minecraft.class_6795;
import net.minecraft.class_6796;
import net.minecraft.class_6799;
import net.minecraft.class_6817;
import net.minecraft.class_6880;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;

/**
 * Where the configured features are placed; ModOreGen and ModTreeGen add them to biomes by key.
 */
public class ModPlacedFeatures {
    /**
     * On average one chunk in ten gets a tree, at a spread position in a fitting biome, and only
     * where a stormwood sapling could survive.
     */
    public static final class_6880<class_6796> STORMWOOD_PLACED = class_6817.method_40370("apcraft:stormwood_placed",
            ModConfiguredFeatures.STORMWOOD_TREE, class_6799.method_39659(10), class_5450.method_39639(),
            class_6817.field_36081, class_6792.method_39614(), class_6817.method_40365(ModBlocks.STORMWOOD_SAPLING));

    /**
     * Seven tries per chunk, each spread across the chunk at a height picked evenly from -80 to
     * 80.
     */
    public static final class_6880<class_6796> WHITESTEEL_ORE_PLACED = class_6817.method_39737("apcraft:whitesteel_ore_placed",
            ModConfiguredFeatures.WHITESTEEL_ORE, List.of(class_6793.method_39623(7), class_5450.method_39639(),
                    class_6795.method_39634(class_5843.method_33846(-80), class_5843.method_33846(80)),
                    class_6792.method_39614()));

    public static void registerPlacedFeatures() {
        Apcraft.LOGGER.debug("Registering placed features for " + Apcraft.Mod_ID);
    }
}
