// Stand-in for Minecraft's NbtByteArray (intermediary class_2479).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) {
        this.value = value;
    }

    // getByteArray: the stored array itself.
    public byte[] method_10521() {
        return value;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(value.length);
        output.write(value);
    }

    @Override
    public byte method_10711() {
        return 7;
    }

    @Override
    public class_2520 method_10707() {
        return new class_2479(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2479 other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(value[i]).append('B');
        }
        return sb.append(']').toString();
    }
}
