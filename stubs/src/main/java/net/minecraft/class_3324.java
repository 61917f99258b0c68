// Stand-in for Minecraft's PlayerManager (intermediary class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    // getPlayerList: the connected players (the live list; the host adds a joining player to it)
    public List<class_3222> method_14571() {
        return players;
    }

    // getPlayer
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // getPlayer: by name, ignoring case
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_5820().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    // getPlayerNames
    public String[] method_14580() {
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = players.get(i).method_5820();
        }
        return names;
    }

}
