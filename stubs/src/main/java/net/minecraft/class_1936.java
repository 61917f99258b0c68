// Stand-in for Minecraft's WorldAccess (intermediary class_1936).
package net.minecraft;

public interface class_1936 extends class_4538 {
    // setBlockState (ModifiableWorld)
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    // getRandom
    class_5819 method_8409();

    // scheduleFluidTick
    void method_39281(class_2338 pos, class_3611 fluid, int delay);
}
