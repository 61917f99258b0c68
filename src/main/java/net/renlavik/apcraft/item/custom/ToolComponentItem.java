/*
 * Adds stat lines to an item's tooltip from the tool-component data that CompositeToolSystem holds
 * for each item id. The tooltip hook finds the stack's item id in the item registry and fetches
 * the matching ToolComponent. It then adds one styled line for each property that is present and
 * meaningful, using the three helpers to turn raw numbers and strings into display text. Items
 * with no registered component show only the base tooltip.
 */
package net.renlavik.apcraft.item.custom;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;

public class ToolComponentItem extends class_1792 {

    public ToolComponentItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The base lines are added first, so every component line appears below them.
        super.method_7851(stack, world, tooltip, context);

        // Get the component identifier from the item registry
        class_2960 id = class_2378.field_11142.method_10221(stack.method_7909());

        // Get the component data
        ToolComponent component = CompositeToolSystem.getComponent(id);

        // A null here means the composite system has no data for this item, and nothing beyond the
        // base tooltip is added.
        if (component != null) {
            // Add component type with custom formatting
            tooltip.add(class_2561.method_43470("Type: " + capitalizeFirstLetter(component.getType()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));

            // Add primary stats based on available data
            float attackDamage = component.getPropertyFloat("attack_damage", 0);
            // Zero is also the lookup default, so a missing attack_damage and an explicit 0 both
            // hide the line, while negative values are still shown.
            if (attackDamage != 0) {
                tooltip.add(class_2561.method_43470("Attack Damage: " + formatFloat(attackDamage))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            float attackSpeed = component.getPropertyFloat("attack_speed", 0);
            if (attackSpeed != 0) {
                // Only positive values need a sign added, because formatting a negative already
                // produces one: 0.5 shows as "+0.5" and -2.8 shows as "-2.8".
                String prefix = attackSpeed > 0 ? "+" : "";
                tooltip.add(class_2561.method_43470("Attack Speed: " + prefix + formatFloat(attackSpeed))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            int durability = component.getPropertyInt("durability", 0);
            // Unlike the damage and speed checks, this check hides negative values as well as
            // zero; the mining level and mining speed checks below work the same way.
            if (durability > 0) {
                tooltip.add(class_2561.method_43470("Durability: " + durability)
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            // Add mining stats
            int miningLevel = component.getPropertyInt("mining_level", 0);
            if (miningLevel > 0) {
                tooltip.add(class_2561.method_43470("Mining Level: " + getMiningLevelName(miningLevel))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            float miningSpeed = component.getPropertyFloat("mining_speed", 0);
            if (miningSpeed > 0) {
                tooltip.add(class_2561.method_43470("Mining Speed: " + formatFloat(miningSpeed))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            // Add special shape properties
            String length = component.getPropertyString("length", "");
            // The empty default means only components that define a length get this line, and the
            // shape line below follows the same rule.
            if (!length.isEmpty()) {
                tooltip.add(class_2561.method_43470("Length: " + capitalizeFirstLetter(length))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1064)));
            }

            String shape = component.getPropertyString("shape", "");
            if (!shape.isEmpty()) {
                tooltip.add(class_2561.method_43470("Shape: " + capitalizeFirstLetter(shape))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1064)));
            }
        }
    }

    /**
     * The tooltip calls this only with levels above zero, so from there 1 to 4 map to names and 5
     * or higher shows "Unknown".
     */
    private String getMiningLevelName(int level) {
        return switch (level) {
            case 0 -> "Wood";
            case 1 -> "Stone";
            case 2 -> "Iron";
            case 3 -> "Diamond";
            case 4 -> "Netherite";
            default -> "Unknown";
        };
    }

    /**
     * Null and empty strings are returned unchanged; otherwise only the first character is
     * upper-cased, so "long" becomes "Long" and "LONG" stays as it is.
     */
    String capitalizeFirstLetter(String input) {
        return input == null || input.isEmpty() ? input : input.substring(0, 1).toUpperCase() + input.substring(1);
    }

    // Format float with one decimal place for cleaner display
    String formatFloat(float value) {
        // Gives one decimal place, so 4 shows as "4.0". String.format uses the default locale, so
        // the decimal separator follows the system setting.
        return String.format("%.1f", value);
    }
}
