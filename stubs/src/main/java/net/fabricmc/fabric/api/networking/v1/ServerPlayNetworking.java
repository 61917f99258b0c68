// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the mod's custom packets. Receivers are kept per channel; a packet sent to a
 * player goes through {@link #clientbound}, which by default hands it to the in-process client
 * ({@link ClientPlayNetworking#receive}). A host may replace the route.
 */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    /** Where packets sent to a player go. */
    public static volatile ClientboundRoute clientbound = (player, channelName, buf) -> ClientPlayNetworking.receive(channelName, buf);

    private ServerPlayNetworking() {
    }

    /** False if a receiver was already registered for the channel (the old one is kept). */
    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    public static void send(class_3222 player, class_2960 channelName, class_2540 buf) {
        // As on an integrated server's local connection, the packet is not encoded: the receiver
        // reads this same buffer from its reader index.
        clientbound.deliver(player, channelName, buf);
    }

    /**
     * Delivers a packet that the given player's client sent: runs the channel's receiver with the
     * player's server and network handler. Returns false when no receiver is registered (the
     * packet is then ignored, as Fabric does).
     */
    public static boolean receive(class_3222 player, class_2960 channelName, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channelName);
        if (handler == null) {
            return false;
        }
        PacketSender responseSender = (channel, reply) -> send(player, channel, reply);
        handler.receive(player.method_5682(), player, player.field_13987, buf, responseSender);
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }

    @FunctionalInterface
    public interface ClientboundRoute {
        void deliver(class_3222 player, class_2960 channelName, class_2540 buf);
    }
}
