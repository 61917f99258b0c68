// Stand-in for Minecraft's Team (intermediary class_268).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 extends class_270 {
    /**
     * Kept but never read; Minecraft's Team setters each call updateScoreboardTeam on it so the
     * change reaches listeners, while this stub's setters only store the value.
     */
    private final class_269 scoreboard;
    private final String name;
    private final Set<String> playerList = new LinkedHashSet<>();
    private boolean friendlyFire = true;
    private boolean showFriendlyInvisibles = true;
    private class_271 collisionRule = class_271.field_1437;
    private class_124 color;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    @Override
    public String method_1197() {
        return name;
    }

    // getColor: null while no color was set (vanilla: RESET)
    @Override
    public class_124 method_1202() {
        return color;
    }

    // setColor
    public void method_1141(class_124 color) {
        this.color = color;
    }

    @Override
    public boolean method_1205() {
        return friendlyFire;
    }

    // setFriendlyFireAllowed
    public void method_1135(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    @Override
    public boolean method_1199() {
        return showFriendlyInvisibles;
    }

    // setShowFriendlyInvisibles
    public void method_1143(boolean showFriendlyInvisible) {
        this.showFriendlyInvisibles = showFriendlyInvisible;
    }

    @Override
    public class_271 method_1203() {
        return collisionRule;
    }

    // setCollisionRule
    public void method_1145(class_271 collisionRule) {
        this.collisionRule = collisionRule;
    }

    // The scoreboard keeps the member list; it is the same set the scoreboard fills.
    @Override
    public Collection<String> method_1204() {
        return playerList;
    }
}
