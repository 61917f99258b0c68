// Stand-in for Minecraft's EndermanEntity (intermediary class_1560).
package net.minecraft;

import java.util.UUID;

public class class_1560 extends class_1308 implements class_5354 {
    private int angerTime;
    private UUID angryAt;
    private boolean provoked;

    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    // setProvoked
    public void method_22331() {
        this.provoked = true;
    }

    @Override
    public int method_29507() {
        return angerTime;
    }

    @Override
    public void method_29514(int angerTime) {
        this.angerTime = angerTime;
    }

    @Override
    public UUID method_29508() {
        return angryAt;
    }

    @Override
    public void method_29513(UUID angryAt) {
        this.angryAt = angryAt;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        method_29517(nbt);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_29512(field_6002, nbt);
    }
}
