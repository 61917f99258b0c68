// Stand-in for Minecraft's AbstractTeam (intermediary class_270).
package net.minecraft;

import java.util.Collection;

public abstract class class_270 {
    // getName
    public abstract String method_1197();

    // getColor
    public abstract class_124 method_1202();

    // isFriendlyFireAllowed
    public abstract boolean method_1205();

    // shouldShowFriendlyInvisibles
    public abstract boolean method_1199();

    // getCollisionRule
    public abstract class_271 method_1203();

    // getPlayerList
    public abstract Collection<String> method_1204();

    // AbstractTeam.CollisionRule
    public enum class_271 {
        field_1437, // ALWAYS
        field_1435  // NEVER
    }
}
