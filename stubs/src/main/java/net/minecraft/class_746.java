// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746).
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    // networkHandler
    public final class_634 field_3944;

    /** The client's own player in the client world (vanilla takes the profile from the network handler and the spot from the world spawn). */
    public class_746(class_310 client, class_638 world, class_634 networkHandler, class_2338 pos, float yaw, UUID uuid, String name) {
        super(world, pos, yaw, uuid, name);
        this.field_3944 = networkHandler;
    }
}
