/*
 * Defines a plain item whose durability, enchantability and repair ingredient all come from the
 * tool material given to the constructor. The material is kept so these overrides and getMaterial
 * can read it. criticalAttack is a hook that subclasses may override to return an attack type.
 */
package net.renlavik.apcraft.item.custom;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.renlavik.apcraft.abilities.abilityUtil.Weapons.weaponAttackType;

public class SpecialToolItem extends class_1792 {
    private final class_1832 material;
    
    public SpecialToolItem(class_1832 material, class_1792.class_1793 settings) {
        // The material's durability is set on the settings before they reach the superclass, so
        // the item's maximum damage comes from the material.
        super(settings.method_7898(material.method_8025()));
        this.material = material;
    }
    
    public class_1832 getMaterial() {
        return this.material;
    }
    
    @Override
    public int method_7837() {
        return this.material.method_8026();
    }
    
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // An ingredient that matches the material's repair ingredient allows repair. Otherwise the
        // superclass decides.
        return this.material.method_8023().method_8093(ingredient) || super.method_7878(stack, ingredient);
    }
    
    // Critical attack type of this tool; none by default
    public weaponAttackType criticalAttack() {
        return null;
    }
}
