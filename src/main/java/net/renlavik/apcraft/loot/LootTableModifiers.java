/*
 * Adds an extra artifact pool to a fixed set of vanilla chest loot tables, each pairing a drop
 * chance with a theme of rarity and artifact weights. register must run once during startup. Each
 * addThemedArtifactLoot call adds its own loot-table modify listener, which waits for its one
 * table id. When that table loads, the listener builds a pool that rolls once, is gated by the
 * given chance, and holds one entry per weighted artifact copy. Every entry carries an
 * ArtifactRarityLootFunction with the same weights, so rarity is rolled per generated stack.
 */
package net.renlavik.apcraft.loot;

import java.util.List;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_1792;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_77;
import net.renlavik.apcraft.Apcraft;

public class LootTableModifiers {

    public static void register() {
        Apcraft.LOGGER.info("Registering thematic artifact loot tables...");

        // The chance is the probability that this extra pool yields an artifact at all. Rarity and
        // item choice are decided separately by the two weight sets.
        addThemedArtifactLoot(
                "chests/jungle_temple",
                0.85f,
                ArtifactRarityLootFunction.RarityWeights.JUNGLE_TEMPLE,
                ArtifactRarityLootFunction.ArtifactWeights.JUNGLE_TEMPLE
        );

        addThemedArtifactLoot(
                "chests/village/village_temple",
                0.40f,
                ArtifactRarityLootFunction.RarityWeights.COMMON_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.HEALING_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/village/village_plains_house",
                0.15f,
                ArtifactRarityLootFunction.RarityWeights.COMMON_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.HEALING_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/woodland_mansion",
                0.70f,
                ArtifactRarityLootFunction.RarityWeights.WOODLAND_MANSION,
                ArtifactRarityLootFunction.ArtifactWeights.HEALING_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/nether_bridge",
                0.50f,
                ArtifactRarityLootFunction.RarityWeights.NETHER_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.STRENGTH_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/bastion_treasure",
                0.65f,
                ArtifactRarityLootFunction.RarityWeights.NETHER_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.STRENGTH_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/bastion_other",
                0.35f,
                ArtifactRarityLootFunction.RarityWeights.NETHER_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.STRENGTH_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/bastion_bridge",
                0.30f,
                ArtifactRarityLootFunction.RarityWeights.NETHER_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.STRENGTH_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/underwater_ruin_big",
                0.45f,
                ArtifactRarityLootFunction.RarityWeights.OCEAN_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.PROTECTION_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/underwater_ruin_small",
                0.25f,
                ArtifactRarityLootFunction.RarityWeights.OCEAN_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.PROTECTION_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/shipwreck_treasure",
                0.60f,
                ArtifactRarityLootFunction.RarityWeights.OCEAN_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.PROTECTION_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/buried_treasure",
                0.55f,
                ArtifactRarityLootFunction.RarityWeights.OCEAN_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.PROTECTION_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/end_city_treasure",
                0.80f,
                ArtifactRarityLootFunction.RarityWeights.END_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.ABSTRACTED_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/ancient_city",
                0.90f,
                ArtifactRarityLootFunction.RarityWeights.ANCIENT_CITY,
                ArtifactRarityLootFunction.ArtifactWeights.ABSTRACTED_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/ancient_city_ice_box",
                0.75f,
                ArtifactRarityLootFunction.RarityWeights.ANCIENT_CITY,
                ArtifactRarityLootFunction.ArtifactWeights.ABSTRACTED_FOCUSED
        );

        addThemedArtifactLoot(
                "chests/stronghold_corridor",
                0.35f,
                ArtifactRarityLootFunction.RarityWeights.COMMON_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.BALANCED
        );

        addThemedArtifactLoot(
                "chests/stronghold_crossing",
                0.40f,
                ArtifactRarityLootFunction.RarityWeights.COMMON_STRUCTURE,
                ArtifactRarityLootFunction.ArtifactWeights.BALANCED
        );

        Apcraft.LOGGER.info("Thematic artifact loot distribution registered!");
    }

    private static void addThemedArtifactLoot(
            String lootTablePath,
            float baseChance,
            ArtifactRarityLootFunction.RarityWeights rarityWeights,
            ArtifactRarityLootFunction.ArtifactWeights artifactWeights
    ) {
        // The id is built once per call and captured by the listener, and the path is always
        // resolved under the minecraft namespace.
        class_2960 lootTableId = new class_2960("minecraft", lootTablePath);

        // Every listener sees every loot table that loads, so the id check is the only thing that
        // keeps a theme on its own table.
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            if (lootTableId.equals(id)) {

                // A new random source is created on each load only to meet the list builder's
                // signature; the copy counts depend only on the weights.
                class_5819 tempRandom = class_5819.method_43047();
                List<class_1792> weightedArtifacts = ArtifactRarityLootFunction.getWeightedArtifactList(
                        artifactWeights,
                        tempRandom
                );

                // An empty list, which happens when all four weights round to zero copies, adds no
                // pool at all.
                if (!weightedArtifacts.isEmpty()) {
                    // The pool draws one entry per roll, and the chance condition can cancel that
                    // roll. With a chance of 0.85, roughly 85 in 100 chests get one artifact.
                    class_55.class_56 poolBuilder = class_55.method_347()
                            .method_352(class_44.method_32448(1))
                            .method_356(class_219.method_932(baseChance));

                    // Each copy becomes its own entry with the same entry weight. As a result, an
                    // artifact with 60 of 85 copies is chosen about 60/85 of the time when the
                    // pool fires.
                    for (class_1792 artifact : weightedArtifacts) {
                        poolBuilder.method_351(
                                class_77.method_411(artifact)
                                        .method_438(ArtifactRarityLootFunction.builder(rarityWeights, artifactWeights))
                        );
                    }

                    // The pool is added next to the table's existing pools and does not replace
                    // any of them.
                    tableBuilder.pool(poolBuilder.method_355());

                    // The cast truncates, so the logged percentage is the whole-number part of the
                    // chance times 100.
                    Apcraft.LOGGER.debug("Added themed artifacts to: {} (chance: {}%)",
                            lootTablePath, (int)(baseChance * 100));
                }
            }
        });
    }
}
