// Stand-in for Minecraft's NbtLong (intermediary class_2503).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2503 extends class_2514 {
    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /**
     * A new instance is made on every call here, while Minecraft's NbtLong.of hands out shared
     * cached instances for values from -128 to 1024.
     */
    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeLong(value);
    }

    @Override
    public byte method_10711() {
        return 4;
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
        return (int) value;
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
        return o instanceof class_2503 other && other.value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
