package net.renlavik.apcraft.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3614;
import net.minecraft.class_5134;
import net.renlavik.apcraft.block.ModBlocks;

import org.spongepowered.include.com.google.common.collect.Sets;

/**
 * Defines a tool that acts as axe, hoe and shovel in one: it mines a broad set of materials and
 * listed blocks at its tool material's speed, strips logs, tills soil and makes paths.
 * Right-clicking a block always tries stripping first, then tills if the player is sneaking, and
 * otherwise turns the block into a path using PATH_STATES. Every successful world change runs on
 * the server only, costs one durability when a player is present, and uses the same block-update
 * flag value. The two static tables are filled once when the class loads and are shared by all
 * instances.
 */
public class MultitoolItem extends class_1831 {
    // Blocks this tool mines efficiently regardless of their material
    private static final Set<class_2248> EFFECTIVE_BLOCKS = Sets.newHashSet();
    
    // Shovel path states
    private static final Map<class_2248, class_2680> PATH_STATES = Maps.newHashMap();
    
    static {
        // The six log blocks that tryStrip handles also appear in this list, so the tool mines
        // them at full speed whatever their material.
        EFFECTIVE_BLOCKS.addAll(Arrays.asList(
            class_2246.field_10340, class_2246.field_10445, class_2246.field_28888, class_2246.field_10418,
            class_2246.field_10212, class_2246.field_10571, class_2246.field_10442, class_2246.field_10013,
            class_2246.field_10090, class_2246.field_10080, class_2246.field_27120, class_2246.field_22109,
            ModBlocks.ION_CRYSTALS, ModBlocks.ION_BLOCK,
            class_2246.field_10431, class_2246.field_10037, class_2246.field_10511, class_2246.field_10306,
            class_2246.field_10533, class_2246.field_10010, class_2246.field_10161, class_2246.field_9975,
            class_2246.field_10148, class_2246.field_10334, class_2246.field_10218, class_2246.field_10075,
            class_2246.field_10566, class_2246.field_10219, class_2246.field_10102, class_2246.field_10255,
            class_2246.field_10477, class_2246.field_10491, class_2246.field_10460
        ));
        
        // All five source blocks map to the same default state of class_2246.field_10194, which is
        // also one of the blocks tryTill accepts.
        PATH_STATES.put(class_2246.field_10219, class_2246.field_10194.method_9564());
        PATH_STATES.put(class_2246.field_10566, class_2246.field_10194.method_9564());
        PATH_STATES.put(class_2246.field_10520, class_2246.field_10194.method_9564());
        PATH_STATES.put(class_2246.field_10253, class_2246.field_10194.method_9564());
        PATH_STATES.put(class_2246.field_10402, class_2246.field_10194.method_9564());
    }
    
    private final float attackDamage;
    private final float attackSpeed;
    
    public MultitoolItem(class_1832 toolMaterial, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(toolMaterial, settings);
        // The stored damage already includes the tool material's bonus, so the attribute modifier
        // below needs no further sum.
        this.attackDamage = attackDamage + toolMaterial.method_8028();
        this.attackSpeed = attackSpeed;
    }

    @Override
    public float method_7865(class_1799 stack, class_2680 state) {
        // Every matching branch returns the same material speed; anything that matches none of
        // them is mined at the plain 1.0 rate.
        class_3614 material = state.method_26207();
        class_2248 block = state.method_26204();
        
        // Materials the tool is effective on
        if (material == class_3614.field_15914 || 
            material == class_3614.field_15953 || 
            material == class_3614.field_15949) {
            return this.method_8022().method_8027();
        }
        
        else if (material == class_3614.field_15932 || material == class_3614.field_22223) {
            return this.method_8022().method_8027();
        }
        
        else if (material == class_3614.field_15941 || 
                 material == class_3614.field_15948 || 
                 material == class_3614.field_15934 || 
                 material == class_3614.field_27890 || 
                 material == class_3614.field_15916) {
            return this.method_8022().method_8027();
        }
        
        // Handle specific blocks
        else if (EFFECTIVE_BLOCKS.contains(block)) {
            return this.method_8022().method_8027();
        }
        
        return 1.0f;
    }

    @Override
    public boolean method_7856(class_2680 state) {
        // The mining level comes from the tool material. The block checks below run from the
        // highest level needed to the lowest.
        int miningLevel = this.method_8022().method_8024();
        
        // Check for blocks that need level 3
        if (state.method_27852(class_2246.field_10540) && miningLevel < 3) {
            // Below level 3 this returns false; at level 3 or above the block drops through to the
            // general material check at the end.
            return miningLevel >= 3;
        }
        
        // Check for blocks that need level 2
        if (state.method_27852(class_2246.field_10201) || state.method_27852(class_2246.field_10442) ||
            state.method_27852(class_2246.field_10013) || state.method_27852(class_2246.field_10234) ||
            state.method_27852(class_2246.field_10205) || state.method_27852(class_2246.field_10571) ||
            state.method_27852(class_2246.field_10080)) {
            return miningLevel >= 2;
        }
        
        // Check for blocks that need level 1
        if (state.method_27852(class_2246.field_10085) || state.method_27852(class_2246.field_10212) ||
            state.method_27852(class_2246.field_10441) || state.method_27852(class_2246.field_10090)) {
            return miningLevel >= 1;
        }
        
        // General material check
        class_3614 material = state.method_26207();
        // Blocks outside the three level lists are harvestable only if their material is one of
        // those the speed method accepts, or if the block is listed in EFFECTIVE_BLOCKS.
        return material == class_3614.field_15914 || 
               material == class_3614.field_15953 || 
               material == class_3614.field_15932 ||
               material == class_3614.field_22223 || 
               material == class_3614.field_15941 ||
               material == class_3614.field_15948 || 
               material == class_3614.field_15934 || 
               material == class_3614.field_27890 || 
               material == class_3614.field_15916 ||
               EFFECTIVE_BLOCKS.contains(state.method_26204());
    }
    
    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
        // Modifiers apply only in the main hand; every other slot gets an empty map.
        if (slot == class_1304.field_6173) {
            builder.put(class_5134.field_23721, new class_1322(
                    field_8006, "Tool modifier", this.attackDamage, class_1322.class_1323.field_6328));
            builder.put(class_5134.field_23723, new class_1322(
                    field_8001, "Tool modifier", this.attackSpeed, class_1322.class_1323.field_6328));
        }
        return builder.build();
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        class_1657 player = context.method_8036();
        
