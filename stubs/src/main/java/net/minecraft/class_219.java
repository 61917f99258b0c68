// Stand-in for Minecraft's RandomChanceLootCondition (intermediary class_219).
package net.minecraft;

public class class_219 implements class_5341 {
    // chance
    final float field_1244;

    class_219(float chance) {
        this.field_1244 = chance;
    }

    // Passes when the context's random float is below the chance.
    @Override
    public boolean test(class_47 context) {
        return context.method_294().method_43057() < this.field_1244;
    }

    // builder
    public static class_5341.class_210 method_932(float chance) {
        return () -> new class_219(chance);
    }
}
