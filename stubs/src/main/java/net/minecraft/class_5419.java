// Stand-in for Minecraft's PiglinBruteEntity (intermediary class_5419).
package net.minecraft;

public class class_5419 extends class_1308 {
    private boolean immuneToZombification;

    public class_5419(class_1299<? extends class_5419> type, class_1937 world) {
        super(type, world);
    }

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
