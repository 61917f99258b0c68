// Stand-in for Fabric API's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Client side of the mod's custom packets. Receivers are kept per channel. Packets the client
 * sends go through {@link #serverbound}, which the host sets once the client's player is in the
 * integrated server (typically to {@code ServerPlayNetworking.receive(serverPlayer, ...)}); until
 * then the client is not in a game and sending fails, as in Fabric.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    /** Where packets sent by the client go; null while the client is not connected. */
    public static volatile ServerboundRoute serverbound;

    private ClientPlayNetworking() {
    }

    /** False if a receiver was already registered for the channel (the old one is kept). */
    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    public static void send(class_2960 channelName, class_2540 buf) {
        ServerboundRoute route = serverbound;
        if (route == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        route.deliver(channelName, buf);
    }

    /**
     * Delivers a packet from the server to the in-process client: runs the channel's receiver with
     * the client and its network handler. Returns false when no receiver is registered or no
     * client is connected (the packet is then dropped).
     */
    public static boolean receive(class_2960 channelName, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channelName);
        class_310 client = class_310.method_1551();
        if (handler == null || client == null || client.method_1562() == null) {
            return false;
        }
        PacketSender responseSender = ClientPlayNetworking::send;
        handler.receive(client, client.method_1562(), buf, responseSender);
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    @FunctionalInterface
    public interface ServerboundRoute {
        void deliver(class_2960 channelName, class_2540 buf);
    }
}
