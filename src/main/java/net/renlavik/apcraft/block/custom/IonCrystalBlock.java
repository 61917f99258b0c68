/*
 * Defines a crystal block whose state carries FACING and WATERLOGGED, with one outline folded from
 * nineteen boxes and returned for every facing. Placement sets WATERLOGGED when the target
 * position already holds field_15910 or CHARGED_WATER_STILL, and method_9545 then reports
 * field_15910 for either. While waterlogged, each neighbor update schedules a field_15910 tick
 * whose delay depends on whether isChargedWaterNearby finds charged water in or beside the block.
 * method_9496 separately spawns field_11207 particles near the block center on some of its calls.
 */
package net.renlavik.apcraft.block.custom;

import java.util.stream.Stream;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.renlavik.apcraft.fluid.ModFluids;

import org.jetbrains.annotations.Nullable;

public class IonCrystalBlock extends class_2248 implements class_3737 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * The default state sets both properties registered in method_9515; method_9605 replaces only
     * WATERLOGGED, so FACING stays field_11043 unless something else changes it.
     */
    public IonCrystalBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(WATERLOGGED, false));
    }

    /**
     * Built once when the class loads: reduce folds the nineteen boxes pairwise with
     * class_259.method_1072 and class_247.field_1366, and get() cannot throw because the stream is
     * never empty. The central box reaches 22 on the y axis, the tallest of them.
     */
    private static final class_265 DEFAULT = Stream.of(
            // Central tall crystal
            class_2248.method_9541(7, 0, 7, 9, 22, 9),

            // Secondary smaller crystal on one side
            class_2248.method_9541(6, 0, 6, 8, 15, 8),

            // Another smaller crystal on the other side
            class_2248.method_9541(8, 0, 8, 10, 19, 10),

            // Extensions to create clusters
            class_2248.method_9541(8, 0, 6, 10, 9, 8),
            class_2248.method_9541(10, 0, 10, 12, 9, 12),
            class_2248.method_9541(4, 0, 4, 6, 9, 6),
            class_2248.method_9541(5, 0, 9, 7, 12, 11),
            class_2248.method_9541(7, 0, 10, 9, 12, 12),
            class_2248.method_9541(7, 0, 4, 9, 12, 6),
            class_2248.method_9541(4, 0, 8, 6, 5, 10),
            class_2248.method_9541(3, 0, 9, 5, 7, 11),
            class_2248.method_9541(10, 0, 5, 12, 14, 7),
            class_2248.method_9541(10, 0, 8, 11, 14, 9),
            class_2248.method_9541(5, 0, 11, 6, 14, 12),
            class_2248.method_9541(10, 0, 12, 11, 11, 13),
            class_2248.method_9541(12, 0, 6, 13, 11, 7),
            class_2248.method_9541(9, 0, 3, 10, 9, 4),
            class_2248.method_9541(5, 0, 7, 6, 7, 8),
            class_2248.method_9541(6, 0, 5, 7, 18, 6)
    ).reduce((s1, s2) -> class_259.method_1072(s1, s2, class_247.field_1366)).get();

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The switch has only a default branch, so every FACING value yields the same DEFAULT
        // shape.
        switch (state.method_11654(FACING)) {
            default -> {
                return DEFAULT;
            }
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, WATERLOGGED);
    }

    // Check if charged water is nearby
    private boolean isChargedWaterNearby(class_1936 world, class_2338 pos) {
        // Check the block itself
        if (world.method_8316(pos).method_39360(ModFluids.CHARGED_WATER_STILL)) {
            // The position itself is tested first, so a crystal sitting in charged water returns
            // at once without scanning neighbors.
            return true;
        }

        // Check adjacent blocks
        for (class_2350 dir : class_2350.values()) {
            // class_2350.values() covers every direction constant, so above and below are checked
            // along with the sides; the test matches CHARGED_WATER_STILL alone.
            class_2338 adjPos = pos.method_10093(dir);
            if (world.method_8316(adjPos).method_39360(ModFluids.CHARGED_WATER_STILL)) {
                return true;
            }
        }

        return false;
    }

    // Fluid handling
    @Override
    public class_3610 method_9545(class_2680 state) {
        // A crystal that is not waterlogged reports field_15906's default state; a waterlogged one
        // reports field_15910 even if it was placed in CHARGED_WATER_STILL.
        if (!state.method_11654(WATERLOGGED)) {
            return class_3612.field_15906.method_15785();
        } else {
            return class_3612.field_15910.method_15729(false);
        }
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only a waterlogged crystal schedules a fluid tick, for the field_15910 it reports: charged
        // water here or beside it selects CHARGED_WATER_STILL's delay, otherwise field_15910's own.
        if (state.method_11654(WATERLOGGED)) {
            // Check if charged water is now nearby
            if (isChargedWaterNearby(world, pos)) {
                world.method_39281(pos, class_3612.field_15910,
                        ModFluids.CHARGED_WATER_STILL.method_15789(world));
            } else {
                world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
            }
        }
        // The incoming state is passed to super unchanged; this override only adds the tick
        // scheduling.
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The fluid is read at the placement position before the state exists, e.g. placing into
        // CHARGED_WATER_STILL passes isValidFluid and yields WATERLOGGED true.
        class_3610 fluidState = ctx.method_8045().method_8316(ctx.method_8037());
        return this.method_9564().method_11657(WATERLOGGED, isValidFluid(fluidState));
    }

    private boolean isValidFluid(class_3610 state) {
        return state.method_39360(class_3612.field_15910) || state.method_39360(ModFluids.CHARGED_WATER_STILL);
    }

    // Occasionally emit a spark particle around the crystal
    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        if (random.method_43048(5) == 0) {
            // Each coordinate offsets the block center by (r - 0.5) * 0.8; for r = 0.75 that is
            // 0.5 + 0.25 * 0.8 = 0.7 past the block's corner coordinate.
            double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.8;
            double y = pos.method_10264() + 0.5 + (random.method_43058() - 0.5) * 0.8;
            double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.8;
            // Velocities use the same centering with a 0.02 factor, so r = 0 gives -0.01 on that
            // axis.
            world.method_8406(class_2398.field_11207, x, y, z,
                    (random.method_43058() - 0.5) * 0.02,
                    (random.method_43058() - 0.5) * 0.02,
                    (random.method_43058() - 0.5) * 0.02);
        }
    }
}
