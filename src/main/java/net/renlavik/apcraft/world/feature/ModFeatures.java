package net.renlavik.apcraft.world.feature;

import net.renlavik.apcraft.Apcraft;

/**
 * The mod adds no feature types of its own; its trees and ores use the vanilla tree and ore
 * features (ModConfiguredFeatures).
 */
public class ModFeatures {
    public static void registerFeatures() {
        Apcraft.LOGGER.debug("Registering features for " + Apcraft.Mod_ID);
    }
}
