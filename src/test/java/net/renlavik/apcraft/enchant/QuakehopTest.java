/*
 * Checks that boots with QUAKEHOP at level 3 reward a jump made soon after landing with horizontal
 * speed, and give none to a jump made after a longer wait. The helper runs one land, wait and jump
 * cycle and measures the speed from the velocity's x and z parts. The test calls it three times in
 * order, and only the second and third results are checked.
 */
package net.renlavik.apcraft.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.item.ModItems;

import org.junit.jupiter.api.Test;

class QuakehopTest {
    /** The player lands (one tick on the ground), waits, then jumps from standstill; returns the horizontal speed. */
    private static double landAndJump(Launcher game, long waitMs) throws InterruptedException {
        class_3222 player = game.player;
        player.method_24830(true);
        game.tick();
        Thread.sleep(waitMs);
        // Velocity is zeroed before the jump, so any horizontal speed measured afterwards comes
        // from the enchantment and not from an earlier cycle.
        player.method_18800(0, 0, 0);
        player.method_6043();
        player.method_24830(false);
        game.tick(); // in the air
        class_243 v = player.method_18798();
        // Height is ignored: a velocity of (0.3, 0.42, 0.4) gives hypot(0.3, 0.4) = 0.5.
        return Math.hypot(v.field_1352, v.field_1350);
    }

    @Test
    void aJumpSoonAfterLandingGainsSpeedAndALateOneDoesNot() throws InterruptedException {
        Launcher game = TestGame.get();
        class_3222 player = game.player;
        class_1799 boots = new class_1799(ModItems.COPPER_BOOTS);
        boots.method_7978(ModEnchantments.QUAKEHOP, 3);
        player.method_5673(class_1304.field_6166, boots);
        player.method_36456(0.0F);
        player.method_36457(0.0F);
        try {
            landAndJump(game, 0); // the first jump only starts the timing
            double soon = landAndJump(game, 150);
            double late = landAndJump(game, 450);
            assertTrue(soon > 0.1, "soon: " + soon);
            assertEquals(0.0, late, 1e-9);
        } finally {
            // The boots come off and the player is left still and grounded, so later code starts
            // from a plain player.
            player.method_5673(class_1304.field_6166, class_1799.field_8037);
            player.method_18800(0, 0, 0);
            player.method_24830(true);
        }
    }
}
