// Stand-in for Minecraft's Scoreboard (intermediary class_269).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByPlayer = new HashMap<>();

    // getTeam
    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    // addTeam
    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        class_268 team = new class_268(this, name);
        // Minecraft's Scoreboard calls updateScoreboardTeamAndPlayers here and updateRemovedTeam
        // in removeTeam so listeners learn of it; this stub only updates its maps.
        teams.put(name, team);
        return team;
    }

    // removeTeam
    public void method_1191(class_268 team) {
        teams.remove(team.method_1197());
        for (String player : team.method_1204()) {
            teamsByPlayer.remove(player);
        }
    }

    // addPlayerToTeam: a member of another team leaves it first
    public boolean method_1172(String playerName, class_268 team) {
        if (method_1164(playerName) != null) {
            method_1195(playerName);
        }
        teamsByPlayer.put(playerName, team);
        return team.method_1204().add(playerName);
    }

    // clearPlayerTeam
    public boolean method_1195(String playerName) {
        class_268 team = method_1164(playerName);
        if (team != null) {
            method_1157(playerName, team);
            return true;
        }
        return false;
    }

    // removePlayerFromTeam
    public void method_1157(String playerName, class_268 team) {
        if (method_1164(playerName) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '"
                    + team.method_1197() + "'.");
        }
        teamsByPlayer.remove(playerName);
        team.method_1204().remove(playerName);
    }

    // getPlayerTeam
    public class_268 method_1164(String playerName) {
        return teamsByPlayer.get(playerName);
    }
}
