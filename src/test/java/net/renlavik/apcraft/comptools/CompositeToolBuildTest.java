/*
 * Builds composite tool stacks straight from lists of part ids and checks the values written into
 * the stack's CompositeData tag: tool type, summed damage, speed and durability, mining values,
 * combination names and artifact effects. One test swaps the loaded weapon types for a stub
 * resource and reloads the real ones afterwards, so the other tests can rely on shipped data.
 * Compatibility rules are checked through CompositeToolSystem directly, and refusal reasons are
 * read from the forge command's printed output.
 */
package net.renlavik.apcraft.comptools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.item.custom.CompositeToolItem;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/** J7: composite tools built from the shipped component, matrix, weapon-type and combination data. */
class CompositeToolBuildTest {
    static List<class_2960> ids(String... parts) {
        // Puts each bare part name in the apcraft namespace; the item and render tests reuse this
        // helper.
        return Arrays.stream(parts).map(p -> new class_2960("apcraft", p)).toList();
    }

    static class_2487 data(class_1799 stack) {
        // Callers must pass a built stack, since every value read lives in this compound.
        return stack.method_7969().method_10562("CompositeData");
    }

    /**
     * Durability is checked twice, inside CompositeData and as the top-level MaxDurability tag,
     * and the two must agree; floats are compared within 1e-4 because they are sums of part
     * values.
     */
    private static void assertTool(class_1799 stack, String type, float damage, float speed, int durability) {
        class_2487 data = data(stack);
        assertEquals(type, data.method_10558("ToolType"));
        assertEquals(damage, data.method_10583("AttackDamage"), 1e-4);
        assertEquals(speed, data.method_10583("AttackSpeed"), 1e-4);
        assertEquals(durability, data.method_10550("Durability"));
        assertEquals(durability, stack.method_7969().method_10550("MaxDurability"));
    }

