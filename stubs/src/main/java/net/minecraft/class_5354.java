// Stand-in for Minecraft's Angerable (intermediary class_5354).
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
    // getAngerTime
    int method_29507();

    // setAngerTime
    void method_29514(int angerTime);

    // getAngryAt
    UUID method_29508();

    // setAngryAt
    void method_29513(UUID angryAt);

    // writeAngerToNbt
    default void method_29517(class_2487 nbt) {
        nbt.method_10569("AngerTime", method_29507());
        if (method_29508() != null) {
            nbt.method_25927("AngryAt", method_29508());
        }
    }

    // readAngerFromNbt
    default void method_29512(class_1937 world, class_2487 nbt) {
        method_29514(nbt.method_10550("AngerTime"));
        // This stub ignores the world argument. The game reads AngryAt only on a server world and
        // also sets the loaded entity as attacker.
        if (nbt.method_10545("AngryAt")) {
            method_29513(nbt.method_25926("AngryAt"));
        } else {
            method_29513(null);
        }
    }
}
