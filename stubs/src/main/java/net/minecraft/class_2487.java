// Stand-in for Minecraft's NbtCompound (intermediary class_2487).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import org.jetbrains.annotations.Nullable;

public class class_2487 implements class_2520 {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, class_2520> entries = new HashMap<>();

    public class_2487() {
    }

    // Used by class_2507 when reading.
    Map<String, class_2520> entries() {
        return entries;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    @Nullable
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    @Nullable
    public class_2520 method_10566(String key, class_2520 element) {
        // A null element is stored as given here; the game's compound rejects a null value with an
        // IllegalArgumentException.
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, class_2503.method_23251(value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, class_2494.method_23244(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, class_2481.method_23234(value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10570(String key, byte[] value) {
        entries.put(key, new class_2479(value));
    }

    // A UUID is stored as an int array of four ints, most significant first.
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public UUID method_25926(String key) {
        if (entries.get(key) instanceof class_2495 array && array.method_10588().length == 4) {
            int[] v = array.method_10588();
            return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
        }
        throw new IllegalArgumentException("Could not read a UUID from " + entries.get(key));
    }

    private class_2514 number(String key) {
        return entries.get(key) instanceof class_2514 n ? n : null;
    }

    public int method_10550(String key) {
        class_2514 n = number(key);
        return n == null ? 0 : n.method_10701();
    }

    public long method_10537(String key) {
        class_2514 n = number(key);
        return n == null ? 0L : n.method_10699();
    }

    public float method_10583(String key) {
        class_2514 n = number(key);
        return n == null ? 0.0f : n.method_10700();
    }

    public boolean method_10577(String key) {
        class_2514 n = number(key);
        return n != null && n.method_10698() != 0;
    }

    public String method_10558(String key) {
        class_2520 element = entries.get(key);
        return element != null && element.method_10711() == 8 ? element.method_10714() : "";
    }

    public byte[] method_10547(String key) {
        return entries.get(key) instanceof class_2479 array ? array.method_10521() : new byte[0];
    }

    // The stored compound itself (changes show in this compound), or a new empty one.
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    // The stored list if its elements have the given type id (or it is empty), else a new empty list.
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list) {
            if (!list.isEmpty() && list.heldType() != type) return new class_2499();
            return list;
        }
        return new class_2499();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            copy.entries.put(e.getKey(), e.getValue().method_10707());
        }
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            output.writeByte(e.getValue().method_10711());
            output.writeUTF(e.getKey());
            e.getValue().method_10713(output);
        }
        output.writeByte(0);
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2487 other && other.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    // SNBT with keys in sorted order.
    @Override
    public String toString() {
        List<String> keys = new ArrayList<>(entries.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("{");
        for (String key : keys) {
            if (sb.length() > 1) sb.append(',');
            sb.append(SIMPLE_KEY.matcher(key).matches() ? key : class_2519.quote(key));
            sb.append(':').append(entries.get(key));
        }
        return sb.append('}').toString();
    }
}
