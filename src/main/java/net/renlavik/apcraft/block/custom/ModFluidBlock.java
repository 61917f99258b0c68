/*
 * Passes a class_3609 fluid and settings straight to class_2404, adding no behavior of its own.
 */
package net.renlavik.apcraft.block.custom;

import net.minecraft.class_2404;
import net.minecraft.class_3609;
import net.minecraft.class_4970;

public class ModFluidBlock extends class_2404 {
    public ModFluidBlock(class_3609 fluid, class_4970.class_2251 settings) {
        super(fluid, settings);
    }
}
