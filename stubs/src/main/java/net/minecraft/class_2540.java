// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

// Wraps a netty buffer; writes go to its writer index and reads come from its reader index.
public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public ByteBuf writeInt(int value) {
        return parent.writeInt(value);
    }

    public int readInt() {
        return parent.readInt();
    }

    public ByteBuf writeFloat(float value) {
        return parent.writeFloat(value);
    }

    public float readFloat() {
        return parent.readFloat();
    }

    public ByteBuf writeBoolean(boolean value) {
        return parent.writeBoolean(value);
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
        return this;
    }

    public int method_10816() {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            b = parent.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return result;
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Only the encoded byte count is limited here, and the error is an
        // IllegalArgumentException; Minecraft's writeString also refuses strings over 32767
        // characters and throws EncoderException.
        if (bytes.length > MAX_STRING_LENGTH * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + MAX_STRING_LENGTH * 3 + ")");
        }
        method_10804(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is out of range: " + length);
        }
        byte[] bytes = new byte[length];
        parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // A block position packed into one long: 26 bits x, 26 bits z, 12 bits y.
    public class_2540 method_10807(class_2338 pos) {
        long packed = ((long) pos.method_10263() & 0x3FFFFFFL) << 38
                | ((long) pos.method_10260() & 0x3FFFFFFL) << 12
                | ((long) pos.method_10264() & 0xFFFL);
        parent.writeLong(packed);
        return this;
    }

    // A stack: present flag, then item id, count and NBT (a single 0 byte for none).
    public class_2540 method_10793(class_1799 stack) {
        if (stack.method_7960()) {
            parent.writeBoolean(false);
            return this;
        }
        parent.writeBoolean(true);
        // The item goes out as its identifier string; Minecraft writes the item's raw registry id
        // as a VarInt, so these bytes differ from the real protocol.
        method_10814(String.valueOf(class_2378.field_11142.method_10221(stack.method_7909())));
        parent.writeByte(stack.method_7947());
        class_2487 nbt = stack.method_7969();
        if (nbt == null) {
            parent.writeByte(0);
        } else {
            try {
                class_2507.method_10628(nbt, new ByteBufOutputStream(parent));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this;
    }

    public class_1799 method_10819() {
        if (!parent.readBoolean()) return class_1799.field_8037;
        class_1792 item = class_2378.field_11142.method_10223(new class_2960(method_19772()));
        int count = parent.readByte();
        class_1799 stack = new class_1799(item, count);
        if (parent.getByte(parent.readerIndex()) != 0) {
            try {
                stack.method_7980(class_2507.method_10627(new ByteBufInputStream(parent)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            parent.readByte();
        }
        return stack;
    }
}
