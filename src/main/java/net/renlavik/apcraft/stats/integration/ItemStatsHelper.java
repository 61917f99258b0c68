/*
 * Stores a StatModifiers set on an item stack as a nested compound under one fixed key, reads it
 * back, checks for it, removes it, and renders it as coloured tooltip lines. Writing goes through
 * writeToNbt into a fresh compound; reading goes through readFromNbt on that compound. Absent or
 * unreadable cases fall back to a new default StatModifiers rather than null. The nested builder
 * accumulates values in one StatModifiers and either hands out a copy or writes straight to a
 * stack, and Examples shows typical presets built that way.
 */
package net.renlavik.apcraft.stats.integration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.renlavik.apcraft.stats.StatModifiers;

public class ItemStatsHelper {
    /**
     * Single key shared by every read, write, check and removal here, so changing it orphans stats
     * already saved on existing items.
     */
    private static final String STATS_NBT_KEY = "APCraftStats";
    
    /**
     * Each call serializes into a newly created compound, so nothing from an earlier stats entry
     * on the stack is merged into the new one; a stack for which method_7960() is true is left
     * untouched.
     */
    public static void addStatsToItem(class_1799 stack, StatModifiers modifiers) {
        if (stack.method_7960()) return;

        class_2487 nbt = stack.method_7948();
        class_2487 statsNbt = new class_2487();
        
        modifiers.writeToNbt(statsNbt);
        nbt.method_10566(STATS_NBT_KEY, statsNbt);

    }
    

    /**
     * Never returns null: a method_7960() stack, a null compound or a compound without the key all
     * give a new default StatModifiers, so callers can read getters directly. The result is a
     * separate object, and editing it changes the stack only after addStatsToItem.
     */
    public static StatModifiers getStatsFromItem(class_1799 stack) {
        if (stack.method_7960()) {
            return new StatModifiers();
        }
        
        // Unlike addStatsToItem, this uses method_7969, whose result is null-checked before the
        // key lookup.
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(STATS_NBT_KEY)) {
            StatModifiers modifiers = new StatModifiers();
            modifiers.readFromNbt(nbt.method_10562(STATS_NBT_KEY));
            return modifiers;
        }
        
        return new StatModifiers();
    }

    /**
     * Uses the same conditions as getStatsFromItem, and addStatsToTooltip relies on it as its gate
     * before any parsing.
     */
    public static boolean hasStats(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545(STATS_NBT_KEY);
    }
    
