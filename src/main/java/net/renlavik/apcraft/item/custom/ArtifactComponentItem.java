package net.renlavik.apcraft.item.custom;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.renlavik.apcraft.comptools.ArtifactComponent;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/**
 * Tool component whose stacks carry a custom rarity. The tooltip scales the component's stat
 * bonuses by that rarity.
 */
public class ArtifactComponentItem extends ToolComponentItem {
    private final ArtifactComponent.ArtifactType artifactType;

    public ArtifactComponentItem(class_1792.class_1793 settings, ArtifactComponent.ArtifactType type) {
        super(settings);
        this.artifactType = type;
    }

    /**
     * Create a new artifact component stack with a random rarity
     */
    public static class_1799 createWithRandomRarity(ArtifactComponentItem item, Random random) {
        class_1799 stack = new class_1799(item);

        // Get the ArtifactComponent from the registry
        class_2960 id = class_2378.field_11142.method_10221(item);

        // The component registered under this item's id must be an ArtifactComponent or the cast
        // throws. With none registered, the stack is returned with no rarity.
        ArtifactComponent component = (ArtifactComponent) CompositeToolSystem.getComponent(id);
        if (component != null) {
            // Generate a random rarity using the component's method
            CustomRarity rarity = component.rollRandomRarity(random);

            // Apply the rarity to the stack
            RarityHelper.setCustomRarity(stack, rarity);
        }

        return stack;
    }

    @Override
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
        // Runs after the parent hook. A stack that already has a rarity keeps it.
        super.method_7843(stack, world, player);

        // Ensure this item has a rarity assigned
        ensureStackHasRarity(stack, world);
    }

    @Override
    public class_1799 method_7854() {
        class_1799 stack = super.method_7854();
        // Note: We can't directly set the rarity here because we don't have access to the world
        // The rarity will be assigned when the item is crafted
        return stack;
    }

    /**
     * Does nothing for other items or for stacks that already carry a rarity, so repeated calls
     * never reroll. Rolls from the table below, not from the component's rollRandomRarity as
     * createWithRandomRarity does.
     */
    public static void ensureStackHasRarity(class_1799 stack, class_1937 world) {
        if (stack.method_7909() instanceof ArtifactComponentItem artifactItem) {
            if (!RarityHelper.hasCustomRarity(stack)) {
                // Assign a random rarity instead of using the base component's rarity
                CustomRarity rarity = getRandomRarity(world.field_9229);
                RarityHelper.setCustomRarity(stack, rarity);
            }
        }
    }

    /**
     * Generate a random rarity with different chances for each tier
     */
    private static CustomRarity getRandomRarity(class_5819 random) {
        // Thresholds are cumulative, so a single roll picks exactly one tier. For example, 0.70 is
        // at least 0.65 and below 0.80, so it gives rare. Rarities are looked up by these exact
        // names.
        float roll = random.method_43057();

        // Define rarity tiers with different chances
        // Higher chance of getting common/uncommon items, lower chance for better rarities
        if (roll < 0.40f) {
            // 40% chance for common
            return CustomRarityManager.getRarity("common");
        } else if (roll < 0.65f) {
            // 25% chance for uncommon
            return CustomRarityManager.getRarity("uncommon");
        } else if (roll < 0.80f) {
            // 15% chance for rare
            return CustomRarityManager.getRarity("rare");
        } else if (roll < 0.90f) {
            // 10% chance for epic
            return CustomRarityManager.getRarity("epic");
        } else if (roll < 0.99f) {
            // 9% chance for legendary
            return CustomRarityManager.getRarity("legendary");
        } else if (roll < 0.999f) {
            // 0.9% chance for exotic
            return CustomRarityManager.getRarity("exotic");
        } else {
            // 0.1% chance for mythic
            return CustomRarityManager.getRarity("mythic");
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);

        // Add the rarity tooltip
        CustomRarity rarity = RarityHelper.getCustomRarity(stack);
        if (rarity != null) {
            tooltip.add(class_2561.method_43470("Rarity: ").method_10852(rarity.getFormattedDisplayName()));
        }

        // Get the ArtifactComponent from the registry
        class_2960 id = class_2378.field_11142.method_10221(this);
        ToolComponent component = CompositeToolSystem.getComponent(id);

        // The multiplied path is taken only when the stack has a rarity. Its header is printed
        // only if at least one bonus remains.
        if (component instanceof ArtifactComponent artifactComponent && rarity != null) {
            // Get the stat bonuses from the component modified by the rarity
            JsonObject multipliedBonuses = artifactComponent.getMultipliedStatBonuses(rarity);

            if (!multipliedBonuses.entrySet().isEmpty()) {
                tooltip.add(class_2561.method_43470("Stat Bonuses:").method_10862(class_2583.field_24360.method_10977(class_124.field_1075)));

                for (Map.Entry<String, JsonElement> entry : multipliedBonuses.entrySet()) {
                    String statName = formatStatName(entry.getKey());
                    // Each bonus must be a JSON number, since Gson's getAsFloat throws on other
                    // values.
                    float value = entry.getValue().getAsFloat();
                    tooltip.add(class_2561.method_43470(" • " + statName + ": +" + formatFloat(value))
                            .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)));
                }
            }
        } else if (component != null) {
            // Otherwise show the component's base stat bonuses
            JsonObject properties = component.getProperties();

            // Without stat_bonuses in the properties, no header is printed at all.
            if (properties.has("stat_bonuses")) {
                JsonObject statBonuses = properties.getAsJsonObject("stat_bonuses");

                tooltip.add(class_2561.method_43470("Stat Bonuses:").method_10862(class_2583.field_24360.method_10977(class_124.field_1075)));

                for (Map.Entry<String, JsonElement> entry : statBonuses.entrySet()) {
                    String statName = formatStatName(entry.getKey());
                    float value = entry.getValue().getAsFloat();

                    // Multiply by the rarity multiplier if available
                    if (rarity != null) {
                        // Each tier adds half the base value. Tier 2 gives 1 + 2 * 0.5 = 2.0, so a
                        // bonus of 3 shows as +6.
                        float multiplier = 1.0f + (rarity.getTier() * 0.5f);
                        value = value * multiplier;
                    }

                    tooltip.add(class_2561.method_43470(" • " + statName + ": +" + formatFloat(value))
                            .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)));
                }
            }
        }
    }

    private String formatStatName(String statKey) {
        return switch (statKey) {
            case "health" -> "Health";
            case "health_regen" -> "Health Regen";
            case "defense" -> "Defense";
            case "strength" -> "Strength";
            case "abstraction" -> "Abstraction";
            case "ability_damage" -> "Ability Damage";
            case "mobility" -> "Mobility";
            // Keys not listed here have underscores turned into spaces before
            // capitalizeFirstLetter.
            default -> capitalizeFirstLetter(statKey.replace("_", " "));
        };
    }

    public ArtifactComponent.ArtifactType getArtifactType() {
        return artifactType;
    }
}
