/*
 * Defines a flowing fluid with a still and a flowing variant that point at each other and share
 * one bucket and one block. The still variant always reports level 8 and the flowing one reads its
 * level from a state property. Each step of flow lowers the level by 1, so on level ground a flow
 * reaches 7 blocks out from its source. When the fluid is placed in the world, its fluid state
 * becomes CHARGED_WATER_FLUID_BLOCK with a matching level.
 */
package net.renlavik.apcraft.fluid;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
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
    protected boolean method_15737() {
        // Lets adjacent sources create new source blocks, as water does.
        return true;
    }

    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
        // Only a block that carries a block entity looks one up, so that entity's contents are
        // dropped too when the fluid washes the block away.
        class_2586 blockEntity = state.method_31709() ? world.method_8321(pos) : null;
        class_2248.method_9610(state, world, pos, blockEntity);
    }

    @Override
    public int method_15733(class_4538 world) {
        return 4;
    }

    @Override
    public int method_15739(class_4538 world) {
        return 1;
    }

    @Override
    public int method_15789(class_4538 world) {
        return 5;
    }

    @Override
    public boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        // Only a different fluid falling onto it from above may replace it; sideways flows and
        // charged water itself never do.
        return direction == class_2350.field_11033 && !(fluid instanceof ChargedWater);
    }

    @Override
    protected float method_15784() {
        return 100.0f;
    }

    @Override
    public class_2680 method_15790(class_3610 state) {
        // getBlockStateLevel turns the fluid's level into the block's LEVEL value; a still source,
        // for example, becomes level 0.
        return ModBlocks.CHARGED_WATER_FLUID_BLOCK.method_9564().method_11657(class_2741.field_12538, method_15741(state));
    }

    public static class Flowing extends ChargedWater {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            // Only the flowing form stores LEVEL; the still form has no such property and always
            // reports 8.
            builder.method_11667(field_15900);
        }

        @Override
        public int method_15779(class_3610 state) {
            // The stored level counts down from 7 beside the source to 1 at the far end of the
            // flow.
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    public static class Still extends ChargedWater {
        @Override
        public int method_15779(class_3610 state) {
            return 8;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }
}
