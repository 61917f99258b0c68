/*
 * Defines one item whose stats come from the "CompositeData" compound on each stack, not from the
 * item. createCompositeToolStack builds that compound from component ids through
 * CompositeToolSystem. It rolls a rarity from any artifact components, then adds rarity, max
 * durability, stats and a custom name to the stack. The tooltip, attribute modifiers, mining
 * speed, suitability, hit effects and display name each parse the compound again with
 * toolDataFromNbt on every call. When the compound is missing, they fall back to sword-like
 * defaults. Block effectiveness comes from matching the stored tool-type string against one block
 * tag per type.
 */
package net.renlavik.apcraft.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_5134;
import net.renlavik.apcraft.comptools.ArtifactComponent;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;
import net.renlavik.apcraft.comptools.ToolData;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.stats.StatsIntegration;
import net.renlavik.apcraft.stats.integration.ItemStatsHelper;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.RarityHelper;

public class CompositeToolItem extends class_1792 {
    
    /**
     * Fixed ids keep the two modifiers the same across calls, because getAttributeModifiers builds
     * new modifier objects on every call.
     */
    private static final UUID ATTACK_DAMAGE_MODIFIER_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    public CompositeToolItem(class_1792.class_1793 settings) {
        // The settings get 1000 through method_7895 before the parent sees them. A stack's own
        // maximum is the "Durability" in its "CompositeData" (CompositeToolDurabilityMixin).
        super(settings.method_7895(1000));
    }

