/*
 * Checks how MobStatsHelper.setMobStats splits a rift mob's health. The attribute read through
 * class_5134.field_23716 stays at 1024, and the rest of the total goes into a current_bonus_health
 * pool that hits drain before the 1024. Each test builds a zombie with zombie(), sets its stats,
 * damages it with method_5643 and reads the pool through pool(). A save and load writes the mob
 * into a fresh class_2487 and reads that into a new zombie. The value from method_6032 is checked
 * as the share of the whole total still left, scaled to 1024.
 */
package net.renlavik.apcraft.rift;

import static net.renlavik.apcraft.rift.RiftArea.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.renlavik.apcraft.client.render.RiftMobGlowManager;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;

import org.junit.jupiter.api.Test;

/** J24: a rift mob's health above 1024 is a bonus pool that takes hits first, kept with the mob. */
class RiftMobStatsTest {
    /**
     * Every zombie stands at x 4700.5 in the shared WORLD, apart from the positions the other
     * tests in this document use.
     */
    private static class_1642 zombie() {
        class_1642 zombie = class_1299.field_6051.method_5883(WORLD);
        zombie.method_5814(4700.5, 65, 0.5);
        return zombie;
    }

    /**
     * Reads the pool left in the mob's rift stats; it stays at 0 once hits have used it up, as the
     * asserts after the 400 and 750 blows show.
     */
    private static float pool(class_1642 mob) {
        return MobStatsHelper.getRiftStats(mob).method_10583("current_bonus_health");
    }

    @Test
    void theBonusPoolTakesHitsBeforeHealthAndSurvivesASaveAndLoad() {
        class_1642 zombie = zombie();
        // 1480 added health gives a total of 1500, so 1024 stays as health and the pool starts at
        // 1500 - 1024 = 476.
        MobStatsHelper.setMobStats(zombie, 0, 1480, 0, 0, 0);
        assertEquals(1024.0, zombie.method_26825(class_5134.field_23716), 1e-6);
        assertEquals(1024.0F, zombie.method_6032(), 1e-3);

        // 100 damage comes wholly out of the pool: 476 - 100 = 376, with the 1024 untouched.
        zombie.method_5643(class_1282.field_5869, 100.0F);
        assertEquals(376.0F, pool(zombie), 1e-3);
        // shown health is the share of the 1500 total left
        assertEquals((1024.0F + 376.0F) / 1500.0F * 1024.0F, zombie.method_6032(), 1e-2);

        class_1642 loaded = zombie();
        // Round trip through NBT: the loaded copy must bring back the pool, the total and the 1024
        // cap from the saved data alone.
        loaded.method_5651(zombie.method_5647(new class_2487()));
        assertEquals(376.0F, pool(loaded), 1e-3);
        assertEquals(1500.0F, MobStatsHelper.getRiftStats(loaded).method_10583("total_health"), 1e-3);
        assertEquals(1024.0, loaded.method_26825(class_5134.field_23716), 1e-6);
        assertEquals(zombie.method_6032(), loaded.method_6032(), 1e-3);

        // 400 is more than the 376 left, so the pool drops to 0 and not below.
        loaded.method_5643(class_1282.field_5869, 400.0F);
        assertEquals(0.0F, pool(loaded), 1e-3);
        // the 24 past the pool come off the untouched 1024, still shown as a share of the total
        assertEquals((1024.0F - 24.0F) / 1500.0F * 1024.0F, loaded.method_6032(), 1e-2);
        // 5000 is far past the 1000 left, so the mob dies.
        loaded.method_5643(class_1282.field_5869, 5000.0F);
        assertTrue(loaded.method_29504());
    }

