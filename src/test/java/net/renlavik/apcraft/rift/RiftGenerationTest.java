package net.renlavik.apcraft.rift;

import static net.renlavik.apcraft.rift.RiftArea.GAME;
import static net.renlavik.apcraft.rift.RiftArea.WORLD;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.world.feature.RiftGenerationManager;

import org.junit.jupiter.api.Test;

/** J23: natural rifts, as the server ticks (RiftGenerator) and per chunk (RiftGenerationManager). */
class RiftGenerationTest {
    /** The first rift 3 above the floor in the square, or null. */
    private static AbstractedRiftBlockEntity riftIn(int x0, int z0, int x1, int z1) {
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
        String name = rift.getRiftType().name().toLowerCase() + "_" + rift.getRarity().name().toLowerCase();
        assertTrue(GAME.server.method_34864().method_14486(new class_2960("apcraft", "rift_config/" + name + ".json")).isPresent());
    }

    @Test
    void serverTicksPlaceARiftOnTheGroundAroundThePlayer() {
        // the player's chunk is (281, 0); rifts are tried in the chunks up to 10 away
        class_243 home = GAME.player.method_19538();
        RiftArea.floor(4336, -160, 4671, 175, class_2246.field_10340.method_9564());
        GAME.player.method_5814(4504.5, 100, 8.5);
        try {
            AbstractedRiftBlockEntity rift = null;
            for (int i = 0; i < 40 && rift == null; i++) {
                RiftArea.ticks(40);
                rift = riftIn(4336, -160, 4671, 175);
            }
            assertNotNull(rift);
            assertItsConfigExists(rift);
        } finally {
            RiftArea.clear(4336, -160, 4671, 175);
            GAME.player.method_5814(home.field_1352, home.field_1351, home.field_1350);
        }
    }

    @Test
    void aChunkAttemptPlacesARiftWhoseConfigExists() {
        class_1923 chunk = new class_1923(272, -20);
        RiftArea.floor(4352, -320, 4367, -305, class_2246.field_10340.method_9564());
        try {
            AbstractedRiftBlockEntity rift = null;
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