        // Try axe functionality first (strip logs)
        if (tryStrip(context)) {
            // Stripping is tried first, whether or not the player sneaks, so a log is always
            // stripped and never tilled or turned into a path.
            return class_1269.method_29236(world.field_9236);
        }
        
        // Try hoe functionality
        if (player != null && player.method_5715()) {
            // When the player is sneaking and tilling fails, no path is tried, and the method ends
            // by returning class_1269.field_5811.
            if (tryTill(context)) {
                return class_1269.method_29236(world.field_9236);
            }
        } else {
            // Default shovel functionality: making paths
            class_2680 pathState = PATH_STATES.get(state.method_26204());
            if (pathState != null) {
                // The sound plays on both sides, but the block change and the durability cost
                // below happen only on the server.
                world.method_8396(player, pos, class_3417.field_14616, class_3419.field_15245, 1.0F, 1.0F);
                if (!world.field_9236) {
                    world.method_8652(pos, pathState, 11);
                    if (player != null) {
                        context.method_8041().method_7956(1, player, (p) -> p.method_20236(context.method_20287()));
                    }
                }
                return class_1269.method_29236(world.field_9236);
            }
        }
        
        return class_1269.field_5811;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, (e) -> e.method_20235(class_1304.field_6173));
        return true;
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        // Blocks whose hardness is 0 cost no durability; every other block mined on the server
        // costs one.
        if (!world.field_9236 && state.method_26214(world, pos) != 0.0F) {
            stack.method_7956(1, miner, (e) -> e.method_20235(class_1304.field_6173));
        }
        return true;
    }

    private boolean tryTill(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 blockState = world.method_8320(pos);
        class_2680 tilledState = null;
        
        if (blockState.method_27852(class_2246.field_10219) || 
            blockState.method_27852(class_2246.field_10194) || 
            blockState.method_27852(class_2246.field_10566) || 
            blockState.method_27852(class_2246.field_10253)) {
            
            class_2338 upPos = pos.method_10084();
            // Tilling needs an air block directly above. Otherwise tilledState stays null and the
            // method returns false.
            if (world.method_8320(upPos).method_26215()) {
                tilledState = class_2246.field_10362.method_9564();
            }
        }
        
        if (tilledState != null) {
            // This returns true on the client too, so both sides report success together while
            // only the server changes the block.
            world.method_8396(context.method_8036(), pos, class_3417.field_14846, class_3419.field_15245, 1.0F, 1.0F);
            if (!world.field_9236) {
                world.method_8652(pos, tilledState, 11);
                if (context.method_8036() != null) {
                    context.method_8041().method_7956(1, context.method_8036(), (p) -> p.method_20236(context.method_20287()));
                }
            }
            return true;
        }
        
        return false;
    }

    private boolean tryStrip(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 blockState = world.method_8320(pos);
        class_2248 strippedBlock = null;
        
        // Get stripped version based on block type
        if (blockState.method_27852(class_2246.field_10431)) {
            strippedBlock = class_2246.field_10519;
        } else if (blockState.method_27852(class_2246.field_10037)) {
            strippedBlock = class_2246.field_10436;
        } else if (blockState.method_27852(class_2246.field_10511)) {
            strippedBlock = class_2246.field_10366;
        } else if (blockState.method_27852(class_2246.field_10306)) {
            strippedBlock = class_2246.field_10254;
        } else if (blockState.method_27852(class_2246.field_10533)) {
            strippedBlock = class_2246.field_10622;
        } else if (blockState.method_27852(class_2246.field_10010)) {
            strippedBlock = class_2246.field_10244;
        }
        
        if (strippedBlock != null) {
            world.method_8396(context.method_8036(), pos, class_3417.field_14675, class_3419.field_15245, 1.0F, 1.0F);
            if (!world.field_9236) {
                // The axis property is copied from the old log, so a sideways log stays sideways
                // after stripping.
                world.method_8652(pos, strippedBlock.method_9564().method_11657(class_2465.field_11459,
                        blockState.method_11654(class_2465.field_11459)), 11);
                if (context.method_8036() != null) {
                    context.method_8041().method_7956(1, context.method_8036(), (p) -> p.method_20236(context.method_20287()));
                }
            }
            return true;
        }
        
        return false;
    }
}
