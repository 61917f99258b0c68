// Stand-in for Minecraft's NbtInt (intermediary class_2497).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2497 extends class_2514 {
    private final int value;

    private class_2497(int value) {
        this.value = value;
    }

    /**
     * A new instance is made on every call here, while Minecraft's NbtInt.of hands out shared
     * cached instances for values from -128 to 1024.
     */
    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(value);
    }

    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public long method_10699() {
        return value;
    }

    @Override
    public int method_10701() {
        return value;
    }

    @Override
    public byte method_10698() {
        return (byte) value;
    }

    @Override
    public float method_10700() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2497 other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
