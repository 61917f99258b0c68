/*
 * Holds one rarity: a fixed id and tier, a display name that can be changed, and a colour that is
 * either a class_124 value or a raw RGB integer, never both once set through a constructor or
 * setter. getColor and both formatText overloads resolve that colour in the same order:
 * customColor first, then formatting, then an unstyled or white fallback. Equality and hashing use
 * only id, compared case-sensitively, so CustomRarityManager can match a registered instance by
 * its id when removing it.
 */
package net.renlavik.apcraft.util.rarity;

import net.minecraft.class_124;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

public class CustomRarity {
    private final String id;
    private String displayName;
    private class_124 formatting;
    /**
     * Null whenever formatting is in use; both are null only if the first constructor was given a
     * null formatting.
     */
    private Integer customColor;
    private final int tier;

    public CustomRarity(String id, String displayName, class_124 formatting, int tier) {
        this.id = id;
        this.displayName = displayName;
        this.formatting = formatting;
        this.customColor = null;
        this.tier = tier;
    }

    public CustomRarity(String id, String displayName, int customColor, int tier) {
        this.id = id;
        this.displayName = displayName;
        this.formatting = null;
        this.customColor = customColor;
        this.tier = tier;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    public Integer getCustomColor() {
        return customColor;
    }

    public int getTier() {
        return tier;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Clears customColor because formatText and getColor check it first, so a stale RGB value
     * would hide the new formatting.
     */
    public void setFormatting(class_124 formatting) {
        this.formatting = formatting;
        this.customColor = null;
    }

    public void setColor(int color) {
        this.customColor = color;
        this.formatting = null;
    }

    /**
     * Returns an RGB int: a rarity built with 0xFCA7E3 gives 0xFCA7E3, one built with
     * class_124.field_1075 gives 0x55FFFF through getFormattingColor, and one with neither gives
     * 0xFFFFFF.
     */
    public int getColor() {
        if (customColor != null) {
            return customColor;
        }
        if (formatting != null) {
            return getFormattingColor(formatting);
        }
        return 0xFFFFFF;
    }

    private int getFormattingColor(class_124 formatting) {
        return switch (formatting) {
            case field_1074 -> 0x000000;
            case field_1058 -> 0x0000AA;
            case field_1077 -> 0x00AA00;
            case field_1062 -> 0x00AAAA;
            case field_1079 -> 0xAA0000;
            case field_1064 -> 0xAA00AA;
            case field_1065 -> 0xFFAA00;
            case field_1080 -> 0xAAAAAA;
            case field_1063 -> 0x555555;
            case field_1078 -> 0x5555FF;
            case field_1060 -> 0x55FF55;
            case field_1075 -> 0x55FFFF;
            case field_1061 -> 0xFF5555;
            case field_1076 -> 0xFF55FF;
            case field_1054 -> 0xFFFF55;
            case field_1068 -> 0xFFFFFF;
            // Constants not listed above also map to 0xFFFFFF.
            default -> 0xFFFFFF;
        };
    }

    public class_2561 formatText(String text) {
        if (customColor != null) {
            return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_36139(customColor));
        }
        if (formatting != null) {
            return class_2561.method_43470(text).method_27692(formatting);
        }
        return class_2561.method_43470(text);
    }

    /**
     * Unlike the String overload, the custom colour is set on the text's own style from
     * method_10866, so the input's other style settings carry into the result.
     */
    public class_2561 formatText(class_2561 text) {
        if (customColor != null) {
            return text.method_27661().method_10862(text.method_10866().method_36139(customColor));
        }
        if (formatting != null) {
            return text.method_27661().method_27692(formatting);
        }
        return text.method_27661();
    }

    public class_2561 getFormattedDisplayName() {
        return formatText(displayName);
    }

    public boolean isHigherTierThan(CustomRarity other) {
        return this.tier > other.tier;
    }

    /**
     * Compares against the rarity the manager maps vanillaRarity to, and returns false when that
     * lookup gives null. With the default mappings, a tier 4 rarity checked against field_8904
     * (mapped to epic, tier 3) gives true.
     */
    public boolean isHigherTierThan(class_1814 vanillaRarity) {
        CustomRarity otherCustom = CustomRarityManager.getCustomRarity(vanillaRarity);
        return otherCustom != null && this.tier > otherCustom.tier;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CustomRarity that = (CustomRarity) obj;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "CustomRarity{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", tier=" + tier +
                '}';
    }
}
