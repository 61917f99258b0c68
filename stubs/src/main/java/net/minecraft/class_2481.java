// Stand-in for Minecraft's NbtByte (intermediary class_2481).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;

    /**
     * Both factories below allocate a new tag on each call, whereas the game hands out shared
     * cached instances, so identity (==) comparisons between equal tags differ.
     */
    private class_2481(byte value) {
        this.value = value;
    }

    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    public static class_2481 method_23234(boolean value) {
        return new class_2481(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public byte method_10711() {
        return 1;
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
        return value;
    }

    @Override
    public float method_10700() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2481 other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
