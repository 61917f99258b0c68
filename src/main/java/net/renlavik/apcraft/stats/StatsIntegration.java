package net.renlavik.apcraft.stats;

import java.util.Objects;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.item.v1.ModifyItemAttributeModifiersCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.client.ClientPlayerStats;
import net.renlavik.apcraft.stats.client.StatsHudOverlay;
import net.renlavik.apcraft.stats.integration.ItemStatsHelper;
import net.renlavik.apcraft.stats.networking.StatsNetworking;

/**
 * Main integration class for the stats system.
 * This provides easy integration with existing APCraft features.
 */
public class StatsIntegration {

    // UUID for weapon strength modifiers
    private static final UUID WEAPON_STRENGTH_UUID = UUID.fromString("550e8400-e29b-41d4-a716-446655440010");

    /**
     * Initialize the stats system (call this in your mod's onInitialize)
     */
    public static void initialize() {
        Apcraft.LOGGER.info("Initializing APCraft Stats Integration");

        // Initialize core systems
        StatsManager.initialize();

        // Register item attribute modifiers
        registerItemAttributeModifiers();

        Apcraft.LOGGER.info("APCraft Stats Integration initialized");
    }

    /**
     * Initialize client-side stats features
     */
    @Environment(EnvType.CLIENT)
    public static void initializeClient() {
        Apcraft.LOGGER.info("Initializing APCraft Stats Integration (Client)");

        // Initialize client systems
        StatsManager.initializeClient();
        StatsHudOverlay.initialize();

        // Register tick event to request stats when needed
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Request stats if we don't have them yet
            if (client.field_1724 != null && !ClientPlayerStats.hasReceivedStats()) {
                // This runs on every client tick. Until ClientPlayerStats reports stats as
                // received, each tick that passes the check sends another request, so several can
                // go out before the first reply arrives.
                StatsNetworking.requestStatsFromServer();
            }
        });

        Apcraft.LOGGER.info("APCraft Stats Integration (Client) initialized");
    }

    /**
     * Register attribute modifiers for items
     */
    private static void registerItemAttributeModifiers() {
        ModifyItemAttributeModifiersCallback.EVENT.register((stack, slot, attributeModifiers) -> {
            // Only this one slot receives the modifier; for every other slot the attribute map is
            // left untouched.
            if (slot != class_1304.field_6173) {
                return;
            }

            StatModifiers stats = ItemStatsHelper.getStatsFromItem(stack);

            // Add strength bonus for weapons - this will show in vanilla item tooltips
            if (stats.getStrengthBonus() != 0) {
                // A zero strength bonus adds nothing. The modifier always carries
                // WEAPON_STRENGTH_UUID, so every stack's strength modifier has the same
                // identifier.
                attributeModifiers.put(class_5134.field_23721,
                        new class_1322(
                                WEAPON_STRENGTH_UUID,
                                "Strength",
                                stats.getStrengthBonus(),
                                class_1322.class_1323.field_6328
                        )
                );
            }
        });
    }

    /**
     * Add stats to an existing item (for retroactive enhancement)
     */
    public static void addBasicStatsToItem(class_1799 stack, float health, float defense, float strength) {
        // Only health, defense and strength are set, and every other stat keeps its default.
        StatModifiers stats = ItemStatsHelper.builder()
                .health(health)
                .defense(defense)
                .strength(strength)
                .build();

        ItemStatsHelper.addStatsToItem(stack, stats);
    }

    /**
     * Create a test item with stats for debugging
     */
    public static class_1799 createTestStatItem(class_1799 baseStack, String statType) {
        // Stats are added to result, the stack method_7972 returned, not to baseStack directly.
        class_1799 result = baseStack.method_7972();

        // Matching ignores case, so "Warrior" and "WARRIOR" both pick the warrior set, and any
        // unlisted name gets the default. A null statType throws NullPointerException.
        StatModifiers stats = switch (statType.toLowerCase()) {
            case "warrior" -> ItemStatsHelper.Examples.beginnerWarrior();
            case "mage" -> ItemStatsHelper.Examples.advancedMage();
            case "tank" -> ItemStatsHelper.Examples.tankArmor();
            case "speed" -> ItemStatsHelper.Examples.speedRunner();
            default -> ItemStatsHelper.builder().health(1.0f).strength(0.1f).build();
        };

        ItemStatsHelper.addStatsToItem(result, stats);
        return result;
    }

    /**
     * Enhance composite tools with base stats plus bonuses from their composite effects
     */
    public static void enhanceCompositeToolWithStats(class_1799 toolStack, float qualityBonus) {
        // In this case the method returns before any stats are built, so nothing is written to the
        // stack.
        if (toolStack.method_7960()) {
            return;
        }

        // Create base stats - tools get strength and some health
        StatModifiers baseStats = ItemStatsHelper.builder()
                .strength(0.05f + (qualityBonus * 0.02f)) // Base strength from tool
                .build();

        // Add some health bonus if it's a high-tier tool
        if (toolStack.method_7936() > 1500) { // Diamond+ tools
            // Quality scales both bonuses. With qualityBonus 4, strength is 0.05 + 0.08 = 0.13,
            // and past the 1500 check health is 1.0 + 2.0 = 3.0.
            baseStats.addHealthBonus(1.0f + (qualityBonus * 0.5f));
        }

        // Apply effects stored in the composite tool data
        enhanceWithCompositeEffects(toolStack, baseStats);

        // Composite effects are added into baseStats first, so they stack on top of the base
        // values before the single write to the stack.
        ItemStatsHelper.addStatsToItem(toolStack, baseStats);
    }

    /**
     * Enhance stats based on composite tool effects
     */
    private static void enhanceWithCompositeEffects(class_1799 toolStack, StatModifiers stats) {
        class_2487 nbt = toolStack.method_7969();
        // Each level is checked in turn; if the tag, CompositeData or Effects is missing, stats
        // are left unchanged.
        if (nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");

            if (toolData.method_10545("Effects")) {
                class_2487 effects = toolData.method_10562("Effects");

                // Convert composite effects to stat bonuses
                for (String effectName : effects.method_10541()) {
                    float effectValue = effects.method_10583(effectName);

                    // Convert special stat effects
                    if (effectName.startsWith("stat_")) {
                        // For example, stat_health becomes health and stat_crit_damage becomes
                        // crit_damage.
                        String statType = effectName.substring(5); // Remove "stat_" prefix
                        applyStatBonus(statType, effectValue, stats);
                    } else {
                        // Convert regular composite effects to stat bonuses
                        convertEffectToStatBonus(effectName, effectValue, stats);
                    }
                }
            }
        }
    }

    /**
     * Apply a stat bonus from a special stat effect
     */
    private static void applyStatBonus(String statType, float value, StatModifiers stats) {
        // Names outside this list match no case and are ignored without error. Effects only ever
        // add to bonuses, and no multiplier can be reached from here.
        switch (statType) {
            case "health" -> stats.addHealthBonus(value);
            case "defense" -> stats.addDefenseBonus(value);
            case "strength" -> stats.addStrengthBonus(value);
            case "abstraction" -> stats.addAbstractionBonus(value);
            case "ability_damage" -> stats.addAbilityDamageBonus(value);
            case "mobility" -> stats.addMobilityBonus(value);
            case "health_regen" -> stats.addHealthRegenBonus(value);
            case "crit_damage" -> stats.addCritDamageBonus(value);
            case "movement_speed" -> stats.addMovementSpeedBonus(value);
            case "jump_height" -> stats.addJumpHeightBonus(value);
            case "swim_speed" -> stats.addSwimSpeedBonus(value);
        }
    }

    /**
     * Convert composite effects to stat bonuses (no regular effect maps to a stat yet)
     */
    private static void convertEffectToStatBonus(String effectName, float value, StatModifiers stats) {
        Objects.requireNonNull(effectName);
    }

    /**
     * Get debug information about the stats system
     */
    public static String getDebugInfo() {
        StringBuilder info = new StringBuilder();
        info.append("=== APCraft Stats System Debug ===\n");
        info.append(StatsManager.getDebugInfo()).append("\n");

        // ClientPlayerStats and StatsHudOverlay are consulted only when the environment type is
        // client.
        if (EnvType.CLIENT == FabricLoader.getInstance().getEnvironmentType()) {
            info.append("Client Stats: ");
            if (ClientPlayerStats.hasReceivedStats()) {
                info.append(ClientPlayerStats.getDisplayString());
            } else {
                info.append("Not loaded");
            }
            info.append("\n");

            info.append("HUD Enabled: ").append(StatsHudOverlay.isEnabled()).append("\n");
        }

        return info.toString();
    }
}
