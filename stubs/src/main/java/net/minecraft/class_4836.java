// Stand-in for Minecraft's PiglinEntity (intermediary class_4836).
package net.minecraft;

public class class_4836 extends class_1308 {
    private boolean immuneToZombification;
    private boolean cannotHunt;

    public class_4836(class_1299<? extends class_4836> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (immuneToZombification) {
            nbt.method_10556("IsImmuneToZombification", true);
        }
        if (cannotHunt) {
            nbt.method_10556("CannotHunt", true);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        immuneToZombification = nbt.method_10577("IsImmuneToZombification");
        cannotHunt = nbt.method_10577("CannotHunt");
    }
}
