/*
 * Checks the CHARGED_WATER fluid. Before each test a walled stone basin is built, the player
 * empties a charged water bucket into its centre while looking down, and 60 ticks let the water
 * spread. The tests then read fluid levels and blocks in the basin, the client tint of the flowing
 * form, and whether an ion crystal placed in the source or in the flow comes out waterlogged.
 * After each test the floor layer and the wall layer are set back to class_2246.field_10124.
 */
package net.renlavik.apcraft.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3965;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.custom.IonCrystalBlock;
import net.renlavik.apcraft.item.ModItems;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChargedWaterTest {
    // a 5x5 stone floor at y 70 around (7200, 0), walled in at y 71
    private static final class_2338 CENTRE = new class_2338(7200, 71, 0);
    /**
     * Set in the setup method and used by fluid, place and the cleanup, so those helpers only work
     * after setup has run.
     */
    private Launcher game;

    @BeforeEach
    void buildBasinAndPourTheBucket() {
        game = TestGame.get();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // dx and dz run from -3 to 3, so the floor is 7x7 including the ring under the
                // wall. The ring where |dx| or |dz| is 3 also gets a wall block at CENTRE's
                // height, which leaves 5x5 open.
                game.world.method_8652(CENTRE.method_10069(dx, -1, dz), class_2246.field_10340.method_9564(), 3);
                if (Math.abs(dx) == 3 || Math.abs(dz) == 3) {
                    game.world.method_8652(CENTRE.method_10069(dx, 0, dz), class_2246.field_10340.method_9564(), 3);
                }
            }
        }
        // the player stands above the centre looking straight down and empties the bucket
        class_243 was = game.player.method_19538();
        float pitch = game.player.method_36455();
        class_1799 held = game.player.method_6047();
        game.player.method_5814(7200.5, 72, 0.5);
        game.player.method_36457(90.0f);
        game.player.method_5673(class_1304.field_6173, new class_1799(ModItems.CHARGED_WATER_BUCKET));
        class_1271<class_1799> used = ModItems.CHARGED_WATER_BUCKET.method_7836(game.world, game.player, class_1268.field_5808);
        // The bucket must come back as class_1802.field_8550, which shows that the pour went
        // through.
        assertSame(class_1802.field_8550, used.method_5466().method_7909());
        game.player.method_5673(class_1304.field_6173, held);
        game.player.method_36457(pitch);
        game.player.method_5814(was.field_1352, was.field_1351, was.field_1350);
        // Sixty ticks let the flow settle before any level is read.
        for (int i = 0; i < 60; i++) {
            game.tick();
        }
    }

    @AfterEach
    void clearBasin() {
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // dy -1 and 0 cover the floor and the layer holding both the wall and the spread
                // fluid, so no charged water is left behind.
                for (int dy = -1; dy <= 0; dy++) {
                    game.world.method_8652(CENTRE.method_10069(dx, dy, dz), class_2246.field_10124.method_9564(), 16);
                }
            }
        }
    }

    private class_3610 fluid(int dx, int dz) {
        return game.world.method_8316(CENTRE.method_10069(dx, 0, dz));
    }

    @Test
    void chargedWaterPouredFromItsBucketSpreadsOneLevelThinnerPerBlock() {
        assertTrue(fluid(0, 0).method_39360(ModFluids.CHARGED_WATER_STILL));
        assertSame(ModBlocks.CHARGED_WATER_FLUID_BLOCK, game.world.method_8320(CENTRE).method_26204());
        assertTrue(fluid(1, 0).method_39360(ModFluids.CHARGED_WATER_FLOWING));
        // Levels fall by one per block of path from the source at 8. At (1,0) the level is 8 - 1 =
        // 7, at (0,-2) it is 8 - 2 = 6, and at (2,2), four steps away, it is 8 - 4 = 4.
        assertEquals(7, fluid(1, 0).method_15761());
        assertEquals(6, fluid(0, -2).method_15761());
        assertEquals(4, fluid(2, 2).method_15761());
        // the wall holds it
        assertTrue(game.world.method_8316(CENTRE.method_10069(4, 0, 0)).method_15769());
        // both forms are drawn with the charged tint
        assertEquals(0x78f4ff, FluidRenderHandlerRegistry.INSTANCE.get(ModFluids.CHARGED_WATER_FLOWING)
                .getFluidColor(game.clientWorld, CENTRE, fluid(1, 0)));
    }

    @Test
    void anIonCrystalPlacedInTheSourceIsWaterloggedButNotInAFlow() {
        // At CENTRE the crystal replaces the source and must be WATERLOGGED. One block along z it
        // replaces flowing fluid and must not be.
        assertTrue(place(CENTRE).method_11654(IonCrystalBlock.WATERLOGGED));
        assertFalse(place(CENTRE.method_10069(0, 0, 1)).method_11654(IonCrystalBlock.WATERLOGGED));
    }

    private class_2680 place(class_2338 pos) {
        class_1799 held = game.player.method_6047();
        game.player.method_5673(class_1304.field_6173, new class_1799(ModBlocks.ION_CRYSTALS));
        // The hit vector is the block's centre, and the state read back afterwards at pos is
        // whatever the placement left there.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        ModBlocks.ION_CRYSTALS.method_8389().method_7884(new class_1838(game.player, class_1268.field_5808, hit));
        // The held stack is restored, so placing a crystal leaves the player's hand as it was.
        game.player.method_5673(class_1304.field_6173, held);
        return game.world.method_8320(pos);
    }
}
