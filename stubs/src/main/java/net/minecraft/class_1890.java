// Stand-in for Minecraft's EnchantmentHelper (intermediary class_1890).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

// Enchantments live in a stack's NBT as a list of {id: "<namespace>:<path>", lvl} compounds:
// "Enchantments" on enchanted items, "StoredEnchantments" on enchanted books.
public class class_1890 {
    // getLevel: the level of the enchantment in the stack's "Enchantments" list, or 0.
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack.method_7960()) {
            return 0;
        }
        class_2960 id = idOf(enchantment);
        class_2499 list = stack.method_7921();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            if (id != null && id.equals(idIn(entry))) {
                return levelIn(entry);
            }
        }
        return 0;
    }

    // get: enchantment -> level, read from the stored list for books, else from "Enchantments".
    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        class_2499 list = stack.method_31574(class_1802.field_8598) ? class_1772.method_7806(stack) : stack.method_7921();
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 id = idIn(entry);
            class_1887 enchantment = id == null ? null : class_2378.field_11160.method_10223(id);
            if (enchantment != null) {
                map.put(enchantment, levelIn(entry));
            }
        }
        return map;
    }

    // set: replaces the stack's enchantments with the map (stored enchantments for a book).
    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        boolean book = stack.method_31574(class_1802.field_8598);
        for (Map.Entry<class_1887, Integer> e : enchantments.entrySet()) {
            class_1887 enchantment = e.getKey();
            if (enchantment == null) {
                continue;
            }
            int level = e.getValue();
            list.add(entryNbt(idOf(enchantment), level));
            if (book) {
                class_1772.method_7807(stack, new class_1889(enchantment, level));
            }
        }
        if (list.isEmpty()) {
            class_2487 nbt = stack.method_7969();
            if (nbt != null) {
                nbt.method_10551("Enchantments");
            }
        } else if (!book) {
            stack.method_7948().method_10566("Enchantments", list);
        }
    }

    // getEquipmentLevel: the highest level among the entity's stacks in the enchantment's slots.
    public static int method_8203(class_1887 enchantment, class_1309 entity) {
        int best = 0;
        for (class_1799 stack : enchantment.method_8185(entity).values()) {
            best = Math.max(best, method_8225(enchantment, stack));
        }
        return best;
    }

    // onTargetDamaged: each enchantment on the user's equipment reacts to the hit; as in vanilla,
    // a player's main-hand stack is visited a second time.
    public static void method_8213(@Nullable class_1309 user, class_1297 target) {
        if (user == null) {
            return;
        }
        for (class_1304 slot : class_1304.values()) {
            onTargetDamaged(user, target, user.method_6118(slot));
        }
        if (user instanceof class_1657) {
            onTargetDamaged(user, target, user.method_6047());
        }
    }

    private static void onTargetDamaged(class_1309 user, class_1297 target, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        class_2499 list = stack.method_7921();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 id = idIn(entry);
            class_1887 enchantment = id == null ? null : class_2378.field_11160.method_10223(id);
            if (enchantment != null) {
                enchantment.method_8189(user, target, levelIn(entry));
            }
        }
    }

    @Nullable
    static class_2960 idOf(class_1887 enchantment) {
        return class_2378.field_11160.method_10221(enchantment);
    }

    @Nullable
    static class_2960 idIn(class_2487 entry) {
        return class_2960.method_12829(entry.method_10558("id"));
    }

    static int levelIn(class_2487 entry) {
        return Math.max(0, Math.min(255, entry.method_10550("lvl")));
    }

    // "lvl" is written as an int tag here (vanilla writes a short); readers use getInt either way.
    static class_2487 entryNbt(@Nullable class_2960 id, int level) {
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(id));
        entry.method_10569("lvl", level);
        return entry;
    }

    static void appendEnchantments(List<class_2561> tooltip, class_2499 list) {
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 id = idIn(entry);
            class_1887 enchantment = id == null ? null : class_2378.field_11160.method_10223(id);
            if (enchantment != null) {
                tooltip.add(enchantment.method_8179(levelIn(entry)));
            }
        }
    }
}