    @Test
    void eachToolKindIsBuiltFromItsPartsWithSummedStats() {
        TestGame.get();
        // Short handle, curved guard and sword blade give a sword with 6.0 damage, -2.1 speed and
        // 650 durability.
        assertTool(CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "curved_composite_guard", "composite_sword_blade")),
                "sword", 6.0f, -2.1f, 650);
        // the dagger weapon type adds 0.8 speed and scales durability by 0.8
        assertTool(CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "light_composite_guard", "composite_dagger_blade")),
                "dagger", 4.0f, -0.5f, 376);
        // the medium handle's x1.2 scales only the durability listed before it
        assertTool(CompositeToolItem.createCompositeToolStack(ids("medium_composite_handle", "curved_composite_guard", "composite_katana_blade")),
                "katana", 8.5f, -1.8f, 720);
        // An axe needs only a handle and an axe head, with no guard.
        class_1799 axe = CompositeToolItem.createCompositeToolStack(ids("long_composite_handle", "composite_axe_blade"));
        assertTool(axe, "axe", 9.0f, -3.6f, 900);
        // Mining level 2 is what the item tooltip in CompositeToolItemTest shows as Iron for this
        // same axe.
        assertEquals(2, data(axe).method_10550("MiningLevel"));
        assertEquals(7.0f, data(axe).method_10583("MiningSpeed"), 1e-4);
    }

    @Test
    void specialCombinationNamesTheToolAndAddsItsBonuses() {
        TestGame.get();
        // The ion parts are given as handle, blade, guard; the set is still recognised and names
        // the tool in its data and its display name.
        class_1799 saber = CompositeToolItem.createCompositeToolStack(ids("ionic_handle", "ion_blade", "ionic_guard"));
        assertEquals("Ion Saber", data(saber).method_10558("CustomName"));
        assertEquals("Ion Saber", saber.method_7964().getString());
        assertEquals(12.0f, data(saber).method_10583("AttackDamage"), 1e-4);
        // Beyond the summed damage, the combination's bonus effects land in the Effects compound.
        assertEquals(2.0f, data(saber).method_10562("Effects").method_10583("fire_damage"), 1e-4);
    }

    @Test
    void artifactRollsARarityAndScalesItsBonusByTier() {
        TestGame.get();
        for (int seed = 0; seed < 8; seed++) { // the shown rarity is the one that scaled the bonus
            class_1799 tool = CompositeToolItem.createCompositeToolStack(
                    ids("short_composite_handle", "composite_sword_blade", "artifact_of_strength"), new Random(seed));
            CustomRarity rarity = RarityHelper.getCustomRarity(tool);
            class_2487 effects = data(tool).method_10562("Effects");
            // The artifact's fire ability stays at 1.0 whatever the rarity; only the stat bonus
            // scales.
            assertEquals(1.0f, effects.method_10583("ability_fire_damage"), 1e-4);
            // Inverts bonus = 3.0 × (1 + 1.5 × tier): a stat_strength of 7.5 gives (2.5 − 1) / 1.5
            // = tier 1.
            assertEquals(rarity.getTier(), (effects.method_10583("stat_strength") / 3.0f - 1.0f) / 1.5f, 1e-4);
        }
        // without artifacts the tool carries no custom rarity
        assertEquals(null, RarityHelper.getCustomRarity(
                CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "composite_sword_blade"))));
    }

    @Test
    void aWeaponTypeWithoutRequirementsFitsEveryTool() {
        TestGame.get();
        // Finds the listener registered as apcraft:weapon_types so the test can feed it a file of
        // its own.
        SimpleSynchronousResourceReloadListener weaponTypes = (SimpleSynchronousResourceReloadListener) ResourceManagerHelper
                .get(class_3264.field_14188).getReloadListeners().stream()
                .filter(l -> l.getFabricId().equals(new class_2960("apcraft", "weapon_types"))).findFirst().orElseThrow();
        // A single weapon type that declares an id and nothing else.
        byte[] json = "{\"weapon_types\":[{\"id\":\"club\"}]}".getBytes();
        try {
            // A stub resource manager: any single lookup returns the same JSON, and listing by
            // path finds nothing.
            weaponTypes.method_14491(new class_3300() {
                public Optional<class_3298> method_14486(class_2960 id) {
                    return Optional.of(new class_3298("test", () -> new ByteArrayInputStream(json)));
                }

                public Map<class_2960, class_3298> method_14488(String path, Predicate<class_2960> filter) {
                    return Map.of();
                }
            });
            // With club the only loaded type, even sword parts build a club, since a type without
            // requirements fits any tool.
            assertEquals("club", data(CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "composite_sword_blade")))
                    .method_10558("ToolType"));
        } finally {
            // Reloads the listener from the game's real resources in finally, so later tests build
            // swords, daggers and katanas again.
            weaponTypes.method_14491(class_310.method_1551().method_1478());
        }
    }

    @Test
    void matrixAndSocketsDecideWhichPartsGoTogether() {
        TestGame.get();
        assertTrue(CompositeToolSystem.areComponentsCompatible("artifact", "artifact")); // the matrix allows two artifacts
        assertFalse(CompositeToolSystem.areComponentsCompatible("handle", "handle"));
        assertFalse(CompositeToolSystem.canFormValidTool(ids("short_composite_handle", "curved_composite_guard"))); // no blade or head
        assertFalse(CompositeToolSystem.canFormValidTool(ids("composite_sword_blade", "curved_composite_guard"))); // no handle
        // A part id that names nothing makes the whole build return an empty stack, even alongside
        // a valid blade and handle.
        assertTrue(CompositeToolItem.createCompositeToolStack(ids("composite_sword_blade", "ghost_part", "short_composite_handle")).method_7960());
    }

    @Test
    void incompatibleSetIsRefusedWithItsReasons() {
        Launcher game = TestGame.get();
        // Captures standard output as ModCommandsTest.chat does, since the refusal reasons are
        // only printed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            game.chat("/forgeCompositeTool {apcraft:composite_axe_blade,apcraft:curved_composite_guard,apcraft:short_composite_handle}");
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("Invalid tool part combination"), text);
        assertTrue(text.contains("Incompatible types: axe_head and guard"), text);
        // The axe head with the handle must not be listed; only the head with the guard is named
        // as a reason.
        assertFalse(text.contains("Incompatible types: axe_head and handle"), text);
    }
}