    /**
     * Appends lines after the parent's: name, type, damage, speed, durability, stats, mining info,
     * effects and components. A stack without CompositeData gets only the red "Uncrafted Tool"
     * line.
     */
    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        
        class_2487 nbt = stack.method_7969();
        if(nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            // Component ids are read separately from ToolData and are used only for the advanced
            // component list.
            List<class_2960> components = CompositeToolSystem.getComponentsFromNbt(toolData);

            // Custom name if present
            if(data.hasCustomName()) {
                tooltip.add(class_2561.method_43470(data.getCustomName())
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true)));
            }

            // Tool type and stats
            tooltip.add(class_2561.method_43470("Type: " + capitalizeFirstLetter(data.getToolType()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
            
            tooltip.add(class_2561.method_43470("Attack Damage: " + formatFloat(data.getAttackDamage()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)));
            
            // The stored speed is an additive modifier, so 4.0 is added for display: a stored -2.4
            // shows as "1.6".
            tooltip.add(class_2561.method_43470("Attack Speed: " + formatFloat(4.0f + data.getAttackSpeed()))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)));
            
            tooltip.add(class_2561.method_43470("Durability: " + data.getDurability())
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            
            // Stats integration tooltips
            ItemStatsHelper.addStatsToTooltip(stack, tooltip);

            // Mining stats for non-swords
            if(!data.getToolType().equals("sword")) {
                // Only the exact string "sword" hides these two lines; any other type, even an
                // unrecognised one, shows them.
                tooltip.add(class_2561.method_43470("Mining Level: " + getMiningLevelName(data.getMiningLevel()))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
                tooltip.add(class_2561.method_43470("Mining Speed: " + formatFloat(data.getMiningSpeed()))
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1077)));
            }

            // Effects
            if(!data.getEffects().isEmpty()) {
                // The header prints whenever the map is non-empty, even if every value is zero or
                // below and no bullet follows it.
                tooltip.add(class_2561.method_43470("Effects:")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)));
                
                for(var entry : data.getEffects().entrySet()) {
                    if(entry.getValue() > 0) {
                        // Example: key "fire_damage" becomes "fire damage" before
                        // formatComponentName splits on "_", so it shows as "Fire damage",
                        // followed by the value to one decimal.
                        tooltip.add(class_2561.method_43470(" \u2022 " + formatEffectName(entry.getKey()) + 
                                " " + formatFloat(entry.getValue()))
                                .method_10862(class_2583.field_24360.method_10977(class_124.field_1078)));
                    }
                }
            }

            // Component list (shown with advanced tooltips)
            if(context.method_8035()) {
                // Each id is printed by its path only, so the namespace is dropped; a path
                // "iron_pick_head" shows as "Iron Pick Head".
                tooltip.add(class_2561.method_43470("Components:")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                
                for(class_2960 id : components) {
                    tooltip.add(class_2561.method_43470(" \u2022 " + formatComponentName(id.method_12832()))
                            .method_10862(class_2583.field_24360.method_10977(class_124.field_1063)));
                }
            } else {
                tooltip.add(class_2561.method_43470("Hold SHIFT for components")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
            }
        } else {
            tooltip.add(class_2561.method_43470("Uncrafted Tool")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)));
        }
    }

    @Override
    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1799 stack, class_1304 slot) {
        // Only slot field_6173 gets the tool's modifiers; every other slot gets whatever the
        // parent returns.
        if(slot != class_1304.field_6173) {
            return super.getAttributeModifiers(stack, slot);
        }
        
        class_2487 nbt = stack.method_7969();
        // These defaults apply when the stack has no CompositeData.
        float attackDamage = 1.0f;
        float attackSpeed = -2.4f; // Default sword-like speed
        
        if(nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            attackDamage = data.getAttackDamage();
            attackSpeed = data.getAttackSpeed();
        }

        ImmutableMultimap.Builder<class_1320, class_1322> builder = 
                ImmutableMultimap.builder();
        
        // Both values are added with operation field_6328, so the stored attack speed is an offset
        // rather than a final speed.
        builder.put(class_5134.field_23721,
                new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Tool attack damage",
                        attackDamage, class_1322.class_1323.field_6328));
        
        builder.put(class_5134.field_23723,
                new class_1322(ATTACK_SPEED_MODIFIER_ID, "Tool attack speed",
                        attackSpeed, class_1322.class_1323.field_6328));

        return builder.build();
    }

    @Override
    public float method_7865(class_1799 stack, class_2680 state) {
        class_2487 nbt = stack.method_7969();
        float miningSpeed = 1.0f;
        String toolType = "sword";
        
        if(nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            miningSpeed = data.getMiningSpeed();
            toolType = data.getToolType();
        }

        // Check if block is effective for this tool type
        boolean effective = false;
        // Each type checks exactly one tag, and the checks are the same as in isSuitableFor; a
        // change here needs the same change there.
        if(toolType.equals("pickaxe") && state.method_26164(class_3481.field_33715)) {
            effective = true;
        } else if(toolType.equals("axe") && state.method_26164(class_3481.field_33713)) {
            effective = true;
        } else if(toolType.equals("shovel") && state.method_26164(class_3481.field_33716)) {
            effective = true;
        } else if(toolType.equals("hoe") && state.method_26164(class_3481.field_33714)) {
            effective = true;
        }

        // Example: a pickaxe with speed 8.0 gets 8.0 on a block in field_33715 and 1.0 on a block
        // only in field_33713.
        return effective ? miningSpeed : 1.0f;
    }

    @Override
    public boolean isSuitableFor(class_1799 stack, class_2680 state) {
        class_2487 nbt = stack.method_7969();
        int miningLevel = 0;
        String toolType = "sword";
        
        if(nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            miningLevel = data.getMiningLevel();
            toolType = data.getToolType();
        }

        // Check tool type effectiveness
        boolean rightTool = false;
        if(toolType.equals("pickaxe") && state.method_26164(class_3481.field_33715)) {
            rightTool = true;
        } else if(toolType.equals("axe") && state.method_26164(class_3481.field_33713)) {
            rightTool = true;
        } else if(toolType.equals("shovel") && state.method_26164(class_3481.field_33716)) {
            rightTool = true;
        } else if(toolType.equals("hoe") && state.method_26164(class_3481.field_33714)) {
            rightTool = true;
        }

        // Check mining level
        int blockMiningLevel = getBlockMiningLevel(state);
        
        return rightTool && miningLevel >= blockMiningLevel;
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        // Durability is spent only where field_9236 is false, and only for blocks whose
        // method_26214 value isn't zero.
        if(!world.field_9236 && state.method_26214(world, pos) != 0.0F) {
            // The callback runs method_20235 on slot field_6173 when this damage breaks the stack.
            stack.method_7956(1, miner, entity -> entity.method_20235(class_1304.field_6173));
        }
        return true;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Every hit costs one point on both sides, with no field_9236 check, and then the
        // component effects are applied.
        stack.method_7956(1, attacker, entity -> entity.method_20235(class_1304.field_6173));
        
        // Apply special effects based on components
        applyHitEffects(stack, target, attacker);
        
        return true;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);
    }

    // Helper methods for rarity integration...
    public static class_1799 createCompositeToolStack(List<class_2960> componentIds, Random random) {
        // An invalid component set returns the empty stack field_8037 before anything is rolled,
        // so the caller must check for an empty result.
        if (!CompositeToolSystem.canFormValidTool(componentIds)) {
            return class_1799.field_8037;
        }
        
        // One seed drawn from random gives both rolls below the same rarities.
        long seed = random.nextLong();
        ToolData data = CompositeToolSystem.buildCompositeTool(componentIds, new Random(seed));
        // A build that fails also yields the empty stack rather than a tool with no data.
        if (data == null) {
            return class_1799.field_8037;
        }

        // The item is always ModItems.COMPOSITE_TOOL; its behaviour comes entirely from the NBT
        // written below.
        class_1799 stack = new class_1799(ModItems.COMPOSITE_TOOL);
        
        // Check for artifacts to apply custom rarity
        CustomRarity finalRarity = determineToolRarity(componentIds, new Random(seed));
        
        class_2487 nbt = new class_2487();
        class_2487 toolDataNbt = CompositeToolSystem.toolDataToNbt(data, componentIds);
        nbt.method_10566("CompositeData", toolDataNbt);
        // method_7980 installs a fresh compound holding only CompositeData, so the rarity,
        // MaxDurability, stats and name writes must all come after this line.
        stack.method_7980(nbt);
        
        // Apply rarity system to composite tools
        if (finalRarity != null) {
            // Rarity is written only when at least one artifact component was present.
            RarityHelper.setCustomRarity(stack, finalRarity);
        }
        
        // Set initial durability
        stack.method_7974(0);
        // The ToolData durability is also copied into a top-level "MaxDurability" int, separate
        // from the value inside CompositeData.
        int maxDurability = data.getDurability();
        setToolMaxDurability(stack, maxDurability);
        
        // Enhance with stats system (pass quality bonus for better rewards)
        if (!stack.method_7960()) {
            // The bonus is between 0.0 and 1.0 at most and scales the stats enhancement.
            float qualityBonus = data != null ? calculateQualityBonus(data) : 0.0f;
            StatsIntegration.enhanceCompositeToolWithStats(stack, qualityBonus);
        }
        
        if(data.hasCustomName()) {
            // The custom name is applied last, after every other NBT write on the stack.
            stack.method_7977(class_2561.method_43470(data.getCustomName()));
        }
        
        return stack;
    }

    public static class_1799 createCompositeToolStack(List<class_2960> componentIds) {
        // Uses an unseeded Random, so repeated calls with the same ids can roll different tools
        // and rarities.
        return createCompositeToolStack(componentIds, new Random());
    }

    /**
     * Determine the rarity of a composite tool based on its components
     */
    private static CustomRarity determineToolRarity(List<class_2960> componentIds, Random random) {
        // Each artifact component rolls once from the shared Random in list order, so reordering
        // the ids changes the rolls. Non-artifact ids, and ids for which getComponent gives null,
        // are skipped. The strict comparison keeps the first of several equal tiers.
        CustomRarity highestRarity = null;
        int highestTier = -1;
        
        for (class_2960 componentId : componentIds) {
            ToolComponent component = CompositeToolSystem.getComponent(componentId);
            
            // Check if this component is an artifact with rarity rules
            if (component instanceof ArtifactComponent) {
                ArtifactComponent artifactComp = (ArtifactComponent) component;
                CustomRarity artifactRarity = artifactComp.rollRandomRarity(random);
                
                // Use the highest tier rarity found
                if (artifactRarity.getTier() > highestTier) {
                    highestTier = artifactRarity.getTier();
                    highestRarity = artifactRarity;
                }
            }
        }
        
        return highestRarity; // null if no artifacts found
    }

    /**
     * Calculate quality bonus for enhanced stats rewards
     */
    private static float calculateQualityBonus(ToolData data) {
        // Example: durability 1500, two effects and mining level 3 give 0.5 + 0.2 + 0.15 = 0.85.
        float bonus = 0.0f;
        
        // Higher durability = better quality
        if (data.getDurability() > 1000) {
            bonus += (data.getDurability() - 1000) * 0.001f;
        }
        
        // More effects = better quality
        bonus += data.getEffects().size() * 0.1f;
        
        // Higher mining level = better quality
        bonus += data.getMiningLevel() * 0.05f;
        
        // A tool with durability 2100 or more reaches the cap from durability alone.
        return Math.min(bonus, 1.0f); // Cap at 100% bonus
    }

    private static void setToolMaxDurability(class_1799 stack, int maxDurability) {
        // Store it in NBT
        class_2487 nbt = stack.method_7948();
        nbt.method_10569("MaxDurability", maxDurability);
    }

    private void applyHitEffects(class_1799 stack, class_1309 target, class_1309 attacker) {
        class_2487 nbt = stack.method_7969();
        // Stacks without CompositeData apply no effects; each remaining entry is handled on its
        // own, in the map's iteration order.
        if(nbt == null || !nbt.method_10545("CompositeData")) return;
        
        class_2487 toolData = nbt.method_10562("CompositeData");
        ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
        
        for(var entry : data.getEffects().entrySet()) {
            String effect = entry.getKey();
            float value = entry.getValue();
            
            // Keys not listed here are ignored. Artifact abilities are stored with an "ability_"
            // prefix and act like the bare effect.
            switch(effect.startsWith("ability_") ? effect.substring("ability_".length()) : effect) {
                case "fire_damage":
                    if(value > 0) {
                        // Example: value 2.5 passes 5 to method_5639.
                        target.method_5639((int)(value * 2.0f));
                    }
                    break;
                case "frost_damage":
                    if(value > 0) {
                        // Example: value 3 gives duration 180 and amplifier floor(1.5) = 1; the
                        // amplifier never goes above 3.
                        int duration = (int)(value * 20 * 3.0f);
                        int amplifier = (int)Math.min(3.0, Math.floor(value / 2.0f));
                        target.method_6092(new class_1293(
                                class_1294.field_5909, duration, amplifier));
                    }
                    break;
                case "poison_damage":
                    if(value > 0) {
                        // Example: value 4 gives duration 160 and amplifier floor(1.33) = 1; the
                        // amplifier is capped at 2.
                        int duration = (int)(value * 20 * 2.0f);
                        int amplifier = (int)Math.min(2.0, Math.floor(value / 3.0f));
                        target.method_6092(new class_1293(
                                class_1294.field_5899, duration, amplifier));
                    }
                    break;
                case "life_steal":
                    // Heals the attacker by half the value, so value 4 gives 2.0; this happens
                    // only when the attacker is a class_1657.
                    if(value > 0 && attacker instanceof class_1657) {
                        float healAmount = value * 0.5f;
                        attacker.method_6025(healAmount);
                    }
                    break;
                case "cleave_damage":
                    if(value > 0 && !attacker.field_6002.field_9236) {
                        // No area damage is applied
                    }
                    break;
                case "knockback":
                    break;
            }
        }
    }

    private int getBlockMiningLevel(class_2680 state) {
        // Tags are checked from highest to lowest, so a block in several tags gets the highest
        // level; untagged blocks need level 0.
        if(state.method_26164(class_3481.field_33717)) return 3;
        if(state.method_26164(class_3481.field_33718)) return 2;
        if(state.method_26164(class_3481.field_33719)) return 1;
        return 0;
    }

    private String getMiningLevelName(int level) {
        // Levels 0 to 4 have names; negative or higher levels show "Unknown".
        return switch(level) {
            case 0 -> "Wood";
            case 1 -> "Stone";
            case 2 -> "Iron";
            case 3 -> "Diamond";
            case 4 -> "Netherite";
            default -> "Unknown";
        };
    }

    private String capitalizeFirstLetter(String input) {
        // Returns null or empty input unchanged and upper-cases only the first character, leaving
        // the rest as is.
        if(input == null || input.isEmpty()) return input;
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }

    private String formatComponentName(String path) {
        // Splits on "_" and capitalises each part; consecutive underscores produce an empty part
        // and therefore an extra space.
        String[] parts = path.split("_");
        StringBuilder result = new StringBuilder();
        for(String part : parts) {
            if(result.length() > 0) {
                result.append(" ");
            }
            result.append(capitalizeFirstLetter(part));
        }
        return result.toString();
    }

    private String formatEffectName(String effect) {
        return formatComponentName(effect.replace("_", " "));
    }

    private String formatFloat(float value) {
        // Rounds to one decimal, so 1.25 shows as "1.2" or "1.3" depending on float precision. It
        // uses the default locale, so the separator may be a comma.
        return String.format("%.1f", value);
    }

    // Item properties
    @Override
    public boolean method_7870(class_1799 stack) {
        return true; // Composite tools always have enchantment glint
    }

    @Override
    public int method_7837() {
        return 10; // Decent enchantability for composite tools
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if(nbt != null && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            
            if(data.hasCustomName()) {
                return class_2561.method_43470(data.getCustomName());
            } else {
                return class_2561.method_43470(capitalizeFirstLetter(data.getToolType()));
            }
        }
        return super.method_7864(stack);
    }


}
