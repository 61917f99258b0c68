/*
 * Wraps ArtifactRarityLootFunction's Serializer in a loot function type and, when register is
 * called, stores it under apcraft:artifact_rarity, the type that the function's method_29321
 * returns.
 */
package net.renlavik.apcraft.loot;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5339;
import net.renlavik.apcraft.Apcraft;

public class ModLootFunctions {

    public static final class_5339 ARTIFACT_RARITY =
            new class_5339(new ArtifactRarityLootFunction.Serializer());

    public static void register() {
        class_2378.method_10230(
                class_2378.field_25294,
                new class_2960("apcraft", "artifact_rarity"),
                ARTIFACT_RARITY
        );

        Apcraft.LOGGER.info("Registered custom loot functions");
    }
}
