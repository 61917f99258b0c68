/*
 * Defines a hammer item whose tier, clamped to 1 through 3, decides its tooltip lines, a quality
 * bonus and which material names it accepts. The tier is fixed in the constructor and read by
 * every other method, so the tooltip percentages and getQualityModifier stay in step: 15% for tier
 * 2, 30% for tier 3. Each hit on a mob costs the hammer two durability.
 */
package net.renlavik.apcraft.item.custom;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

public class ForgingHammerItem extends class_1831 {
    private final int hammerTier;
    
    public ForgingHammerItem(class_1832 toolMaterial, int attackDamage, float attackSpeed, 
                            int hammerTier, class_1792.class_1793 settings) {
        super(toolMaterial, settings);
        // Clamps out-of-range tiers, so 0 becomes 1 and 5 becomes 3. The switches below therefore
        // only ever see 1, 2 or 3.
        this.hammerTier = Math.max(1, Math.min(3, hammerTier)); // Ensure tier is 1-3
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        
        // Add tooltip with tier information
        tooltip.add(class_2561.method_43470("Tier " + hammerTier + " Hammer")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)));
        tooltip.add(class_2561.method_43470("Use on a forge to shape tool components")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
        
        // Add tier-specific information
        switch(hammerTier) {
            case 1:
                tooltip.add(class_2561.method_43470("• Basic forging capability")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                break;
            case 2:
                tooltip.add(class_2561.method_43470("• Improved forging precision")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                tooltip.add(class_2561.method_43470("• +15% chance of higher quality result")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                break;
            case 3:
                tooltip.add(class_2561.method_43470("• Superior forging precision")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                tooltip.add(class_2561.method_43470("• +30% chance of higher quality result")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                tooltip.add(class_2561.method_43470("• Can forge special materials")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)));
                break;
        }
    }
    
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Each hit costs two durability. When the stack breaks, the callback reports the break for
        // the main-hand slot.
        stack.method_7956(2, attacker, (e) -> e.method_20235(class_1304.field_6173));
        return true;
    }

    public int getHammerTier() {
        return hammerTier;
    }
    
    /**
     * Returns quality modifier based on hammer tier for forging
     * This affects the chance of higher quality results
     */
    public float getQualityModifier() {
        // Because of the constructor clamp, the default branch is never reached. Tier 2 gives 0.15
        // and tier 3 gives 0.30, the same figures the tooltip shows.
        return switch(hammerTier) {
            case 1 -> 0.0f;
            case 2 -> 0.15f;
            case 3 -> 0.30f;
            default -> 0.0f;
        };
    }
    
    /**
     * Can this hammer work with specific materials
     */
    public boolean canWorkMaterial(String material) {
        // Basic materials all tiers can work
        if (material.equals("iron") || material.equals("whitesteel") || 
            material.equals("wood") || material.equals("stone")) {
            return true;
        }
        
        // Tier 2+ can work with gold and mastiff
        if (hammerTier >= 2 && (material.equals("gold") || material.equals("mastiff"))) {
            return true;
        }
        
        // Tier 3 can also work with the advanced materials
        if (hammerTier >= 3 && 
                (material.equals("netherite") || material.equals("diamond") || 
                 material.equals("ion") || material.equals("stormblade") || 
                 material.equals("ancient"))) {
            return true;
        }
        
        return false;
    }
}
