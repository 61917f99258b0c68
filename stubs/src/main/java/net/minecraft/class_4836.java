// Stand-in for Minecraft's PiglinEntity (intermediary class_4836).
package net.minecraft;

public class class_4836 extends class_4760 {
    private boolean cannotHunt;

    public class_4836(class_1299<? extends class_4836> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // The game also saves and restores IsBaby and the piglin's Inventory, which this stub
        // leaves out.
        super.method_5652(nbt);
        if (cannotHunt) {
            nbt.method_10556("CannotHunt", true);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        cannotHunt = nbt.method_10577("CannotHunt");
    }
}
