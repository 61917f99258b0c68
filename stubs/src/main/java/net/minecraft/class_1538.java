// Stand-in for Minecraft's LightningEntity (intermediary class_1538).
package net.minecraft;

import java.util.List;
import java.util.Random;

public class class_1538 extends class_1297 {
    private final Random random = new Random();
    private int ambientTick = 2;
    private int remainingActions;
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
        this.remainingActions = random.nextInt(3) + 1;
    }

    // Strikes every living entity within 3 blocks (up to 9 above) while the flash lasts; the
    // stand-in starts no fires.
    @Override
    public void method_5773() {
        super.method_5773();
        // Vanilla also plays thunder and emits a game event when the strike begins; this stub does
        // neither.
        --ambientTick;
        if (ambientTick < 0) {
            if (remainingActions == 0) {
                method_31472();
            } else if (ambientTick < -random.nextInt(10)) {
                --remainingActions;
                ambientTick = 1;
            }
        }
        if (ambientTick >= 0 && !cosmetic && field_6002 instanceof class_3218 world) {
            class_238 box = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0,
                    method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
            List<class_1297> struck = world.method_8390(class_1297.class, box, entity -> entity != this && entity.method_5805());
            for (class_1297 entity : struck) {
                entity.method_5800(world, this);
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
