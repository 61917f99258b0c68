// Stand-in for Minecraft's NbtElement (intermediary class_2520).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

// Type ids: 1 byte, 3 int, 4 long, 5 float, 7 byte array, 8 string, 9 list, 10 compound, 11 int array.
public interface class_2520 {
    // write: the payload in the binary NBT format.
    void method_10713(DataOutput output) throws IOException;

    // getType
    byte method_10711();

    // copy
    class_2520 method_10707();

    // asString: SNBT text (a string element gives its plain value).
    default String method_10714() {
        return toString();
    }
}
