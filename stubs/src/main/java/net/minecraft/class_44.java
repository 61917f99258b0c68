// Stand-in for Minecraft's ConstantLootNumberProvider (intermediary class_44).
package net.minecraft;

public final class class_44 implements class_5658 {
    // value
    final float field_27916;

    class_44(float value) {
        this.field_27916 = value;
    }

    @Override
    public float method_32454(class_47 context) {
        return this.field_27916;
    }

    // create
    public static class_44 method_32448(float value) {
        return new class_44(value);
    }
}
