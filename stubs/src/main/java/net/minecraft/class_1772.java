// Stand-in for Minecraft's EnchantedBookItem (intermediary class_1772).
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    // isEnchantable: a book's enchantments are stored, not applied.
    @Override
    public boolean method_7870(class_1799 stack) {
        return false;
    }

    // getEnchantmentNbt: the "StoredEnchantments" list.
    public static class_2499 method_7806(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null ? nbt.method_10554("StoredEnchantments", 10) : new class_2499();
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        class_1890.appendEnchantments(tooltip, method_7806(stack));
    }

    // addEnchantment: stores the entry; an existing entry of the same enchantment keeps the higher level.
    public static void method_7807(class_1799 stack, class_1889 entry) {
        class_2499 list = method_7806(stack);
        class_2960 id = class_1890.idOf(entry.field_9093);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            class_2487 existing = list.method_10602(i);
            if (id != null && id.equals(class_1890.idIn(existing))) {
                if (class_1890.levelIn(existing) < entry.field_9094) {
                    existing.method_10569("lvl", entry.field_9094);
                }
                found = true;
                break;
            }
        }
        if (!found) {
            list.add(class_1890.entryNbt(id, entry.field_9094));
        }
        stack.method_7948().method_10566("StoredEnchantments", list);
    }

    // forEnchantment: a new enchanted book holding the entry.
    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        method_7807(book, entry);
        return book;
    }
}
