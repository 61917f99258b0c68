// Stand-in for Minecraft's PathAwareEntity (intermediary class_1314); it also keeps the anger state that its Angerable subclasses (class_5354) share.
package net.minecraft;

import java.util.UUID;

public abstract class class_1314 extends class_1308 {
    private int angerTime;
    private UUID angryAt;

    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
    }

    // getAngerTime
    public int method_29507() {
        return angerTime;
    }

    // setAngerTime
    public void method_29514(int angerTime) {
        this.angerTime = angerTime;
    }

    // getAngryAt
    public UUID method_29508() {
        return angryAt;
    }

    // setAngryAt
    public void method_29513(UUID angryAt) {
        this.angryAt = angryAt;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (this instanceof class_5354 angerable) {
            angerable.method_29517(nbt);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (this instanceof class_5354 angerable) {
            angerable.method_29512(field_6002, nbt);
        }
    }
}
