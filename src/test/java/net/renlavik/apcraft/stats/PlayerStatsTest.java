/*
 * Exercises the player stat system in the shared game from TestGame.get(). Items carrying
 * APCraftStats, composite data or enchantments are put on game.player and the game is ticked. The
 * tests then check max health, attributes, the PlayerStatsComponent's calculated stats, damage
 * taken and dealt, HUD text, tooltips and the saved stats file. The component is looked up by UUID
 * on each call because join and respawn replace the player object. unequip runs after each test,
 * emptying every equipment slot and ticking once so the next test starts with stats worked out
 * from nothing; tests that change health or base stats set them back themselves.
 */
package net.renlavik.apcraft.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import host.Launcher;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1456;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_327;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_5134;
import net.minecraft.class_5218;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.enchantments.SurplusEnchantment;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.CompositeToolItem;
import net.renlavik.apcraft.stats.client.ClientPlayerStats;
import net.renlavik.apcraft.stats.integration.ItemStatsHelper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PlayerStatsTest {
    /**
     * One launched game is shared by every test; its player and world carry state from test to
     * test, which is why the tests clean up after themselves.
     */
    private final Launcher game = TestGame.get();

    /** An ingot carrying APCraftStats: 10 health, 50 strength, 100 defense, 0.05 speed. */
    private static class_1799 statItem() {
        class_1799 stack = new class_1799(ModItems.WHITESTEEL_INGOT);
        ItemStatsHelper.builder().health(10).strength(50).defense(100).movementSpeed(0.05f).applyTo(stack);
        return stack;
    }

    private PlayerStatsComponent stats() {
        // Gives null while the player is disconnected, as
        // statsSavedAtDisconnectComeBackAtTheNextJoin asserts.
        return PlayerStatsComponent.getIfPresent(game.player.method_5667());
    }

    @AfterEach
    void unequip() {
        for (class_1304 slot : class_1304.values()) {
            game.player.method_5673(slot, class_1799.field_8037);
        }
        // The tick after clearing lets the server drop the removed items' bonuses before the next
        // test runs.
        game.tick();
    }

    @Test
    void aStatItemInHandRaisesMaxHealthAndSpeedAndReachesTheClient() {
        class_3222 player = game.player;
        player.method_5673(class_1304.field_6171, statItem());
        // 20 plus the item's 10 health gives 30 at once on equip, before any tick.
        assertEquals(30.0F, player.method_6063());
        // 0.05 from the item on top of 0.10 gives 0.15.
        assertEquals(0.15, player.method_26825(class_5134.field_23719), 1e-6);
        // The client copy is already updated, with no tick in between.
        assertEquals(10.0F, ClientPlayerStats.getHealth());
        assertEquals(50.0F, ClientPlayerStats.getStrength());
        game.tick();
        // Still 30 after a tick: the tick's recalculation does not add the item a second time.
        assertEquals(30.0F, player.method_6063());
    }

    @Test
    void enchantedArmorCountsEveryTickAndOnlyOnce() {
        class_1799 chestplate = new class_1799(ModItems.COPPER_CHESTPLATE);
        chestplate.method_7978(ModEnchantments.VITALITY, 1);
        chestplate.method_7978(ModEnchantments.FORTIFICATION, 1);
        chestplate.method_7978(ModEnchantments.SURPLUS, 1);
        // Put on without equipStack: the server tick must read it.
        game.player.method_31548().field_7548.set(class_1304.field_6174.method_5927(), chestplate);
        game.tick();
        StatCalculator.CalculatedStats calculated = stats().getCalculatedStats();
        // With vitality, fortification and surplus at level 1, one tick gives 40 max health, 20
        // defense and 120 abstraction.
        assertEquals(40.0F, game.player.method_6063());
        assertEquals(20.0F, calculated.getDefense());
        assertEquals(120.0F, calculated.getAbstraction());
    }

    @Test
    void anItemsStatsComeFromApcraftStatsBeforeCompositeDataBeforeEnchantments() {
        class_1799 both = statItem();
        class_2487 composite = new class_2487();
        // Composite attack damage 7 sits next to the APCraftStats strength of 50 and a lethality
        // enchantment, so all three sources are present.
        composite.method_10548("AttackDamage", 7.0F);
        both.method_7948().method_10566("CompositeData", composite);
        both.method_7978(ModEnchantments.LETHALITY, 1);
        game.player.method_5673(class_1304.field_6171, both);
        // Only the first source counts: 50, not a sum of all three.
        assertEquals(50.0F, stats().getCalculatedStats().getStrength());

        both.method_7969().method_10551("APCraftStats");
        game.tick();
        // With APCraftStats gone the composite data counts, and its attack damage of 7 gives 0.7
        // strength.
        assertEquals(0.7F, stats().getCalculatedStats().getStrength(), 1e-6);

        both.method_7969().method_10551("CompositeData");
        game.tick();
        // With both gone, lethality level 1 gives 20.
        assertEquals(20.0F, stats().getCalculatedStats().getStrength());
    }

    @Test
    void strengthScalesAnAttackAndAFallingAttackCrits() {
        class_3222 player = game.player;
        player.method_5673(class_1304.field_6171, statItem());
        // Read after equipping, so the expected damage is this value times 1.5 for strength 50.
        float base = (float) player.method_26825(class_5134.field_23721);
        // Three bears 4 blocks apart so each blow lands on its own target; each is expected to
        // start at 30 health.
        class_1456 normal = bear(5000);
        class_1456 critical = bear(5004);
        class_1456 uncharged = bear(5008);
        try {
            // Six ticks recharge the swing before each full-strength hit.
            chargeAttack();
            player.method_24830(true);
            player.method_7324(normal);
            // On the ground: strength's x1.5 only.
            assertEquals(30.0F - base * 1.5F, normal.method_6032(), 1e-4);

            chargeAttack();
            player.method_24830(false);
            // Off the ground with field_6017 at 1, the hit counts as a falling attack.
            player.field_6017 = 1.0F;
            player.method_7324(critical);
            // strength, then the stat crit (x1.5), then vanilla's own x1.5
            assertEquals(30.0F - base * 1.5F * 1.5F * 1.5F, critical.method_6032(), 1e-4);

            // the swing has not recharged: no crit, for the stats as for vanilla
            float charge = player.method_7261(0.5F);
            player.method_7324(uncharged);
            // method_7261(0.5F) gives the partial charge; the attack is scaled by 0.2 + 0.8 *
            // charge squared after strength, with no crit.
            assertEquals(30.0F - base * 1.5F * (0.2F + charge * charge * 0.8F), uncharged.method_6032(), 1e-4);
        } finally {
            // Set back in finally so a failed assert does not leave the shared player off the
            // ground or the bears in the world.
            player.method_24830(true);
            player.field_6017 = 0.0F;
            normal.method_31472();
            critical.method_31472();
            uncharged.method_31472();
        }
    }

    @Test
    void defenseCutsDamageTakenButNotOutOfWorldDamage() {
        class_3222 player = game.player;
        player.method_5673(class_1304.field_6171, statItem());
        class_1456 attacker = new class_1456(class_1299.field_6042, game.world);
        // Twenty ticks run before the defense percentage is read as 100.
        for (int i = 0; i < 20; i++) {
            game.tick();
        }
        assertEquals(100.0F, stats().getDefensePercentage());
        float before = player.method_6032();
        player.method_5643(class_1282.method_5511(attacker), 10.0F);
        // 100 defense: 10 * (1 - 100 / 200)
        assertEquals(before - 5.0F, player.method_6032(), 1e-4);
        // field_6008 is zeroed before each further hit, as the asserted losses require.
        player.field_6008 = 0;
        // Damage of 2 from field_5849 passes defense untouched: 5 + 2 = 7 lost in all.
        player.method_5643(class_1282.field_5849, 2.0F);
        assertEquals(before - 7.0F, player.method_6032(), 1e-4);

        player.method_5673(class_1304.field_6174, new class_1799(ModItems.COPPER_CHESTPLATE));
        game.tick();
        player.field_6008 = 0;
        before = player.method_6032();
        player.method_5643(class_1282.method_5511(attacker), 10.0F);
        // defense leaves 5, then vanilla's step alone takes the chestplate's 5 armor off: 5 * (1 - 2.5 / 25)
        assertEquals(before - 4.5F, player.method_6032(), 1e-4);
        // Health is refilled so later tests start at full health.
        player.method_6033(player.method_6063());
    }

    @Test
    void armorAboveTheVanillaCapCounts() {
        // armor from another mod: 10 points a piece, 40 in all, past the attribute's cap of 30
        class_1741 heavy = new class_1741() {
            public int method_7696(class_1304 slot) { return 500; }
            public int method_7697(class_1304 slot) { return 10; }
            public int method_7699() { return 0; }
            public class_3414 method_7698() { return null; }
            public class_1856 method_7695() { return null; }
            public String method_7694() { return "heavy"; }
            public float method_7700() { return 0.0F; }
            public float method_24355() { return 0.0F; }
        };
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        for (class_1304 slot : slots) {
            game.player.method_5673(slot, new class_1799(new class_1738(heavy, slot, new class_1792.class_1793())));
        }
        game.tick();
        // The attribute stays capped at 30, while method_6096 gives the full 40.
        assertEquals(30.0, game.player.method_26825(class_5134.field_23724));
        assertEquals(40, game.player.method_6096());
        game.player.method_5673(class_1304.field_6166, class_1799.field_8037);
        game.tick();
        // With three pieces left: 30.
        assertEquals(30, game.player.method_6096());

        // 20 from the pieces left and 10 from a modifier: vanilla's 30 stands
        game.player.method_5673(class_1304.field_6172, class_1799.field_8037);
        // With two pieces left, 10 more comes through a modifier on the attribute; the total stays
        // 30, and the modifier is removed afterwards.
        class_1322 bonus = new class_1322(UUID.randomUUID(), "bonus", 10.0, class_1322.class_1323.field_6328);
        game.player.method_5996(class_5134.field_23724).method_26835(bonus);
        game.tick();
        assertEquals(30, game.player.method_6096());
        game.player.method_5996(class_5134.field_23724).method_6202(bonus);
    }

    @Test
    void theHudDrawsTheStatsHidesTheHeartsAndKSwitchesToTheDetailPanel() {
        game.player.method_5673(class_1304.field_6171, statItem());
        class_327 text = game.client.field_1772;
        // Cleared so that only what the next tick's HUD draws is checked.
        text.clearDrawnTexts();
        game.tick();
        assertTrue(drawn(text).contains("⚔ 50"), drawn(text).toString());
        assertTrue(drawn(text).contains("🛡 100"));
        // The stat HUD takes the place of the hearts: none are drawn.
        assertEquals(0, game.client.field_1705.getHeartsDrawn());
        assertFalse(drawn(text).contains("Press K to close"));

        // Each pressK toggles the detail panel; the second press further down closes it again.
        pressK();
        text.clearDrawnTexts();
        game.tick();
        assertTrue(drawn(text).contains("Press K to close"));
        assertTrue(drawn(text).contains("🛡 Defense: 100"));
        assertTrue(drawn(text).contains("⚔ Strength: 50"));
        // 10 HP of bonus: max 30 HP is 15 hearts, 5 of them the bonus
        assertTrue(drawn(text).stream().anyMatch(line -> line.endsWith("/15.0 hearts")) && drawn(text).contains("❤ └ APCraft Bonus: 5.0 hearts"));
        pressK();
        text.clearDrawnTexts();
        game.tick();
        assertFalse(drawn(text).contains("Press K to close"));
    }

    @Test
    void statsSavedAtDisconnectComeBackAtTheNextJoin() {
        class_3222 player = game.player;
        // Base health 7 and abstraction level 3 are set to see whether they survive the
        // disconnect.
        stats().getBaseStats().setBaseHealth(7.0F);
        stats().getBaseStats().setAbstractionLevel(3);
        player.method_5673(class_1304.field_6171, statItem());
        game.disconnect();
        assertTrue(statsFile().exists());
        // After disconnect the component is gone, and only the file holds the stats.
        assertNull(stats());

        // A fresh player object with the same UUID and name, so it reads the same stats file.
        class_3222 joining = new class_3222(game.server, game.world, new class_2338(0, 64, 0), player.method_5667(), player.method_5820());
        // The item is worn before the join, so the loaded stats and the item's bonus must combine.
        joining.method_5673(class_1304.field_6171, statItem());
        game.join(joining);
        assertEquals(3, stats().getBaseStats().getAbstractionLevel());
        // the item's 10 bonus health comes back with the rest, and with a copy
        assertEquals(37.0F, game.player.method_6063());
        // The copy keeps the base 7 and the item's 10: 17.
        assertEquals(17.0F, stats().getBaseStats().copy().getTotalHealth());
        // Reset so later tests do not inherit 7 base health and level 3.
        stats().getBaseStats().setBaseHealth(0.0F);
        stats().getBaseStats().setAbstractionLevel(1);
    }

    @Test
    void statsAreSavedAtDeathAndKeepUpdatingAfterTheRespawn() {
        // Deleting the file first makes its existence afterwards proof that the death wrote it.
        statsFile().delete();
        class_3222 dead = game.player;
        dead.method_5768();
        assertTrue(statsFile().exists());
        game.respawn();
        class_3222 player = game.player;
        assertNotSame(dead, player);

        // The item goes straight into slot 0 of field_7544, with no equip call; the tick must find
        // it there.
        player.method_31548().field_7544.set(0, statItem());
        game.tick();
        assertEquals(30.0F, player.method_6063());
        player.method_6033(10.0F);
        float hurt = player.method_6032();
        for (int i = 0; i < 20; i++) {
            game.tick();
        }
        // Twenty ticks from 10 health must gain more than 1.
        assertTrue(player.method_6032() > hurt + 1.0F, "health regenerates: " + player.method_6032());
        // After 50 is taken off, one tick leaves more than 50 current abstraction, which shows the
        // new player's stats keep ticking after the respawn.
        stats().consumeAbstraction(50.0F);
        game.tick();
        assertTrue(stats().getCurrentAbstraction() > 50.0F);
        player.method_6033(player.method_6063());
    }

    @Test
    void aForgedToolShowsItsItemStatsInItsTooltip() {
        // A tool forged from three composite part ids carries item stats of its own.
        class_1799 tool = CompositeToolItem.createCompositeToolStack(List.of(new class_2960("apcraft", "composite_sword_blade"),
                new class_2960("apcraft", "light_composite_guard"), new class_2960("apcraft", "short_composite_handle")));
        assertTrue(ItemStatsHelper.hasStats(tool));
        assertTrue(tooltip(tool).contains("APCraft Stats:"), tooltip(tool).toString());
        assertTrue(tooltip(tool).stream().anyMatch(line -> line.endsWith("⚔ Strength")));
        // Applying defense 30 adds its own tooltip line.
        ItemStatsHelper.builder().defense(30).applyTo(tool);
        assertTrue(tooltip(tool).contains(" +30.0 🛡 Defense"), tooltip(tool).toString());

        // Removing the stats drops the header as well.
        ItemStatsHelper.removeStatsFromItem(tool);
        assertFalse(tooltip(tool).contains("APCraft Stats:"));
    }

    private static List<String> tooltip(class_1799 stack) {
        // Tooltip lines built with a null player and a context lambda that returns false, turned
        // into plain strings.
        return stack.method_7950(null, () -> false).stream().map(class_2561::getString).toList();
    }

    private class_1456 bear(int x) {
        class_1456 bear = new class_1456(class_1299.field_6042, game.world);
        // Placed at x + 0.5 so each bear stands at a block centre.
        bear.method_5814(x + 0.5, 64, 0.5);
        game.world.method_8649(bear);
        return bear;
    }

    private void chargeAttack() {
        for (int i = 0; i < 6; i++) {
            game.tick();
        }
    }

    private static void pressK() {
        // Sends the K key code to class_304.method_1420; each call toggles the detail panel once.
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_K));
    }

    private static List<String> drawn(class_327 text) {
        // Strips § formatting codes, each § with the character after it, so the asserts compare
        // bare text.
        return text.getDrawnTexts().stream().map(drawn -> drawn.text().replaceAll("§.", "")).toList();
    }

    private File statsFile() {
        // The file sits under the world's save folder at apcraft/playerstats/<uuid>.dat, keyed by
        // game.player's UUID, which join and respawn keep the same here.
        return game.server.method_27050(class_5218.field_24188)
                .resolve("apcraft/playerstats/" + game.player.method_5667() + ".dat").toFile();
    }

    @Test
    void surplusArmorGivesItsOwnAbstractionBonus() {
        class_1799 helmet = new class_1799(ModItems.COPPER_HELMET);
        helmet.method_7978(ModEnchantments.SURPLUS, 2);
        game.player.method_5673(class_1304.field_6169, helmet);
        // Surplus at level 2 on one helmet gives a bonus of 40.
        assertEquals(40.0F, SurplusEnchantment.getTotalAbstractionBonus(game.player));
    }
}
