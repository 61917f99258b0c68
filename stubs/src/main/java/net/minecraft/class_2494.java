// Stand-in for Minecraft's NbtFloat (intermediary class_2494).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2494 extends class_2514 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 method_23244(float value) {
        // A new tag is allocated even for 0.0f, whereas the game returns a shared zero constant,
        // so identity comparisons of zero tags differ.
        return new class_2494(value);
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeFloat(value);
    }

    @Override
    public byte method_10711() {
        return 5;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public long method_10699() {
        return (long) value;
    }

    @Override
    public int method_10701() {
        return (int) Math.floor(value);
    }

    @Override
    public byte method_10698() {
        return (byte) ((int) Math.floor(value) & 0xFF);
    }

    @Override
    public float method_10700() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2494 other && Float.compare(other.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
