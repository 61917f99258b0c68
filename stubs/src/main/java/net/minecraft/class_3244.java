// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    // player
    public final class_3222 field_14140;
    private final MinecraftServer server;
    private final List<class_2596<?>> sentPackets = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    // getPlayer
    public class_3222 method_32311() {
        return field_14140;
    }

    // sendPacket: kept in send order; titles and subtitles are printed for the person playing
    public void method_14364(class_2596<?> packet) {
        sentPackets.add(packet);
        if (packet instanceof class_5904 title) {
            System.out.println("[Title] " + title.text.getString());
        } else if (packet instanceof class_5903 subtitle) {
            System.out.println("[Subtitle] " + subtitle.text.getString());
        }
    }

    /** Stand-in hook: the packets sent to this player so far, oldest first. */
    public List<class_2596<?>> getSentPackets() {
        return Collections.unmodifiableList(sentPackets);
    }
}
