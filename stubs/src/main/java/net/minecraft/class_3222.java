// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    // networkHandler
    public class_3244 field_13987;
    private final MinecraftServer server;
    private boolean disconnected;

    /** A player of {@code server} standing at {@code pos} in {@code world} (vanilla takes a GameProfile). */
    public class_3222(MinecraftServer server, class_3218 world, class_2338 pos, UUID uuid, String name) {
        super(world, pos, 0.0F, uuid, name);
        this.server = server;
        this.field_13987 = new class_3244(server, this);
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    // getWorld
    public class_3218 method_14220() {
        return (class_3218) field_6002;
    }

    // isDisconnected
    public boolean method_14239() {
        return disconnected;
    }

    // onDisconnect
    public void method_14231() {
        disconnected = true;
    }

    // isSpectator: the stand-in has no game modes (creative is the abilities' creativeMode flag)
    @Override
    public boolean method_7325() {
        return false;
    }

    // The singleplayer host's player is an operator (level 4).
    @Override
    protected int method_5691() {
        return 4;
    }

    // sendMessage: printed for the person playing ("[Chat]", or "[Action bar]" for overlay messages)
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[Action bar] " : "[Chat] ") + message.getString());
    }

    // dropItem: the server player's drops land in its world
    @Override
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        class_1542 item = super.method_7329(stack, throwRandomly, retainOwnership);
        if (item == null) {
            return null;
        }
        field_6002.method_8649(item);
        return item;
    }
}
