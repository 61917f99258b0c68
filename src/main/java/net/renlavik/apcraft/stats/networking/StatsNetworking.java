/*
 * Carries a player's computed stats from server to client and stores them on the client side. A
 * client calls requestStatsFromServer. The server receiver then runs sendStatsToClient on the
 * server thread, which reads the player's stats component, packs fifteen values into
 * StatsPacketData, sends it and marks the component synced. On the client, the sync receiver
 * decodes the packet and hands the result to ClientPlayerStats on the client thread. A second,
 * smaller packet carries only current and max abstraction as two floats, sent through
 * sendAbstractionUpdate.
 */
package net.renlavik.apcraft.stats.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatCalculator;
import net.renlavik.apcraft.stats.client.ClientPlayerStats;

public class StatsNetworking {

    // Packet identifiers
    public static final class_2960 SYNC_STATS_PACKET = new class_2960("apcraft", "sync_stats");
    /**
     * The request packet has an empty body; its arrival alone is what triggers a full stats sync.
     */
    public static final class_2960 REQUEST_STATS_PACKET = new class_2960("apcraft", "request_stats");
    /**
     * The body of this packet is exactly two floats, current then max, and both ends must keep
     * that order.
     */
    public static final class_2960 UPDATE_ABSTRACTION_PACKET = new class_2960("apcraft", "update_abstraction");

