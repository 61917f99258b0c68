// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.Collections;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    // REQUIRES_PLAYER_EXCEPTION
    private static final SimpleCommandExceptionType REQUIRES_PLAYER_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final MinecraftServer server;
    private final class_1297 entity;

    /**
     * A source at {@code pos} in {@code world} with a permission level; feedback goes to the entity
     * when it is a player, else to standard output (vanilla also takes a CommandOutput and a rotation).
     */
    public class_2168(class_243 pos, class_3218 world, int level, String name, class_2561 displayName,
                      MinecraftServer server, class_1297 entity) {
        this.position = pos;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    // getServer
    public MinecraftServer method_9211() {
        return server;
    }

    // getWorld
    public class_3218 method_9225() {
        return world;
    }

    // getPosition
    public class_243 method_9222() {
        return position;
    }

    // getEntity
    public class_1297 method_9228() {
        return entity;
    }

    // getPlayer: null when the source is not a player
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    // getPlayerOrThrow
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw REQUIRES_PLAYER_EXCEPTION.create();
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    @Override
    public Collection<String> method_9262() {
        return server == null ? Collections.emptyList() : java.util.Arrays.asList(server.method_3760().method_14580());
    }

    // sendFeedback
    public void method_9226(class_2561 message, boolean broadcastToOps) {
        output(message);
    }

    // sendError: the message in red
    public void method_9213(class_2561 message) {
        output(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    private void output(class_2561 message) {
        if (entity instanceof class_3222 player) {
            player.method_7353(message, false);
        } else {
            System.out.println("[" + name + "] " + message.getString());
        }
    }
}
