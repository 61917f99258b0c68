/*
 * Hoe item whose constructor hands material, attack damage, attack speed and settings unchanged to
 * class_1794, adding nothing else.
 */
package net.renlavik.apcraft.item.custom;

import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1832;

public class CustomHoeItem extends class_1794 {
	public CustomHoeItem(class_1832 toolMaterial, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
		super(toolMaterial, attackDamage, attackSpeed, settings);
	}
}