public static void removeStatsFromItem(class_1799 stack) {

        if (stack.method_7960()) {
            return;
        }
        
        // A null compound means there is nothing to remove, so the stack is left as is.
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            nbt.method_10551(STATS_NBT_KEY);
            
            // Drop the tag entirely once nothing else is stored in it
            if (nbt.method_33133()) {
                stack.method_7980(null);
            }
        }
    }

    /**
     * Adds a blank separator line, a header and then the stat lines, in that order. It adds
     * nothing when every stat sits at its default, so items carrying only neutral stats show no
     * empty header.
     */
    public static void addStatsToTooltip(class_1799 stack, List<class_2561> tooltip) {
        if (!hasStats(stack)) {
            return;
        }
        
        StatModifiers stats = getStatsFromItem(stack);
        List<class_2561> statLines = generateStatTooltipLines(stats);
        
        if (!statLines.isEmpty()) {
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("APCraft Stats:").method_10862(class_2583.field_24360.method_10977(class_124.field_1065)));
            tooltip.addAll(statLines);
        }
    }

    /**
     * Builds lines in a fixed order. A bonus shows only when it is non-zero, and a multiplier only
     * when it is not exactly 1.0f. The "+" is added only for positive values, because %f already
     * prints the minus sign: -1.5 gives " -1.5".
     */
    private static List<class_2561> generateStatTooltipLines(StatModifiers stats) {
        List<class_2561> lines = new ArrayList<>();

        if (stats.getHealthBonus() != 0) {
            String sign = stats.getHealthBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f ❤ Health", sign, stats.getHealthBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)));
        }
        
        if (stats.getDefenseBonus() != 0) {
            String sign = stats.getDefenseBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f 🛡 Defense", sign, stats.getDefenseBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1078)));
        }
        
        if (stats.getStrengthBonus() != 0) {
            String sign = stats.getStrengthBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f ⚔ Strength", sign, stats.getStrengthBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)));
        }
        
        // Abstraction is the only bonus shown with no decimals: 50.0 gives " +50".
        if (stats.getAbstractionBonus() != 0) {
            String sign = stats.getAbstractionBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.0f 🔮 Abstraction", sign, stats.getAbstractionBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1064)));
        }
        
        if (stats.getAbilityDamageBonus() != 0) {
            String sign = stats.getAbilityDamageBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f ✨ Ability Damage", sign, stats.getAbilityDamageBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)));
        }
        
        if (stats.getMobilityBonus() != 0) {
            String sign = stats.getMobilityBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f 🏃 Mobility", sign, stats.getMobilityBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)));
        }
        
        // Multipliers carry no sign, only an "x" prefix and two decimals, so 1.5 shows " x1.50"
        // and 0 shows " x0.00".
        if (stats.getHealthMultiplier() != 1.0f) {
            lines.add(class_2561.method_43470(String.format(" x%.2f ❤ Health Multiplier", stats.getHealthMultiplier()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)));
        }
        
        if (stats.getStrengthMultiplier() != 1.0f) {
            lines.add(class_2561.method_43470(String.format(" x%.2f ⚔ Strength Multiplier", stats.getStrengthMultiplier()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)));
        }
        
        // Stored as a fraction and scaled by 100 for display, with "%%" producing a literal
        // percent sign: 0.01 gives " +1.00%/s" and 0.02 gives " +2.00%/s".
        if (stats.getHealthRegenBonus() != 0) {
            String sign = stats.getHealthRegenBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.2f%%/s ❤ Health Regen", sign, stats.getHealthRegenBonus() * 100))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
        }
        
        // Also stored as a fraction and scaled by 100, but with one decimal: 0.5 gives " +50.0%".
        if (stats.getCritDamageBonus() != 0) {
            String sign = stats.getCritDamageBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.1f%% ⚡ Crit Damage", sign, stats.getCritDamageBonus() * 100))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)));
        }
        
        // Unscaled, with two decimals: 0.1 shows " +0.10".
        if (stats.getMovementSpeedBonus() != 0) {
            String sign = stats.getMovementSpeedBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.2f 👟 Movement Speed", sign, stats.getMovementSpeedBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)));
        }
        
        if (stats.getJumpHeightBonus() != 0) {
            String sign = stats.getJumpHeightBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.2f 🦘 Jump Height", sign, stats.getJumpHeightBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1062)));
        }
        
        if (stats.getSwimSpeedBonus() != 0) {
            String sign = stats.getSwimSpeedBonus() > 0 ? "+" : "";
            lines.add(class_2561.method_43470(String.format(" %s%.2f 🏊 Swim Speed", sign, stats.getSwimSpeedBonus()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1078)));
        }
        
        // Empty when every value is at its default, which addStatsToTooltip uses to skip its
        // header.
        return lines;
    }

    public static StatModifierBuilder builder() {
        return new StatModifierBuilder();
    }
    
    /**
     * Holds one StatModifiers that each fluent call changes in place, so a builder is not meant to
     * be shared between unrelated items without care.
     */
    public static class StatModifierBuilder {
        private final StatModifiers modifiers = new StatModifiers();
        
        public StatModifierBuilder health(float bonus) {
            modifiers.setHealthBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder defense(float bonus) {
            modifiers.setDefenseBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder strength(float bonus) {
            modifiers.setStrengthBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder abstraction(float bonus) {
            modifiers.setAbstractionBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder abilityDamage(float bonus) {
            modifiers.setAbilityDamageBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder mobility(float bonus) {
            modifiers.setMobilityBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder healthMultiplier(float multiplier) {
            modifiers.setHealthMultiplier(multiplier);
            return this;
        }
        
        public StatModifierBuilder strengthMultiplier(float multiplier) {
            modifiers.setStrengthMultiplier(multiplier);
            return this;
        }
        
        public StatModifierBuilder healthRegen(float bonus) {
            modifiers.setHealthRegenBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder critDamage(float bonus) {
            modifiers.setCritDamageBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder movementSpeed(float bonus) {
            modifiers.setMovementSpeedBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder jumpHeight(float bonus) {
            modifiers.setJumpHeightBonus(bonus);
            return this;
        }
        
        public StatModifierBuilder swimSpeed(float bonus) {
            modifiers.setSwimSpeedBonus(bonus);
            return this;
        }
        
        /**
         * Stored through setCustomModifier, but generateStatTooltipLines has no branch for custom
         * keys, so these values never appear in the tooltip.
         */
        public StatModifierBuilder custom(String key, float value) {
            modifiers.setCustomModifier(key, value);
            return this;
        }
        
 
        /**
         * Returns modifiers.copy() rather than the builder's own instance, so the caller does not
         * receive the object that later builder calls keep changing.
         */
        public StatModifiers build() {
            return modifiers.copy();
        }

        /**
         * Writes the builder's current state without build(). The values are serialized at this
         * moment, so later builder calls reach the stack only through another applyTo.
         */
        public void applyTo(class_1799 stack) {
            addStatsToItem(stack, modifiers);
        }
    }

    /**
     * As an example, beginnerWarrior shows "+2.0 ❤ Health" and "+0.1 ⚔ Strength". Strength is not
     * scaled by 100, nor is ability damage: the 0.25 in advancedMage shows as "+0.3".
     */
    public static class Examples {

        public static StatModifiers beginnerWarrior() {
            return builder()
                    .health(2.0f)
                    .strength(0.1f)
                    .build();
        }
        
        /**
         * Also shows "+50 🔮 Abstraction" and "+1.00%/s ❤ Health Regen".
         */
        public static StatModifiers advancedMage() {
            return builder()
                    .abstraction(50.0f)
                    .abilityDamage(0.25f)
                    .healthRegen(0.01f)
                    .build();
        }
        
        /**
         * Shows "+5.0 ❤ Health", "+0.2 🛡 Defense", because 0.15 rounds up at one decimal, and
         * "+2.00%/s ❤ Health Regen".
         */
        public static StatModifiers tankArmor() {
            return builder()
                    .health(5.0f)
                    .defense(0.15f)
                    .healthRegen(0.02f)
                    .build();
        }
        
        /**
         * Shows "+2.0 🏃 Mobility", "+0.10 👟 Movement Speed" and "+0.20 🦘 Jump Height".
         */
        public static StatModifiers speedRunner() {
            return builder()
                    .mobility(2.0f)
                    .movementSpeed(0.1f)
                    .jumpHeight(0.2f)
                    .build();
        }
    }
}
