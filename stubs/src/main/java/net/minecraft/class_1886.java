// Stand-in for Minecraft's EnchantmentTarget (intermediary class_1886).
package net.minecraft;

/**
 * Only three of Minecraft's enchantment targets exist here.
 */
public enum class_1886 {
    // ARMOR
    field_9068 {
        @Override
        public boolean method_8177(class_1792 item) {
            return item instanceof class_1738;
        }
    },
    // ARMOR_FEET
    field_9079 {
        @Override
        public boolean method_8177(class_1792 item) {
            return item instanceof class_1738 armor && armor.method_7685() == class_1304.field_6166;
        }
    },
    // WEAPON
    field_9074 {
        @Override
        public boolean method_8177(class_1792 item) {
            return item instanceof class_1829;
        }
    };

    // isAcceptableItem
    public abstract boolean method_8177(class_1792 item);
}