    public static void registerServerNetworking() {
        // Handle stats requests from client
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_STATS_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    // The send is deferred with server.execute so that the stats component is read
                    // and the reply built on the server thread rather than inside the network
                    // callback.
                    server.execute(() -> sendStatsToClient(player));
                });
    }

    public static void registerClientNetworking() {
        // Handle stats sync from server
        ClientPlayNetworking.registerGlobalReceiver(SYNC_STATS_PACKET,
                (client, handler, buf, responseSender) -> {
                    // The buffer is decoded here inside the receiver callback, and only the
                    // finished object is captured by the deferred task, so nothing reads the
                    // buffer after the callback returns.
                    StatsPacketData data = StatsPacketData.read(buf);
                    client.execute(() -> {
                        class_746 player = client.field_1724;
                        // An update that arrives while there is no client player is dropped, and
                        // nothing queues it for later.
                        if (player != null) {
                            ClientPlayerStats.updateStats(data);
                            Apcraft.LOGGER.debug("Received stats update: {}", data);
                        }
                    });
                });

        // Handle abstraction updates
        ClientPlayNetworking.registerGlobalReceiver(UPDATE_ABSTRACTION_PACKET,
                (client, handler, buf, responseSender) -> {
                    // Current is read before max, matching the order sendAbstractionUpdate writes
                    // them in.
                    float currentAbstraction = buf.readFloat();
                    float maxAbstraction = buf.readFloat();
                    client.execute(() -> {
                        class_746 player = client.field_1724;
                        if (player != null) {
                            ClientPlayerStats.updateAbstraction(currentAbstraction, maxAbstraction);
                        }
                    });
                });
    }

    // Send stats to a specific client
    public static void sendStatsToClient(class_3222 player) {
        PlayerStatsComponent statsComponent = PlayerStatsComponent.get(player);
        // Most values come from the calculated stats, but current abstraction and abstraction
        // regen are taken from the component and its base stats further down.
        StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();

        // Arguments must follow the constructor's parameter order; getAbstraction() fills the
        // maxAbstraction slot, so the client sees it as the maximum.
        StatsPacketData packetData = new StatsPacketData(
                stats.getHealth(),
                stats.getDefense(),
                stats.getStrength(),
                stats.getAbstraction(),
                stats.getAbilityDamage(),
                stats.getMobility(),
                stats.getHealthRegen(),
                stats.getCritDamage(),
                stats.getMovementSpeed(),
                stats.getJumpHeight(),
                stats.getSwimSpeed(),
                stats.getAbstractionLevel(),
                stats.canDodge(),
                statsComponent.getCurrentAbstraction(),
                statsComponent.getBaseStats().getBaseAbstractionRegen()
        );

        class_2540 buf = PacketByteBufs.create();
        packetData.write(buf);
        ServerPlayNetworking.send(player, SYNC_STATS_PACKET, buf);

        // The component is marked synced as soon as the packet has been handed to send, without
        // any acknowledgement from the client.
        statsComponent.markSynced();
        Apcraft.LOGGER.debug("Sent stats to {}: {}", player.method_5477().getString(), packetData);
    }

    // Send abstraction update to client
    public static void sendAbstractionUpdate(class_3222 player, float current, float max) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(current);
        buf.writeFloat(max);
        ServerPlayNetworking.send(player, UPDATE_ABSTRACTION_PACKET, buf);
    }

    // Request stats from server (client-side)
    public static void requestStatsFromServer() {
        // The request is only sent when this client-side call returns non-null; otherwise it is
        // skipped and not retried.
        if (class_310.method_1551().method_1562() != null) {
            class_2540 buf = PacketByteBufs.create();
            ClientPlayNetworking.send(REQUEST_STATS_PACKET, buf);
        }
    }

    // Data packet class for stats synchronization
    public static class StatsPacketData {
        /**
         * Each packet holds thirteen floats, one int and one boolean, which is 13×4 + 4 + 1 = 57
         * bytes on the wire.
         */
        public final float health;
        public final float defense;
        public final float strength;
        public final float maxAbstraction;
        public final float abilityDamage;
        public final float mobility;
        public final float healthRegen;
        public final float critDamage;
        public final float movementSpeed;
        public final float jumpHeight;
        public final float swimSpeed;
        public final int abstractionLevel;
        public final boolean canDodge;
        public final float currentAbstraction;
        public final float abstractionRegen;

        public StatsPacketData(float health, float defense, float strength, float maxAbstraction,
                               float abilityDamage, float mobility, float healthRegen, float critDamage,
                               float movementSpeed, float jumpHeight, float swimSpeed, int abstractionLevel,
                               boolean canDodge, float currentAbstraction, float abstractionRegen) {
            this.health = health;
            this.defense = defense;
            this.strength = strength;
            this.maxAbstraction = maxAbstraction;
            this.abilityDamage = abilityDamage;
            this.mobility = mobility;
            this.healthRegen = healthRegen;
            this.critDamage = critDamage;
            this.movementSpeed = movementSpeed;
            this.jumpHeight = jumpHeight;
            this.swimSpeed = swimSpeed;
            this.abstractionLevel = abstractionLevel;
            this.canDodge = canDodge;
            this.currentAbstraction = currentAbstraction;
            this.abstractionRegen = abstractionRegen;
        }

        /**
         * The write order here is the wire format, and read must consume the values in the same
         * sequence; moving or adding a field means changing both methods together.
         */
        public void write(class_2540 buf) {
            buf.writeFloat(health);
            buf.writeFloat(defense);
            buf.writeFloat(strength);
            buf.writeFloat(maxAbstraction);
            buf.writeFloat(abilityDamage);
            buf.writeFloat(mobility);
            buf.writeFloat(healthRegen);
            buf.writeFloat(critDamage);
            buf.writeFloat(movementSpeed);
            buf.writeFloat(jumpHeight);
            buf.writeFloat(swimSpeed);
            buf.writeInt(abstractionLevel);
            buf.writeBoolean(canDodge);
            buf.writeFloat(currentAbstraction);
            buf.writeFloat(abstractionRegen);
        }

        /**
         * This depends on Java evaluating constructor arguments left to right, so each read lands
         * in the parameter at the same position that write used.
         */
        public static StatsPacketData read(class_2540 buf) {
            return new StatsPacketData(
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt(),
                    buf.readBoolean(), buf.readFloat(), buf.readFloat()
            );
        }

        /**
         * The abstraction part prints as level/current(max) with both floats rounded, so level 3,
         * current 45.6 and max 100 give "3/46(100)"; mobility is logged, not movementSpeed.
         */
        @Override
        public String toString() {
            // defense is shown as the percentage it is, so 25 prints as "25.0%". Only a subset of
            // fields is included in the log line.
            return String.format("StatsPacketData{❤%.1f, 🛡%.1f%%, ⚔%.1f, 🔮%d/%.0f(%.0f), 🏃%.1f}",
                    health, defense, strength, abstractionLevel,
                    currentAbstraction, maxAbstraction, mobility);
        }
    }
}
