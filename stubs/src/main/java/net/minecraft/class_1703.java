// Stand-in for Minecraft's ScreenHandler (intermediary class_1703).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    // slots
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3913> properties = new ArrayList<>();
    @Nullable
    private final class_3917<?> type;
    // syncId
    public final int field_7763;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    // getType
    public class_3917<?> method_17358() {
        if (this.type == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return this.type;
    }

    // checkSize
    protected static void method_17359(class_1263 inventory, int expectedSize) {
        int size = inventory.method_5439();
        if (size < expectedSize) {
            throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + expectedSize);
        }
    }

    // addSlot
    protected class_1735 method_7621(class_1735 slot) {
        // Vanilla also starts tracking each added slot's stack for syncing; this stub only numbers
        // and stores the slot.
        slot.field_7874 = this.field_7761.size();
        this.field_7761.add(slot);
        return slot;
    }

    // addProperties
    protected void method_17360(class_3913 properties) {
        // Vanilla registers each of the delegate's properties for syncing; this stub keeps only
        // the delegate, and nothing reads it.
        this.properties.add(properties);
    }

    // transferSlot (shift-click)
    public abstract class_1799 method_7601(class_1657 player, int index);

    // canUse
    public abstract boolean method_7597(class_1657 player);

    // insertItem: merges into matching stacks in [start, end) first, then fills the first empty
    // accepting slot; walks backwards when fromLast. True when anything moved.
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = this.field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 existing = slot.method_7677();
                if (!existing.method_7960() && class_1799.method_31577(stack, existing)) {
                    int max = Math.min(slot.method_7675(), stack.method_7914());
                    int room = max - existing.method_7947();
                    if (room > 0) {
                        int amount = Math.min(room, stack.method_7947());
                        existing.method_7933(amount);
                        stack.method_7934(amount);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = this.field_7761.get(fromLast ? end - 1 - n : start + n);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                int amount = Math.min(stack.method_7947(), slot.method_7676(stack));
                slot.method_7673(stack.method_7971(amount));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
