// Stand-in for Minecraft's ServerWorld (intermediary class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215(this);
    private final class_269 scoreboard = new class_269();
    private class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_1863 recipeManager) {
        super(registryKey, false, recipeManager);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    // getChunkManager
    public class_3215 method_14178() {
        return chunkManager;
    }

    // getScoreboard
    public class_269 method_14170() {
        return scoreboard;
    }

    // getPlayers
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player && !player.method_31481()) {
                players.add(player);
            }
        }
        return players;
    }

    // getEntity
    @Nullable
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities) {
            if (uuid.equals(entity.method_5667())) {
                return entity;
            }
        }
        return null;
    }

    // spawnParticles: sent to every player in the world; returns how many were sent to
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double deltaX, double deltaY, double deltaZ, double speed) {
        // Sends no packet and counts every listed player, unlike vanilla, which sends only to
        // players within range and returns how many those were.
        return method_18456().size();
    }

    // updateListeners: players in this world get the block entity's update packet, if it has one
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // Only a block entity's own packet goes out, straight away; vanilla instead marks the
        // position so the chunk's next update also carries the block change.
        class_2586 blockEntity = method_8321(pos);
        if (blockEntity == null) {
            return;
        }
        class_2596<class_2602> packet = blockEntity.method_38235();
        if (packet == null) {
            return;
        }
        for (class_3222 player : method_18456()) {
            if (player.field_13987 != null) {
                player.field_13987.method_14364(packet);
            }
        }
    }

    // tick
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        tickFluids();
        method_18471();
        tickEntities();
    }
}
