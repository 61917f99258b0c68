/*
 * Tests the ORE_INFUSER block entity. It has four slots: fuel at 0, inputs at 1 and 2, and output
 * at 3. The infuse helper places an infuser at POS, fills it with one fuel item and two of the
 * input in each input slot, then ticks 80 times. The remove helper clears and removes it
 * afterwards. Other tests check that a matched recipe keeps its ingredients and output through the
 * serializer's write and read. They also check that using the block opens the screen handler,
 * whose shift-click routes fuel and inputs, and that the screen registered for the handler type
 * can draw.
 */
package net.renlavik.apcraft.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.OreInfuserBlockEntity;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.recipe.OreInfuserRecipe;
import net.renlavik.apcraft.screen.ModScreenHandlers;
import net.renlavik.apcraft.screen.OreInfuserScreen;
import net.renlavik.apcraft.screen.OreInfuserScreenHandler;

import org.junit.jupiter.api.Test;

class OreInfuserTest {
    private static final class_2338 POS = new class_2338(3000, 64, 20);

    /** An infuser at POS holding fuel and both inputs, ticked 80 times (one craft takes 73). */
    private static OreInfuserBlockEntity infuse(Launcher game, class_1792 fuel, class_1792 input) {
        game.world.method_8652(POS, ModBlocks.ORE_INFUSER_BLOCK.method_9564(), 3);
        // The block entity is read back from the position just set and cast; each call places the
        // block again at POS.
        OreInfuserBlockEntity infuser = (OreInfuserBlockEntity) game.world.method_8321(POS);
        infuser.method_5447(0, new class_1799(fuel));
        // Two items in each input slot let one craft take one from each, leaving 1 and 1, as the
        // first test checks.
        infuser.method_5447(1, new class_1799(input, 2));
        infuser.method_5447(2, new class_1799(input, 2));
        // 80 ticks cover one 73-tick craft but not two, since two would need 146, so at most one
        // output is expected.
        for (int i = 0; i < 80; i++) {
            game.tick();
        }
        return infuser;
    }

    private static void remove(Launcher game, OreInfuserBlockEntity infuser) {
        // The inventory is emptied before the block is removed, so nothing is left in its slots.
        infuser.method_5448();
        game.world.method_8650(POS, false);
    }

    @Test
    void fuelAndBothInputsMakeTheRecipeOutput() {
        Launcher game = TestGame.get();
        OreInfuserBlockEntity infuser = infuse(game, ModItems.ION_CHIP, ModItems.RAW_WHITESTEEL);
        try {
            assertSame(ModItems.WHITESTEEL_INGOT, infuser.method_5438(3).method_7909());
            // One ingot is made while each input slot goes from 2 to 1 and the fuel slot is
            // emptied.
            assertEquals(1, infuser.method_5438(3).method_7947());
            assertEquals(1, infuser.method_5438(1).method_7947());
            assertEquals(1, infuser.method_5438(2).method_7947());
            assertTrue(infuser.method_5438(0).method_7960(), "the fuel item was burnt");
        } finally {
            remove(game, infuser);
        }
    }

    @Test
    void withoutFuelNothingIsMade() {
        Launcher game = TestGame.get();
        // a non-fuel item in the fuel slot neither burns nor breaks the tick
        OreInfuserBlockEntity infuser = infuse(game, ModItems.DAMASCUS_STEEL_INGOT, ModItems.RAW_ION_SHARD);
        try {
            assertTrue(infuser.method_5438(3).method_7960());
            assertEquals(2, infuser.method_5438(1).method_7947());
            assertEquals(1, infuser.method_5438(0).method_7947());
        } finally {
            remove(game, infuser);
        }
    }

    @Test
    void theRecipeSentToTheClientKeepsItsIngredients() {
        Launcher game = TestGame.get();
        // A four-slot inventory in the infuser's layout with only slots 1 and 2 filled is enough
        // for the recipe manager to find the recipe; no fuel is needed to match.
        class_1277 inventory = new class_1277(4);
        inventory.method_5447(1, new class_1799(ModItems.RAW_WHITESTEEL));
        inventory.method_5447(2, new class_1799(ModItems.RAW_WHITESTEEL));
        OreInfuserRecipe recipe = game.world.method_8433().method_8132(OreInfuserRecipe.Type.INSTANCE, inventory, game.world).orElseThrow();
        class_2540 buf = new class_2540(Unpooled.buffer());
        OreInfuserRecipe.Serializer.INSTANCE.method_8124(buf, recipe);
        // Writing to a buffer and reading back under the recipe's id gives the copy a client would
        // get. It must still list 2 ingredients, the second accepting raw whitesteel, with the
        // ingot as output.
        OreInfuserRecipe sent = OreInfuserRecipe.Serializer.INSTANCE.method_8122(recipe.method_8114(), buf);
        assertEquals(2, sent.method_8117().size());
        assertTrue(sent.method_8117().get(1).method_8093(new class_1799(ModItems.RAW_WHITESTEEL)));
        assertSame(ModItems.WHITESTEEL_INGOT, sent.method_8110().method_7909());
    }

    @Test
    void usingTheBlockOpensItsScreenHandlerAndScreen() {
        Launcher game = TestGame.get();
        game.world.method_8652(POS, ModBlocks.ORE_INFUSER_BLOCK.method_9564(), 3);
        OreInfuserBlockEntity infuser = (OreInfuserBlockEntity) game.world.method_8321(POS);
        try {
            infuser.method_5447(1, new class_1799(ModItems.RAW_ION_SHARD));
            ModBlocks.ORE_INFUSER_BLOCK.method_9534(game.world.method_8320(POS), game.world, POS, game.player,
                    class_1268.field_5808, new class_3965(new class_243(3000.5, 65, 20.5), class_2350.field_11036, POS, false));
            OreInfuserScreenHandler handler = assertInstanceOf(OreInfuserScreenHandler.class, game.player.field_7512);
            assertSame(ModScreenHandlers.ORE_INFUSER_SCREEN_HANDLER, handler.method_17358());
            // The 4 infuser slots come first and the player's 36 inventory slots follow, so
            // handler slot 1 shows the shard put in infuser slot 1.
            assertEquals(4 + 36, handler.field_7761.size());
            assertSame(ModItems.RAW_ION_SHARD, handler.field_7761.get(1).method_7677().method_7909());
            // shift-click: a fuel goes to the fuel slot, anything else to the inputs
            game.player.method_31548().field_7547.set(9, new class_1799(ModItems.RAW_WHITESTEEL));
            game.player.method_31548().field_7547.set(10, new class_1799(ModItems.ION_CHIP));
            handler.method_7601(game.player, 4);
            handler.method_7601(game.player, 5);
            assertSame(ModItems.RAW_WHITESTEEL, infuser.method_5438(2).method_7909());
            assertSame(ModItems.ION_CHIP, infuser.method_5438(0).method_7909());
            // the client screen registered for the handler type draws its background
            ((OreInfuserScreen) ScreenRegistry.get(ModScreenHandlers.ORE_INFUSER_SCREEN_HANDLER)
                    .create(handler, game.player.method_31548(), infuser.method_5476()))
                    .method_25394(new class_4587(), 0, 0, 0.0F);
        } finally {
            // The open handler is cleared before the infuser goes, so the player is not left
            // holding a handler for a removed block.
            game.player.field_7512 = null;
            remove(game, infuser);
        }
    }
}
