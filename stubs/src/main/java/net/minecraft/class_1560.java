// Stand-in for Minecraft's EndermanEntity (intermediary class_1560).
package net.minecraft;

public class class_1560 extends class_1314 implements class_5354 {
    private boolean provoked;

    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    // setProvoked
    public void method_22331() {
        // Nothing in this stub reads the flag, unlike Minecraft, where it is tracked entity data
        // that isProvoked returns.
        this.provoked = true;
    }
}
