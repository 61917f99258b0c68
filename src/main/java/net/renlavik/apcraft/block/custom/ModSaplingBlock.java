/*
 * Passes a class_2647 generator and settings straight to class_2473, adding no behavior of its
 * own.
 */
package net.renlavik.apcraft.block.custom;

import net.minecraft.class_2473;
import net.minecraft.class_2647;
import net.minecraft.class_4970;

public class ModSaplingBlock extends class_2473 {
    public ModSaplingBlock(class_2647 generator, class_4970.class_2251 settings) {
        super(generator, settings);
    }
}
