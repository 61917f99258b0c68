package net.renlavik.apcraft.world;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.renlavik.apcraft.client.render.RiftMobGlowManager;
import net.renlavik.apcraft.world.feature.RiftGenerator;

/**
 * Runs the rift runtime with the server: natural generation starts when the server has started
 * and runs every server tick; its chunk memory and the glow teams are cleared when it stops.
 */
public class RiftWorldManager {
    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(RiftGenerator::initialize);
        ServerTickEvents.END_SERVER_TICK.register(RiftGenerator::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            RiftGenerator.clearProcessedChunks();
            for (class_3218 world : server.method_3738()) {
                RiftMobGlowManager.cleanup(world);
            }
        });
    }
}
