/*
 * Tests the STORMLORD sword enchantment at a fixed target, with the player moved 2 blocks along z
 * from it. A hit with the enchanted sword must deal more than 4 health beyond a plain hit. It must
 * also spawn bolts near the target, tagged with the wielder, and must not take the bolt's damage
 * from the wielder. A bolt spawned directly, with no caller, must still hurt the player. The hit
 * helper measures lost health on a fresh zombie, the bolts helper lists bolts in a box around the
 * target, and cleanUp restores the player after each test.
 */
package net.renlavik.apcraft.enchant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.item.ModItems;

import org.junit.jupiter.api.Test;

class StormLordTest {
    private static final class_2338 TARGET = new class_2338(6000, 64, 0);

    /** Health the zombie loses to one full-strength hit with the given sword. */
    private static float hit(Launcher game, class_1799 sword) {
        game.player.method_5673(class_1304.field_6173, sword);
        for (int i = 0; i < 20; i++) {
            // Twenty ticks pass before each hit, so both the plain and the enchanted swing are
            // measured at the same full strength.
            game.tick(); // the attack cooldown fills, the sword's attack modifiers apply
        }
        class_1642 zombie = class_1299.field_6051.method_5899(game.world, null, null, null, TARGET, class_3730.field_16461, true, true);
        float before = zombie.method_6032();
        game.player.method_7324(zombie);
        // The zombie is removed right after the hit, so each call spawns a new one at full health
        // and damage never stacks across hits.
        zombie.method_31472();
        return before - zombie.method_6032();
    }

    private static List<class_1538> bolts(Launcher game) {
        // Growing the target block by 4 in every direction covers bolts striking the zombie there.
        // Every entity of that type in the box is returned.
        return game.world.method_8390(class_1538.class, new class_238(TARGET).method_1014(4.0), b -> true);
    }

    /** Clears the bolts, lets the fire they lit on the player burn out, and heals the player. */
    private static void cleanUp(Launcher game) {
        bolts(game).forEach(class_1297::method_31472);
        // 170 ticks give the fire lit on the player time to burn out before health is restored and
        // the player is moved back to (0.5, 64, 0.5).
        for (int i = 0; i < 170; i++) {
            game.tick();
        }
        game.player.method_6033(game.player.method_6063());
        game.player.method_5814(0.5, 64, 0.5);
    }

    @Test
    void hitCallsLightningTaggedWithTheWielderAndDealsStormDamageTheWielderDoesNotTake() {
        Launcher game = TestGame.get();
        class_3222 player = game.player;
        player.method_5814(6000.5, 64, 2.5);
        try {
            float plain = hit(game, new class_1799(ModItems.COPPER_SWORD));
            assertTrue(bolts(game).isEmpty());

            class_1799 sword = new class_1799(ModItems.COPPER_SWORD);
            sword.method_7978(ModEnchantments.STORMLORD, 1);
            float storm = hit(game, sword);
            // Health is set to 10 only after the hit, so the bolt's effect on the wielder is
            // measured from a known value. More than 8.5 must remain below.
            player.method_6033(10.0F);
            assertTrue(storm > plain + 4, plain + " then " + storm);
            List<class_1538> bolts = bolts(game);
            assertFalse(bolts.isEmpty());
            // The tag joins the "storm_lord_caster:" prefix with the player's method_5845 string,
            // which ties the bolt to the player who called it.
            assertTrue(bolts.get(0).method_5752().contains("storm_lord_caster:" + player.method_5845()));

            for (int i = 0; i < 10; i++) {
                game.tick(); // the bolts strike everything within 3 blocks, the wielder 2 blocks away
            }
            // the bolt's 5 is not taken (the fire it lights still burns: at most 1 here)
            assertTrue(player.method_6032() > 8.5F, "10 -> " + player.method_6032());
        } finally {
            player.method_5673(class_1304.field_6173, class_1799.field_8037);
            cleanUp(game);
        }
    }

    @Test
    void aBoltNotCalledByThePlayerStillHurtsThem() {
        Launcher game = TestGame.get();
        class_3222 player = game.player;
        player.method_5814(6000.5, 64, 2.5);
        try {
            player.method_6033(10.0F);
            // This bolt carries no caster tag. One tick after it spawns, the player at 10 health
            // must be below 6.
            class_1299.field_6112.method_5899(game.world, null, null, null, TARGET, class_3730.field_16461, true, true);
            game.tick();
            assertTrue(player.method_6032() < 6.0F, "10 -> " + player.method_6032());
        } finally {
            cleanUp(game);
        }
    }
}
