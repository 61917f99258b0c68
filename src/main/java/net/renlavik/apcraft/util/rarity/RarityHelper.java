/*
 * Attaches a rarity to a single class_1799 by writing its id string under the "CustomRarity" key
 * of the stack's class_2487, and resolves it back through CustomRarityManager. getEffectiveRarity
 * prefers that stored id and otherwise falls back to the manager's mapping of the stack's own
 * class_1814 value. Tier lookup, comparison and text formatting all go through getEffectiveRarity.
 * Quick sets the registered ids, and Builder collects fields and registers a new rarity when
 * built.
 */
package net.renlavik.apcraft.util.rarity;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public class RarityHelper {

    private static final String CUSTOM_RARITY_KEY = "CustomRarity";

    public static void setCustomRarity(class_1799 stack, String rarityId) {
        if (stack.method_7960()) return;

        // The id is written only if the registry knows it, and it is stored as given, not
        // lower-cased. Lookup lower-cases it later, so "EXCLUSIVE" still resolves.
        CustomRarity rarity = CustomRarityManager.getRarity(rarityId);
        if (rarity != null) {
            class_2487 nbt = stack.method_7948();
            nbt.method_10582(CUSTOM_RARITY_KEY, rarityId);
        }
    }

    public static void setCustomRarity(class_1799 stack, CustomRarity rarity) {
        if (stack.method_7960() || rarity == null) return;

        class_2487 nbt = stack.method_7948();
        nbt.method_10582(CUSTOM_RARITY_KEY, rarity.getId());
    }

    public static CustomRarity getCustomRarity(class_1799 stack) {
        if (stack.method_7960()) return null;

        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(CUSTOM_RARITY_KEY)) {
            return null;
        }

        // A stored id that was later removed, or dropped by reset, yields null here, so
        // getEffectiveRarity falls back to the stack's class_1814 mapping.
        String rarityId = nbt.method_10558(CUSTOM_RARITY_KEY);
        return CustomRarityManager.getRarity(rarityId);
    }

    public static CustomRarity getEffectiveRarity(class_1799 stack) {
        CustomRarity customRarity = getCustomRarity(stack);
        if (customRarity != null) {
            return customRarity;
        }

        class_1814 vanillaRarity = stack.method_7932();
        return CustomRarityManager.getCustomRarity(vanillaRarity);
    }

    public static void removeCustomRarity(class_1799 stack) {
        if (stack.method_7960()) return;

        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            // After the key is deleted, a compound that method_33133 reports as empty is replaced
            // with null through method_7980.
            nbt.method_10551(CUSTOM_RARITY_KEY);
            if (nbt.method_33133()) {
                stack.method_7980(null);
            }
        }
    }

    public static boolean hasCustomRarity(class_1799 stack) {
        return getCustomRarity(stack) != null;
    }

    public static class_1799 withCustomRarity(class_1799 stack, String rarityId) {
        // Writes to the stack returned by method_7972, not to the argument. It returns that stack
        // even when the id was unknown and nothing was written.
        class_1799 copy = stack.method_7972();
        setCustomRarity(copy, rarityId);
        return copy;
    }

    public static class_1799 withCustomRarity(class_1799 stack, CustomRarity rarity) {
        class_1799 copy = stack.method_7972();
        setCustomRarity(copy, rarity);
        return copy;
    }

    public static class_2561 formatWithRarity(class_1799 stack, String text) {
        CustomRarity rarity = getEffectiveRarity(stack);
        if (rarity != null) {
            return rarity.formatText(text);
        }
        return class_2561.method_43470(text);
    }

    public static class_2561 formatWithRarity(class_1799 stack, class_2561 text) {
        CustomRarity rarity = getEffectiveRarity(stack);
        if (rarity != null) {
            return rarity.formatText(text);
        }
        return text;
    }

    public static int getRarityTier(class_1799 stack) {
        CustomRarity rarity = getEffectiveRarity(stack);
        // Zero is also the tier of "common", so a stack with no resolvable rarity ranks equal to a
        // common one.
        return rarity != null ? rarity.getTier() : 0;
    }

    /**
     * Orders ascending by tier: a legendary stack (4) compared with a rare one (2) gives a
     * positive result.
     */
    public static int compareByRarity(class_1799 stack1, class_1799 stack2) {
        return Integer.compare(getRarityTier(stack1), getRarityTier(stack2));
    }

    /**
     * Each setter does nothing if its id is not registered. Legendary through EXCLUSIVE exist only
     * after RarityConfig.addCustomRarities or CustomRarityManager.registerCustomRarities has run.
     */
    public static class Quick {
        public static void setCommon(class_1799 stack) { setCustomRarity(stack, "common"); }
        public static void setUncommon(class_1799 stack) { setCustomRarity(stack, "uncommon"); }
        public static void setRare(class_1799 stack) { setCustomRarity(stack, "rare"); }
        public static void setEpic(class_1799 stack) { setCustomRarity(stack, "epic"); }
        public static void setLegendary(class_1799 stack) { setCustomRarity(stack, "legendary"); }
        public static void setExotic (class_1799 stack) {setCustomRarity(stack, "exotic");}
        public static void setMythical(class_1799 stack) {setCustomRarity(stack, "mythic");}
        public static void setEXCLUSIVE(class_1799 stack) {setCustomRarity(stack, "EXCLUSIVE");}
    }

    public static class Builder {
        private String id;
        private String displayName;
        private class_124 formatting;
        private Integer customColor;
        private int tier;

        /**
         * Starts with the id as display name and tier 0. If no colour is chosen, build falls back
         * to field_1068.
         */
        public Builder(String id) {
            this.id = id;
            this.displayName = id;
            this.tier = 0;
        }

        public Builder name(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder color(class_124 formatting) {
            this.formatting = formatting;
            this.customColor = null;
            return this;
        }

        public Builder color(int rgbColor) {
            this.customColor = rgbColor;
            this.formatting = null;
            return this;
        }

        public Builder tier(int tier) {
            this.tier = tier;
            return this;
        }

        /**
         * Building registers the rarity with CustomRarityManager, so each call adds a registry
         * entry and replaces any rarity with the same lower-cased id.
         */
        public CustomRarity build() {
            if (customColor != null) {
                return CustomRarityManager.registerRarity(id, displayName, customColor, tier);
            } else {
                return CustomRarityManager.registerRarity(id, displayName,
                        formatting != null ? formatting : class_124.field_1068, tier);
            }
        }
    }
}
