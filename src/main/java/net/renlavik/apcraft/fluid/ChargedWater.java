package net.renlavik.apcraft.fluid;

import net.minecraft.class_1792;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.item.ModItems;

/**
 * Charged water flows like water: a still source and its flowing form, picked up with
 * CHARGED_WATER_BUCKET and placed as CHARGED_WATER_FLUID_BLOCK.
 */
public abstract class ChargedWater extends class_3609 {
    @Override
    public class_3611 method_15751() {
        return ModFluids.CHARGED_WATER_FLOWING;
    }

    @Override
    public class_3611 method_15750() {
        return ModFluids.CHARGED_WATER_STILL;
    }

    @Override
    public class_1792 method_15774() {
        return ModItems.CHARGED_WATER_BUCKET;
    }

    @Override
    public int method_15789(class_4538 world) {
        return 5;
    }

    @Override
    public class_2680 method_15790(class_3610 state) {
        return ModBlocks.CHARGED_WATER_FLUID_BLOCK.method_9564().method_11657(class_2741.field_12538, method_15741(state));
    }

    public static class Flowing extends ChargedWater {
        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    public static class Still extends ChargedWater {
    }
}
