/*
 * Checks how built composite tools behave as items: tooltip lines, main-hand attribute modifiers,
 * mining speed and suitability per block, durability loss when mining, and what a hit does to a
 * spawned zombie. Tools are built with the id helper from CompositeToolBuildTest, and each test
 * that changes the world or the player puts the block, held item and health back in a finally
 * block.
 */
package net.renlavik.apcraft.comptools;

import static net.renlavik.apcraft.comptools.CompositeToolBuildTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.CompositeToolItem;

/** J8: the composite tool item's tooltip, attributes, mining, durability and hit effects. */
class CompositeToolItemTest {
    private static class_1799 axe() {
        // Starts the shared game before building, since the build reads the loaded part data.
        TestGame.get();
        return CompositeToolItem.createCompositeToolStack(ids("long_composite_handle", "composite_axe_blade"));
    }

    // The item's tooltip lines, as ItemStack.getTooltip asks for them.
    static List<String> tooltip(Launcher game, class_1799 stack, boolean advanced) {
        List<class_2561> lines = new ArrayList<>();
        // Passes the advanced flag through a supplier, as the item's tooltip method takes it, then
        // keeps only the plain text of each line.
        stack.method_7909().method_7851(stack, game.world, lines, () -> advanced);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void tooltipAndAttributesShowTheBuiltStats() {
        Launcher game = TestGame.get();
        class_1799 axe = axe();
        assertEquals("Axe", axe.method_7964().getString());
        List<String> lines = tooltip(game, axe, false);
        // The listed Attack Speed 0.4 matches the -3.6 modifier checked below on a base of 4.0.
        for (String line : List.of("Type: Axe", "Attack Damage: 9.0", "Attack Speed: 0.4", "Durability: 900",
                "Mining Level: Iron", "Mining Speed: 7.0", "Hold SHIFT for components")) {
            assertTrue(lines.contains(line), line + " in " + lines);
        }
        // With the advanced flag the component names are listed, each behind a bullet.
        assertTrue(tooltip(game, axe, true).contains(" \u2022 Composite Axe Blade"));
        // A bare composite tool with no built data shows only this line.
        assertEquals(List.of("Uncrafted Tool"), tooltip(game, new class_1799(ModItems.COMPOSITE_TOOL), false));

        var modifiers = axe.method_7926(class_1304.field_6173);
        // the built damage plus the stats' strength, which StatsIntegration adds to the main hand
        float strength = net.renlavik.apcraft.stats.integration.ItemStatsHelper.getStatsFromItem(axe).getStrengthBonus();
        assertTrue(strength > 0);
        // Several modifiers may stack on attack damage, so their amounts are summed before
        // comparing.
        assertEquals(9.0 + strength, modifiers.get(class_5134.field_23721).stream().mapToDouble(class_1322::method_6186).sum(), 1e-4);
        assertEquals(-3.6, modifiers.get(class_5134.field_23723).stream().mapToDouble(class_1322::method_6186).sum(), 1e-4);
        // The off hand gets no attack damage modifier from the tool.
        assertTrue(axe.method_7926(class_1304.field_6171).get(class_5134.field_23721).isEmpty());
    }

    @Test
    void minesItsOwnBlockTagFastAndLosesDurability() {
        Launcher game = TestGame.get();
        class_1799 axe = axe();
        class_1799 sword = CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "composite_sword_blade"));
        class_2680 planks = class_2246.field_10161.method_9564();
        class_2680 stone = class_2246.field_10340.method_9564();
        // On planks the axe mines at its built speed of 7.0; on stone, and for the sword on
        // planks, the speed falls back to 1.0.
        assertEquals(7.0f, axe.method_7909().method_7865(axe, planks), 1e-4);
        assertEquals(1.0f, axe.method_7909().method_7865(axe, stone), 1e-4);
        assertEquals(1.0f, sword.method_7909().method_7865(sword, planks), 1e-4);
        assertTrue(axe.method_7909().isSuitableFor(axe, planks));
        assertFalse(axe.method_7909().isSuitableFor(axe, stone));
        assertFalse(sword.method_7909().isSuitableFor(sword, planks));

        class_2338 pos = new class_2338(2000, 64, 0);
        game.world.method_8652(pos, planks, 3);
        try {
            // One mined block costs one point of damage.
            axe.method_7909().method_7879(axe, game.world, planks, pos, game.player);
            assertEquals(1, axe.method_7919());
            // the axe wears down its own 900 durability, not the item's 1000
            axe.method_7974(899);
            axe.method_7909().method_7879(axe, game.world, planks, pos, game.player);
            assertTrue(axe.method_7960());
        } finally {
            game.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }

    @Test
    void hitCostsDurabilityAndArtifactAbilitiesActOnTheTarget() {
        Launcher game = TestGame.get();
        class_3222 player = game.player;
        class_1799 tool = CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "curved_composite_guard",
                "composite_sword_blade", "artifact_of_healing", "artifact_of_protection"));
        class_1642 zombie = new class_1642(class_1299.field_6051, game.world);
        // Placed away from the positions the other tests use.
        zombie.method_5814(2010, 64, 0);
        game.world.method_8649(zombie);
        class_1799 held = player.method_6047();
        float health = player.method_6032();
        try {
            player.method_5673(class_1304.field_6173, tool);
            // Health is set to 10 so the life steal heal shows as exactly 10.5.
            player.method_6033(10.0f);
            player.method_7324(zombie);
            // The hit costs one durability, like mining a block.
            assertEquals(1, tool.method_7919());
            assertTrue(zombie.method_6059(class_1294.field_5909), "frost ability slows the target");
            assertEquals(10.5f, player.method_6032(), 1e-4, "life steal heals the attacker");
        } finally {
            player.method_5673(class_1304.field_6173, held);
            player.method_6033(health);
            // The zombie is removed and the player's item and health restored so later tests start
            // unchanged.
            zombie.method_31472();
        }
    }
}
