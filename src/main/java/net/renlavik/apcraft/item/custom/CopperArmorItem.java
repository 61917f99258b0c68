/*
 * Armor item that passes material, slot and settings unchanged to class_1738 and adds no behaviour
 * of its own.
 */
package net.renlavik.apcraft.item.custom;

import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;

public class CopperArmorItem extends class_1738 {
	
	public CopperArmorItem(class_1741 material, class_1304 slot, class_1792.class_1793 settings) {
		super(material, slot, settings);
	}

}
