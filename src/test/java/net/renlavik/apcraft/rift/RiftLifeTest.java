/*
 * Tests a rift's life as the shared game ticks. Before each test a 31x31 floor is laid around RIFT
 * and a VITAL COMMON rift is force-spawned there. The player is placed a few blocks away, and the
 * old position is kept for clean-up. firstWave ticks until the player wakes the rift, checks that
 * the title subtitle is sent, and waits out the 120-tick title until the mobs spawn. The tests
 * then follow the wave through stats, glow, defeat and collection, plus leashing, reloading and
 * resetting on leave.
 */
package net.renlavik.apcraft.rift;

import static net.renlavik.apcraft.rift.RiftArea.GAME;
import static net.renlavik.apcraft.rift.RiftArea.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5903;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.custom.AbstractedRiftBlock;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftRarity;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftState;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftType;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.stats.mobstats.MobStatsHelper;
import net.renlavik.apcraft.world.feature.RiftGenerationManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J21: a rift's life as the server ticks it (config data/apcraft/rift_config/vital_common.json). */
class RiftLifeTest {
    /**
     * At y 67, so the rift sits three blocks above the floor's top at 65.
     */
    private static final class_2338 RIFT = new class_2338(4100, 67, 0);
    private class_243 playerHome;

    @BeforeEach
    void openRiftWithPlayerInside() {
        // Kept so clean-up can return the player, since every test moves them.
        playerHome = GAME.player.method_19538();
        RiftArea.floor(4085, -15, 4115, 15, class_2246.field_10340.method_9564());
        // Setup fails if the forced spawn is refused.
        assertTrue(RiftGenerationManager.forceSpawnRift(WORLD, RIFT, RiftType.VITAL, RiftRarity.COMMON, true));
        // Five blocks east of the rift's centre (4100.5), standing on the floor.
        GAME.player.method_5814(4105.5, 65, 0.5);
    }

    @AfterEach
    void cleanUp() {
        RiftArea.clear(4085, -15, 4115, 15);
        GAME.player.method_5814(playerHome.field_1352, playerHome.field_1351, playerHome.field_1350);
    }

    private static long subtitlesSent() {
        // Counts packets of one type among all those sent to the player; firstWave expects the
        // count to rise by one when the rift wakes.
        return GAME.player.field_13987.getSentPackets().stream().filter(packet -> packet instanceof class_5903).count();
    }

    /** Ticks until the player wakes the rift, then through its title (120 ticks) to the first wave. */
    private static List<class_1642> firstWave() {
        AbstractedRiftBlockEntity rift = RiftArea.rift(RIFT);
        long subtitles = subtitlesSent();
        // Gives the rift up to 40 ticks to notice the player and turn ACTIVE.
        for (int i = 0; i < 40 && rift.getState() != RiftState.ACTIVE; i++) {
            GAME.tick();
        }
        assertEquals(RiftState.ACTIVE, rift.getState());
        // The block state's property must mirror the block entity's state.
        assertEquals(RiftState.ACTIVE, WORLD.method_8320(RIFT).method_11654(AbstractedRiftBlock.STATE));
        assertEquals(subtitles + 1, subtitlesSent());
        // 119 ticks with no mobs, then the 120th spawns them, so the title lasts exactly 120
        // ticks.
        RiftArea.ticks(119);
        assertTrue(RiftArea.near(class_1642.class, RIFT, 8).isEmpty(), "the mobs wait for the title");
        GAME.tick();
        // Mobs are searched within 8 blocks of RIFT on every axis.
        return RiftArea.near(class_1642.class, RIFT, 8);
    }

