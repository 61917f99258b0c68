// Stand-in for Minecraft's DefaultParticleType (intermediary class_2400).
package net.minecraft;

// A particle type without parameters: the type is its own effect.
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(boolean alwaysShow) {
        super(alwaysShow);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }

    @Override
    public String method_10293() {
        return String.valueOf(class_2378.field_11141.method_10221(this));
    }

    @Override
    public String toString() {
        return method_10293();
    }
}
