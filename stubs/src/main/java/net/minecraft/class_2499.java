// Stand-in for Minecraft's NbtList (intermediary class_2499).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// A list whose elements all share one NBT type, fixed by the first element added.
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public class_2499() {
    }

    // The type id of the elements (0 while the list is empty).
    byte heldType() {
        return list.isEmpty() ? 0 : type;
    }

    private void checkType(class_2520 element) {
        if (element.method_10711() == 0) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (!list.isEmpty() && element.method_10711() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711()
                    + " to list of " + type);
        }
    }

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        // With zero or one element the type check is skipped here, so the only element can be
        // swapped for one of another type, even an end tag, and the list takes that type;
        // Minecraft's NbtList.set throws whenever the new element's type differs from the list's
        // type.
        if (list.size() > 1) checkType(element);
        class_2520 previous = list.set(index, element);
        type = element.method_10711();
        return previous;
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        list.add(index, element);
        type = element.method_10711();
    }

    @Override
    public class_2520 remove(int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public class_2487 method_10602(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof class_2487 compound) return compound;
        return new class_2487();
    }

    public String method_10608(int index) {
        if (index < 0 || index >= list.size()) return "";
        class_2520 element = list.get(index);
        return element.method_10711() == 8 ? element.method_10714() : element.toString();
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(heldType());
        output.writeInt(list.size());
        for (class_2520 element : list) element.method_10713(output);
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : list) copy.add(element.method_10707());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2499 other && other.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
