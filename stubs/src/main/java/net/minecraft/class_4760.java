// Stand-in for Minecraft's AbstractPiglinEntity (intermediary class_4760): what piglins and piglin brutes share.
package net.minecraft;

public abstract class class_4760 extends class_1308 {
    private boolean immuneToZombification;

    public class_4760(class_1299<? extends class_4760> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Unlike the game, which also writes and reads TimeInOverworld, this stub saves only the
     * zombification immunity flag.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (immuneToZombification) {
            nbt.method_10556("IsImmuneToZombification", true);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        immuneToZombification = nbt.method_10577("IsImmuneToZombification");
    }
}