    @Test
    void aMobWith2000HealthKeepsItsAttackThroughLoadsTakesExactlyItsDamageAndDiesWithItsDrops() {
        class_1642 zombie = zombie();
        // Strength 50 and 1980 added health: a total of 2000 and a pool of 2000 - 1024 = 976.
        MobStatsHelper.setMobStats(zombie, 50, 1980, 0, 0, 0);
        // Three save and load round trips; an attack of 4.5 after them shows the strength bonus
        // was applied once, not once per load.
        for (int load = 0; load < 3; load++) {
            class_1642 loaded = zombie();
            loaded.method_5651(zombie.method_5647(new class_2487()));
            zombie = loaded;
        }
        assertEquals(4.5, zombie.method_26825(class_5134.field_23721), 1e-6);
        zombie.method_5673(class_1304.field_6169, new class_1799(ModItems.COPPER_HELMET));
        // A drop chance of 2.0 is above 1, so the helmet is expected on the ground when the mob
        // dies.
        zombie.method_5946(class_1304.field_6169, 2.0F);
        RiftMobGlowManager.applyRiftGlow(zombie, 0x55FF55, WORLD);

        class_1282 player = class_1282.method_5532(RiftArea.GAME.player);
        // Player-caused hits of 100 + 150 leave 1750 of 2000, shown as 1750 / 2000 * 1024 = 896.
        zombie.method_5643(player, 100.0F);
        zombie.method_5643(player, 150.0F);
        assertEquals(1750.0F / 2000.0F * 1024.0F, zombie.method_6032(), 1e-2);
        // updateMobGlow is called by hand; the field_5912 effect is expected while the pool still
        // holds anything.
        RiftMobGlowManager.updateMobGlow(zombie, WORLD);
        assertTrue(zombie.method_6059(class_1294.field_5912), "the pool still holds 726");

        // 750 more empties the 726 pool and takes 24 from the 1024: 1000 of 2000 is left, shown as
        // 512.
        zombie.method_5643(player, 750.0F);
        assertEquals(512.0F, zombie.method_6032(), 1e-2);
        RiftMobGlowManager.updateMobGlow(zombie, WORLD);
        assertFalse(zombie.method_6059(class_1294.field_5912));
        // 875 more leaves 125, shown as 125 / 2000 * 1024 = 64, and the mob lives.
        zombie.method_5643(player, 875.0F);
        assertEquals(64.0F, zombie.method_6032(), 1e-2);
        assertFalse(zombie.method_29504());

        // This last 125 makes the hits add up to exactly 2000.
        zombie.method_5643(player, 125.0F);
        assertTrue(zombie.method_29504());
        zombie.method_5643(player, 1.0F);
        assertTrue(zombie.method_29504(), "a blow on a dead mob leaves it dead");
        // The helmet is looked for within 1 block of the mob, then removed so it does not stay in
        // WORLD.
        class_1542 helmet = RiftArea.near(class_1542.class, zombie.method_24515(), 1).get(0);
        assertEquals(ModItems.COPPER_HELMET, helmet.method_6983().method_7909());
        helmet.method_31472();
    }

    @Test
    void agilityRaisesSpeedOnceAndAMobWithoutAttackDamageTakesStats() {
        // a zombie standing for a mob type without an attack damage attribute, as a ghast is
        class_1642 harmless = new class_1642(class_1299.field_6051, WORLD) {
            // Returning null for field_23721 makes setMobStats run without that attribute; it must
            // still set speed and the total health.
            public class_1324 method_5996(class_1320 attribute) {
                return attribute == class_5134.field_23721 ? null : super.method_5996(attribute);
            }
        };
        MobStatsHelper.setMobStats(harmless, 50, 1480, 5, 0, 0);
        // 0.23 times 1.5 is one multiplier on the speed; a second application would give 0.23 *
        // 2.25.
        assertEquals(0.23 * 1.5, harmless.method_26825(class_5134.field_23719), 1e-6);
        assertEquals(1500.0F, MobStatsHelper.getRiftStats(harmless).method_10583("total_health"), 1e-3);
    }

    @Test
    void fortificationShrinksWhatThePoolLoses() {
        class_1642 zombie = zombie();
        // Fortification 100, the fourth value: a 100 hit takes only 50 off the pool, so 476 - 50 =
        // 426.
        MobStatsHelper.setMobStats(zombie, 0, 1480, 0, 100, 0);
        zombie.method_5643(class_1282.field_5869, 100.0F);
        assertEquals(426.0F, pool(zombie), 1e-3);
    }
}
