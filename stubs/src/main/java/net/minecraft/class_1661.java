// Stand-in for Minecraft's PlayerInventory (intermediary class_1661).
package net.minecraft;

import java.util.List;

// Slots as one inventory: 0-35 main (0-8 the hotbar), 36-39 armor (feet to head), 40 off hand.
public class class_1661 implements class_1263 {
    // player
    public final class_1657 field_7546;
    // main
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    // armor
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    // offHand
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    // selectedSlot
    public int field_7545;
    private final List<class_2371<class_1799>> combined = List.of(this.field_7547, this.field_7548, this.field_7544);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    // getMainHandStack
    public class_1799 method_7391() {
        return this.field_7545 >= 0 && this.field_7545 < 9 ? this.field_7547.get(this.field_7545) : class_1799.field_8037;
    }

    // insertStack: true when any of the stack went in (all of it for a damaged stack); the stack
    // keeps what did not fit. A creative player's stack is used up even without room.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (stack.method_7986()) {
            int empty = this.emptySlot();
            if (empty >= 0) {
                // Vanilla also starts the slot's pickup bob animation here and when stacks merge;
                // this stub never does.
                this.field_7547.set(empty, stack.method_7972());
                stack.method_7939(0);
                return true;
            }
            if (this.field_7546.method_31549().field_7477) {
                stack.method_7939(0);
                return true;
            }
            return false;
        }
        int before = stack.method_7947();
        int previous;
        do {
            previous = stack.method_7947();
            this.addStack(stack);
        } while (!stack.method_7960() && stack.method_7947() < previous);
        // Vanilla compares with the count before the last pass of the loop, so a stack that only
        // partly fits gives false and, for a creative player, loses the rest; this stub compares
        // with the count on entry, so it gives true and keeps the rest.
        if (stack.method_7947() == before && this.field_7546.method_31549().field_7477) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    // Moves as much of the stack as fits into one slot: a matching stack with room (main hand,
    // off hand, then the main slots), else the first empty main slot.
    private void addStack(class_1799 stack) {
        int slot = this.slotWithRoomFor(stack);
        if (slot < 0) {
            slot = this.emptySlot();
        }
        if (slot < 0) {
            return;
        }
        class_1799 target = this.method_5438(slot);
        if (target.method_7960()) {
            target = stack.method_7972();
            target.method_7939(0);
            this.method_5447(slot, target);
        }
        int room = Math.min(stack.method_7914(), this.method_5444()) - target.method_7947();
        int moved = Math.min(room, stack.method_7947());
        if (moved > 0) {
            target.method_7933(moved);
            stack.method_7934(moved);
        }
    }

    private int slotWithRoomFor(class_1799 stack) {
        if (this.hasRoomFor(this.method_5438(this.field_7545), stack)) {
            return this.field_7545;
        }
        if (this.hasRoomFor(this.method_5438(40), stack)) {
            return 40;
        }
        for (int i = 0; i < this.field_7547.size(); i++) {
            if (this.hasRoomFor(this.field_7547.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRoomFor(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < existing.method_7914() && existing.method_7947() < this.method_5444();
    }

    private int emptySlot() {
        for (int i = 0; i < this.field_7547.size(); i++) {
            if (this.field_7547.get(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int method_5439() {
        return this.field_7547.size() + this.field_7548.size() + this.field_7544.size();
    }

    @Override
    public boolean method_5442() {
        for (class_2371<class_1799> list : this.combined) {
            for (class_1799 stack : list) {
                if (!stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> list : this.combined) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        for (class_2371<class_1799> list : this.combined) {
            if (slot < list.size()) {
                return class_1262.method_5430(list, slot, amount);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot) {
        for (class_2371<class_1799> list : this.combined) {
            if (slot < list.size()) {
                return class_1262.method_5428(list, slot);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> list : this.combined) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /**
     * Vanilla counts each change here; this stub keeps no change count.
     */
    @Override
    public void method_5431() {
    }

    /**
     * The player argument is ignored: vanilla also refuses a player more than 8 blocks away, but
     * this stub only checks that the owner is not removed.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return !this.field_7546.method_31481();
    }

    @Override
    public void method_5448() {
        for (class_2371<class_1799> list : this.combined) {
            list.clear();
        }
    }
}
