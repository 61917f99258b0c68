// Stand-in for Minecraft's Enchantment (intermediary class_1887).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's Enchantment, this has no protection, attack-damage, user-damaged or combine
 * hooks.
 */
public abstract class class_1887 {
    private final class_1888 rarity;
    // type
    public class_1886 field_9083;
    private final class_1304[] slotTypes;
    @Nullable
    private String translationKey;

    protected class_1887(class_1888 rarity, class_1886 type, class_1304[] slotTypes) {
        this.rarity = rarity;
        this.field_9083 = type;
        this.slotTypes = slotTypes;
    }

    // getEquipment: the entity's non-empty stacks in this enchantment's slots.
    public Map<class_1304, class_1799> method_8185(class_1309 entity) {
        Map<class_1304, class_1799> map = new EnumMap<>(class_1304.class);
        for (class_1304 slot : this.slotTypes) {
            class_1799 stack = entity.method_6118(slot);
            if (!stack.method_7960()) {
                map.put(slot, stack);
            }
        }
        return map;
    }

    // getMaxLevel
    public int method_8183() {
        return 1;
    }

    // getMinPower
    public int method_8182(int level) {
        return 1 + level * 10;
    }

    // getMaxPower
    public int method_20742(int level) {
        return this.method_8182(level) + 5;
    }

    // canAccept
    protected boolean method_8180(class_1887 other) {
        return this != other;
    }

    // getTranslationKey: "enchantment.<namespace>.<path>" of the registry id.
    public String method_8184() {
        if (this.translationKey == null) {
            class_2960 id = class_2378.field_11160.method_10221(this);
            if (id == null) {
                // This key is not cached, and Minecraft's key helper gives
                // "enchantment.unregistered_sadface" for an enchantment with no id.
                return "enchantment.unregistered";
            }
            this.translationKey = "enchantment." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return this.translationKey;
    }

    // getName(level): gray (red when cursed), with the level numeral unless the enchantment has one level.
    public class_2561 method_8179(int level) {
        class_5250 name = class_2561.method_43471(this.method_8184());
        name.method_27692(this.method_8195() ? class_124.field_1061 : class_124.field_1080);
        if (level != 1 || this.method_8183() != 1) {
            name.method_10852(class_2561.method_43470(" ")).method_10852(class_2561.method_43471("enchantment.level." + level));
        }
        return name;
    }

    // isAcceptableItem
    public boolean method_8192(class_1799 stack) {
        return this.field_9083.method_8177(stack.method_7909());
    }

    // onTargetDamaged
    public void method_8189(class_1309 user, class_1297 target, int level) {
    }

    // isTreasure
    public boolean method_8193() {
        return false;
    }

    // isCursed
    public boolean method_8195() {
        return false;
    }

    // isAvailableForEnchantedBookOffer
    public boolean method_25949() {
        return true;
    }

    // isAvailableForRandomSelection
    public boolean method_25950() {
        return true;
    }

    // Enchantment.Rarity
    public enum class_1888 {
        // COMMON
        field_9087(10),
        // UNCOMMON
        field_9090(5),
        // RARE
        field_9088(2),
        // VERY_RARE
        field_9091(1);

        /**
         * Kept but never exposed, unlike Minecraft's Rarity, which has a weight getter.
         */
        private final int weight;

        class_1888(int weight) {
            this.weight = weight;
        }

    }
}
