// Stand-in for Minecraft's NbtIo (intermediary class_2507).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

// The binary NBT format: a root compound written as type 10, an empty name, then its entries.
public class class_2507 {
    private static final int MAX_DEPTH = 512;

    public static void method_10628(class_2487 compound, DataOutput output) throws IOException {
        output.writeByte(10);
        output.writeUTF("");
        compound.method_10713(output);
    }

    public static class_2487 method_10627(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        input.readUTF();
        return (class_2487) readPayload(type, input, 0);
    }

    private static class_2520 readPayload(byte type, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("NBT tree is too deep");
        switch (type) {
            case 1:
                return class_2481.method_23233(input.readByte());
            case 3:
                return class_2497.method_23247(input.readInt());
            case 4:
                return class_2503.method_23251(input.readLong());
            case 5:
                return class_2494.method_23244(input.readFloat());
            case 7: {
                byte[] bytes = new byte[checkedLength(input.readInt())];
                input.readFully(bytes);
                return new class_2479(bytes);
            }
            case 8:
                return class_2519.method_23256(input.readUTF());
            case 9: {
                byte elementType = input.readByte();
                int size = checkedLength(input.readInt());
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, input, depth + 1));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                byte entryType;
                while ((entryType = input.readByte()) != 0) {
                    String key = input.readUTF();
                    compound.entries().put(key, readPayload(entryType, input, depth + 1));
                }
                return compound;
            }
            case 11: {
                int[] ints = new int[checkedLength(input.readInt())];
                for (int i = 0; i < ints.length; i++) ints[i] = input.readInt();
                return new class_2495(ints);
            }
            default:
                // Types 2 (short), 6 (double) and 12 (long array) fail here with an IOException,
                // though Minecraft's reader reads them.
                throw new IOException("Unsupported NBT type id " + type);
        }
    }

    private static int checkedLength(int length) throws IOException {
        // Lengths above 2^24 are refused here; Minecraft's reader has no such fixed cap on array
        // and list lengths.
        if (length < 0 || length > 1 << 24) throw new IOException("Bad NBT length " + length);
        return length;
    }
}
