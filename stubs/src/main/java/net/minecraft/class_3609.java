// Stand-in for Minecraft's FlowableFluid (intermediary class_3609).
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    private final class_3610 fallingState = new class_3610(this, true);

    // getFlowing
    public class_3611 method_15751() {
        return this;
    }

    // getStill
    public class_3611 method_15750() {
        return this;
    }

    // getStill(falling): this fluid's source state
    public class_3610 method_15729(boolean falling) {
        return falling ? fallingState : this.method_15785();
    }
}
