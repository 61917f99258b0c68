/*
 * Shared ground for the rift tests, all in one game and world that are read once when the class
 * loads. floor lays a block state over an inclusive x/z rectangle at y 64. clear wipes that
 * rectangle from y 64 up and removes entities nearby. near and rift look things up around a
 * position, and ticks advances the game a given number of times.
 */
package net.renlavik.apcraft.rift;

import java.util.List;

import host.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;

/**
 * The rift tests' ground: a stone floor at y 64 in this helper's x range (4000-4999), and the
 * clean-up of what the tests leave there.
 */
final class RiftArea {
    static final Launcher GAME = TestGame.get();
    static final class_3218 WORLD = GAME.world;

    private RiftArea() {
    }

    static void floor(int x0, int z0, int x1, int z1, class_2680 state) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // Fills only y 64, inclusive on both ends, with flag 16.
                WORLD.method_8652(new class_2338(x, 64, z), state, 16);
            }
        }
    }

    /** Removes the floor, every block above it and every entity but players over the same square. */
    static void clear(int x0, int z0, int x1, int z1) {
        class_2680 air = class_2246.field_10124.method_9564();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // Sixteen layers, y 64 to 79, which covers the floor, rifts around y 65 to 68 and
                // what stands on them.
                for (int y = 64; y < 80; y++) {
                    WORLD.method_8652(new class_2338(x, y, z), air, 16);
                }
            }
        }
        // Reaches 16 blocks past each side and from y -200 to 400, so mobs that wandered off or
        // fell are removed too.
        class_238 box = new class_238(x0 - 16, -200, z0 - 16, x1 + 16, 400, z1 + 16);
        // Players are kept, so the shared test player survives every clean-up.
        for (class_1297 entity : WORLD.method_8390(class_1297.class, box, e -> !(e instanceof class_1657))) {
            entity.method_31472();
        }
    }

    static <T extends class_1297> List<T> near(Class<T> type, class_2338 pos, double radius) {
        // The box is grown by the radius on every axis, so the search area is a cube, not a
        // sphere.
        return WORLD.method_8390(type, new class_238(pos).method_1014(radius), e -> true);
    }

    static AbstractedRiftBlockEntity rift(class_2338 pos) {
        // Returns null both when there is no block entity and when it is of another type.
        return WORLD.method_8321(pos) instanceof AbstractedRiftBlockEntity rift ? rift : null;
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            GAME.tick();
        }
    }
}
