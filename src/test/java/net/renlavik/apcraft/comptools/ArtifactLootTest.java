/*
 * Checks component and artifact items through their tooltip lines, using the tooltip helper from
 * CompositeToolItemTest, and checks that vanilla chest loot tables yield artifacts that carry a
 * custom rarity. Crafting is simulated by calling the artifact item's crafting hook directly, and
 * loot is rolled from a fixed seed so the chest contents repeat between runs.
 */
package net.renlavik.apcraft.comptools;

import static net.renlavik.apcraft.comptools.CompositeToolItemTest.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.ArtifactComponentItem;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/** J9 and J10: component and artifact items, and artifacts in vanilla chest loot. */
class ArtifactLootTest {
    @Test
    void componentTooltipShowsItsPartData() {
        Launcher game = TestGame.get();
        // Without the advanced flag the tooltip is only the part data; a blade lists its Shape,
        // while an axe head lists mining lines instead.
        assertEquals(List.of("Type: Blade", "Attack Damage: 6.0", "Attack Speed: +0.2", "Durability: 250", "Shape: Katana"),
                tooltip(game, new class_1799(ModItems.COMPOSITE_KATANA_BLADE), false));
        assertEquals(List.of("Type: Axe_head", "Attack Damage: 7.0", "Attack Speed: -0.8", "Durability: 300",
                "Mining Level: Iron", "Mining Speed: 6.0"), tooltip(game, new class_1799(ModItems.COMPOSITE_AXE_BLADE), false));
    }

    @Test
    void craftedArtifactGetsARarityThatScalesItsTooltipBonuses() {
        Launcher game = TestGame.get();
        class_1799 artifact = new class_1799(ModItems.ARTIFACT_OF_STRENGTH);
        // Before crafting the artifact has no rarity line and shows its base bonus of +3.0.
        assertEquals(List.of("Type: Artifact", "Stat Bonuses:", " • Strength: +3.0"), tooltip(game, artifact, false));
        ModItems.ARTIFACT_OF_STRENGTH.method_7843(artifact, game.world, game.player);
        CustomRarity rarity = RarityHelper.getCustomRarity(artifact);
        assertTrue(rarity != null);
        List<String> lines = tooltip(game, artifact, false);
        // A rolled rarity inserts its line at index 1, pushing the bonus line to index 3.
        assertEquals("Rarity: " + rarity.getFormattedDisplayName().getString(), lines.get(1));
        // The bonus is 3.0 scaled by 1 + 1.5 per tier: a tier 2 rarity gives 3.0 × 4.0 = +12.0.
        assertEquals(String.format(" • Strength: +%.1f", 3.0f * (1 + rarity.getTier() * 1.5f)), lines.get(3));
        // crafting again keeps the rarity it has
        ModItems.ARTIFACT_OF_STRENGTH.method_7843(artifact, game.world, game.player);
        assertEquals(rarity, RarityHelper.getCustomRarity(artifact));
    }

    private static List<class_1799> loot(Launcher game, String table, int chests) {
        class_52 lootTable = game.server.method_3857().method_367(new class_2960("minecraft", table));
        // One context with a fixed seed is reused for every chest, so each roll draws the next
        // values from one stream and the whole list repeats between runs.
        class_47 context = new class_47(game.world, class_5819.method_43049(2024L));
        List<class_1799> loot = new ArrayList<>();
        for (int i = 0; i < chests; i++) {
            loot.addAll(lootTable.method_319(context));
        }
        return loot;
    }

    @Test
    void vanillaChestTablesCarryTheArtifactPoolWithRarities() {
        Launcher game = TestGame.get();
        for (String table : List.of("chests/jungle_temple", "chests/village/village_temple", "chests/village/village_plains_house")) {
            List<class_1799> loot = loot(game, table, 40);
            // Forty chests giving at least one and fewer than forty items fits one roll per chest
            // that succeeds only part of the time.
            assertTrue(loot.size() > 0 && loot.size() < 40, table + ": one roll, gated by its chance");
            for (class_1799 stack : loot) {
                assertTrue(stack.method_7909() instanceof ArtifactComponentItem, table + ": " + stack);
                assertTrue(RarityHelper.getCustomRarity(stack) != null, table + ": " + stack);
            }
        }
        // the jungle temple favours healing artifacts, 80 of its 97 weighted entries
        List<class_1799> jungle = loot(game, "chests/jungle_temple", 200);
        long healing = jungle.stream().filter(s -> s.method_7909() == ModItems.ARTIFACT_OF_HEALING).count();
        // 80 of 97 is about 82%, so requiring more than half leaves room for random spread over
        // 200 chests.
        assertTrue(healing > jungle.size() / 2, healing + " of " + jungle.size());
        // The dungeon table yields nothing at all over 40 chests with this seed.
        assertTrue(loot(game, "chests/simple_dungeon", 40).isEmpty());
    }
}