    @Test
    void aPlayerWakesTheRiftItsWaveIsBeatenAndTheLandedRiftIsCollected() {
        List<class_1642> wave = firstWave();
        assertEquals(2, wave.size());
        for (class_1642 zombie : wave) {
            // VITAL COMMON auto stats: vitality 60 on the zombie's 20 health, health filled up
            assertEquals(80.0, zombie.method_26825(class_5134.field_23716), 1e-6);
            assertEquals(80.0F, zombie.method_6032(), 1e-4);
            assertEquals(60, MobStatsHelper.getRiftStats(zombie).method_10550("vitality"));
            // Each wave mob holds a copper sword in its main hand.
            assertEquals(ModItems.COPPER_SWORD, zombie.method_6047().method_7909());
            assertTrue(zombie.method_6059(class_1294.field_5904) && zombie.method_6059(class_1294.field_5912));
            assertEquals("rift_glow_55FF55", WORLD.method_14170().method_1164(zombie.method_5845()).method_1197());
        }
        // a mob with no bonus health counts as spent, and the next glow update takes its glow off
        RiftArea.ticks(20);
        assertFalse(wave.get(0).method_6059(class_1294.field_5912));
        assertEquals(null, WORLD.method_14170().method_1164(wave.get(0).method_5845()));

        // 500 damage from the player kills both mobs at once.
        wave.forEach(zombie -> zombie.method_5643(class_1282.method_5532(GAME.player), 500.0F));
        // Sixty ticks for the defeated rift to fall and land.
        RiftArea.ticks(60);
        assertEquals(null, RiftArea.rift(RIFT), "the defeated rift fell");
        // Two blocks down is y 65, directly on the floor.
        class_2338 landed = RIFT.method_10069(0, -2, 0);
        AbstractedRiftBlockEntity rift = RiftArea.rift(landed);
        assertEquals(RiftState.LANDED, rift.getState());
        assertEquals(RiftType.VITAL, rift.getRiftType());
        assertTrue(RiftArea.near(class_1542.class, landed, 4).stream()
                .anyMatch(item -> item.method_6983().method_7909() == ModItems.ABSTRACT_STIMULUS), "the reward dropped");

        class_3965 hit = new class_3965(new class_243(4100.5, 65.5, 0.5), class_2350.field_11036, landed, false);
        // The player uses the landed block with the main hand; this removes it and puts a dormant
        // rift item in the inventory.
        ModBlocks.ABSTRACTED_RIFT.method_9534(WORLD.method_8320(landed), WORLD, landed, GAME.player, class_1268.field_5808, hit);
        assertFalse(WORLD.method_8320(landed).method_27852(ModBlocks.ABSTRACTED_RIFT));
        class_1799 collected = GAME.player.method_31548().field_7547.stream()
                .filter(stack -> stack.method_7909() == ModItems.DORMANT_RIFT).findFirst().orElse(null);
        assertNotNull(collected);
        assertEquals("VITAL", collected.method_7969().method_10558("rift_type"));
        assertEquals("COMMON", collected.method_7969().method_10558("rarity"));
        // Empties the collected stack so it does not sit in the shared player's inventory for
        // later tests.
        collected.method_7939(0);
    }

    @Test
    void aStrayMobIsLeashedBackToTheRiftThenBroughtInsideItsRadius() {
        class_1642 stray = firstWave().get(0);
        // Moves one mob 20 blocks east of the rift.
        stray.method_20620(4120.5, 65, 0.5);
        GAME.tick();
        // A single tick pulls it back within 10 blocks of the rift's centre.
        assertTrue(stray.method_19538().method_1022(new class_243(4100.5, 67, 0.5)) <= 10.0);
        RiftArea.ticks(10);
        // Ten more ticks bring it within 6 blocks horizontally.
        assertTrue(Math.hypot(stray.method_23317() - 4100.5, stray.method_23321() - 0.5) <= 6.0);
    }

    @Test
    void aRiftLoadedDuringItsTitleInANewSessionStillSpawnsItsWave() throws Exception {
        AbstractedRiftBlockEntity rift = RiftArea.rift(RIFT);
        // Forty ticks wake the rift but stay inside its 120-tick title.
        RiftArea.ticks(40);
        assertEquals(RiftState.ACTIVE, rift.getState());
        // a new session has read no rift config yet
        Field configs = AbstractedRiftBlockEntity.class.getDeclaredField("RIFT_CONFIGS");
        configs.setAccessible(true);
        ((Map<?, ?>) configs.get(null)).clear();
        // the chunk loads: its block entity reads its NBT, then gets the world
        AbstractedRiftBlockEntity loaded = new AbstractedRiftBlockEntity(RIFT, WORLD.method_8320(RIFT));
        loaded.method_11014(rift.method_38244());
        WORLD.method_8438(loaded);
        // 125 ticks outlast the title, so the wave must spawn even though the configs were
        // cleared.
        RiftArea.ticks(125);
        assertEquals(2, RiftArea.near(class_1642.class, RIFT, 8).size());
    }

    @Test
    void aPlayerLeavingResetsTheRiftWhichThenWaitsOutItsCooldown() {
        List<class_1642> wave = firstWave();
        AbstractedRiftBlockEntity rift = RiftArea.rift(RIFT);
        // Moves the player 800 blocks east, well out of the rift's reach.
        GAME.player.method_5814(4900.5, 65, 0.5);
        // Twenty-one ticks are enough for the rift to notice the player is gone and reset.
        RiftArea.ticks(21);
        assertEquals(RiftState.DORMANT, rift.getState());
        assertEquals(RiftState.DORMANT, WORLD.method_8320(RIFT).method_11654(AbstractedRiftBlock.STATE));
        // Resetting removes every mob of the wave.
        assertTrue(wave.stream().allMatch(zombie -> zombie.method_31481()), "its mobs are gone");

        GAME.player.method_5814(4105.5, 65, 0.5);
        // The player is back, but after 500 ticks the rift is still dormant.
        RiftArea.ticks(500);
        assertEquals(RiftState.DORMANT, rift.getState(), "600 ticks of failure cooldown");
        // 160 more ticks make 660 since the reset, past the 600-tick cooldown, with time for the
        // returned player to wake it.
        RiftArea.ticks(160);
        assertEquals(RiftState.ACTIVE, rift.getState());
    }
}
