/*
 * Tests natural rift placement: RiftGenerator run by server ticks, and RiftGenerationManager's
 * per-chunk attempt, which the /rift test generation command also uses. Placement is random, so
 * the tests retry in rounds until a rift shows up in a floored area. Each found rift must have a
 * config resource named after its type and rarity. aroundThePlayer lays a wide stone floor and
 * moves the player to its centre. It runs the check, then clears the floor and puts the player
 * back even if the check fails.
 */
package net.renlavik.apcraft.rift;

import static net.renlavik.apcraft.rift.RiftArea.GAME;
import static net.renlavik.apcraft.rift.RiftArea.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.world.feature.RiftGenerationManager;
import net.renlavik.apcraft.world.feature.RiftGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** J23: natural rifts, as servers tick (RiftGenerator) and per chunk (RiftGenerationManager, as /rift test generation too). */
class RiftGenerationTest {
    /** The first rift 3 above the floor in the square, or null. */
    private static AbstractedRiftBlockEntity riftIn(int x0, int z0, int x1, int z1) {
        // Scans only y 68, x first then z, and returns the first rift found.
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                AbstractedRiftBlockEntity rift = RiftArea.rift(new class_2338(x, 68, z));
                if (rift != null) {
                    return rift;
                }
            }
        }
        return null;
    }

    private static void assertItsConfigExists(AbstractedRiftBlockEntity rift) {
        // For example DEADLY and RARE give rift_config/deadly_rare.json, looked up in the server's
        // resources.
        String name = rift.getRiftType().name().toLowerCase() + "_" + rift.getRarity().name().toLowerCase();
        assertTrue(GAME.server.method_34864().method_14486(new class_2960("apcraft", "rift_config/" + name + ".json")).isPresent());
    }

    /** Runs the check with a stone floor over the chunks up to 10 away from the player's, (281, 0). */
    private static void aroundThePlayer(Executable check) throws Throwable {
        class_243 home = GAME.player.method_19538();
        // Both sides span 336 blocks: x 4336 to 4671 is chunks 271 to 291, and z -160 to 175 is
        // chunks -10 to 10.
        RiftArea.floor(4336, -160, 4671, 175, class_2246.field_10340.method_9564());
        // x 4504 is in chunk 281 (4504 / 16 = 281.5) and z 8 is in chunk 0, the centre of the
        // floored chunks; y 100 keeps the player above the floor.
        GAME.player.method_5814(4504.5, 100, 8.5);
        try {
            check.execute();
        } finally {
            RiftArea.clear(4336, -160, 4671, 175);
            GAME.player.method_5814(home.field_1352, home.field_1351, home.field_1350);
        }
    }

    /** Ticks 40 at a time, up to the given rounds, until a rift stands around the player. */
    private static void assertTicksPlaceARift(int rounds, Runnable tick) {
        AbstractedRiftBlockEntity rift = null;
        // Stops as soon as a rift appears. The check runs every 40 ticks, so 40 rounds allow at
        // most 1600 ticks.
        for (int i = 0; i < rounds && rift == null; i++) {
            for (int t = 0; t < 40; t++) {
                tick.run();
            }
            rift = riftIn(4336, -160, 4671, 175);
        }
        assertNotNull(rift);
        assertItsConfigExists(rift);
    }

    @Test
    void serverTicksPlaceARiftOnTheGroundAroundThePlayer() throws Throwable {
        aroundThePlayer(() -> assertTicksPlaceARift(40, GAME::tick));
    }

    @Test
    void theNextServerOfTheSessionPlacesRiftsFromItsStart() throws Throwable {
        // Runs the current server past 900 ticks, so the next server's count from 0 is well behind
        // the old one.
        while (GAME.server.method_3780() < 900) {
            GAME.tick();
        }
        // the server stops; the next one counts its ticks from 0
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(GAME.server);
        MinecraftServer next = new MinecraftServer(Files.createTempDirectory("apcraft-world"));
        // The new server reuses the existing world, so the floor and the player are still there.
        next.addWorld(WORLD);
        aroundThePlayer(() -> assertTicksPlaceARift(20, () -> {
            // Each tick steps the new server, with a condition that always holds, then runs the
            // generator on it by hand.
            next.method_3748(() -> true);
            RiftGenerator.tick(next);
            LockSupport.parkNanos(1_000_000); // ticks take time, so each batch ends before the next one is due
        }));
    }

    @Test
    void aBatchReadsTheWorldOnTheServerThreadWithinItsTick() throws Exception {
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("apcraft-world"));
        Set<Thread> readers = ConcurrentHashMap.newKeySet();
        // This world records every thread that asks it for its player list, then gives the normal
        // answer.
        server.addWorld(new class_3218(server, WORLD.method_27983(), null) {
            @Override
            public List<class_3222> method_18456() {
                readers.add(Thread.currentThread());
                return super.method_18456();
            }
        });
        // Forgets chunks handled in earlier tests, so this batch has chunks to work on.
        RiftGenerator.clearProcessedChunks();
        while (server.method_3780() < 40) {
            server.method_3748(() -> true);
            RiftGenerator.tick(server);
        }
        // The set must equal exactly the test thread. So the world was read at least once, and
        // every read happened on the thread driving the ticks.
        assertEquals(Set.of(Thread.currentThread()), readers);
    }

    @Test
    void testGenerationReportsTheRiftsItsAttemptsPlaced() throws Throwable {
        aroundThePlayer(() -> {
            // The command's return value is the count it reports.
            int reported = GAME.dispatcher.execute("rift test generation 1000", GAME.player.method_5671());
            int placed = 0;
            for (int x = 4336; x <= 4671; x++) {
                for (int z = -160; z <= 175; z++) {
                    // Counts every rift at y 68 over the whole floored area.
                    placed += RiftArea.rift(new class_2338(x, 68, z)) != null ? 1 : 0;
                }
            }
            assertTrue(placed > 0);
            // Equal counts mean the command reported every rift it placed and no rift here came
            // from elsewhere.
            assertEquals(placed, reported);
        });
    }

    @Test
    void aChunkAttemptPlacesARiftWhoseConfigExists() {
        // Chunk (272, -20) covers x 4352 to 4367 (272 x 16 = 4352) and z -320 to -305, the square
        // floored next.
        class_1923 chunk = new class_1923(272, -20);
        RiftArea.floor(4352, -320, 4367, -305, class_2246.field_10340.method_9564());
        try {
            AbstractedRiftBlockEntity rift = null;
            // Up to 3000 attempts on one chunk, stopping at the first rift.
            for (int i = 0; i < 3000 && rift == null; i++) {
                RiftGenerationManager.attemptRiftGeneration(WORLD, chunk);
                rift = riftIn(4352, -320, 4367, -305);
            }
            assertNotNull(rift);
            assertItsConfigExists(rift);
        } finally {
            RiftArea.clear(4352, -320, 4367, -305);
        }
    }
}
