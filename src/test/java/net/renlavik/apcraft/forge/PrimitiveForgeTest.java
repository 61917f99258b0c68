/*
 * Tests the PRIMITIVE_FORGE, which assembles composite tools. Parts are placed by right-clicking
 * with them. A block set beneath it lets heat build, one level per tick here. Five FORGING_HAMMER
 * strikes then make a COMPOSITE_TOOL in OUTPUT_SLOT, and an empty hand takes back the last part or
 * the finished tool. Helpers go through the block's use method with the main hand, capture
 * System.out to read what the player is told, and ask the registered block entity renderer which
 * stacks it draws. Other checks cover refused strikes and parts, drops on breaking, the update a
 * client reads, and rows of up to three forges where the centre one works.
 */
package net.renlavik.apcraft.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import host.Launcher;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_5614;
import net.minecraft.class_809;
import net.minecraft.class_918;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.block.entity.PrimitiveForgeBlockEntity;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.item.ModItems;

import org.junit.jupiter.api.Test;

class PrimitiveForgeTest {
    /**
     * Placed in this order, the parts still end up by kind rather than by order: handle in slot 0,
     * blade in 1, guard in 2, as the first test checks.
     */
    private static final List<class_1792> PARTS =
            List.of(ModItems.COMPOSITE_SWORD_BLADE, ModItems.SHORT_COMPOSITE_HANDLE, ModItems.LIGHT_COMPOSITE_GUARD);

    /**
     * Read once per test instance. The world and player it returns are changed by each test and
     * put back in that test's finally block.
     */
    private final Launcher game = TestGame.get();

    private static class_3965 hit(class_2338 pos) {
        // The hit point is the top centre of the block at pos, on its upward face.
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
    }

    /** Right-clicks the forge at pos holding stack in the main hand (empty for an empty hand). */
    private void use(class_2338 pos, class_1799 stack) {
        game.player.method_5673(class_1304.field_6173, stack);
        ModBlocks.PRIMITIVE_FORGE.method_9534(game.world.method_8320(pos), game.world, pos, game.player,
                class_1268.field_5808, hit(pos));
    }

    private PrimitiveForgeBlockEntity forge(class_2338 pos) {
        return (PrimitiveForgeBlockEntity) game.world.method_8321(pos);
    }

    private PrimitiveForgeBlockEntity forgeWithParts(class_2338 pos) {
        game.world.method_8652(pos, ModBlocks.PRIMITIVE_FORGE.method_9564(), 3);
        for (class_1792 part : PARTS) {
            // Each part goes in through use, the same path a player's right-click takes, so slot
            // routing and refusals are exercised as in play.
            use(pos, new class_1799(part));
        }
        return forge(pos);
    }

    /** Removes every stack of item from the player's main inventory; how many items that was. */
    private int take(class_1792 item) {
        int count = 0;
        // Only the main inventory list is scanned. Each matching stack adds its count and is
        // emptied, so 0 means none was found and a second call returns 0.
        for (int i = 0; i < game.player.method_31548().field_7547.size(); i++) {
            class_1799 stack = game.player.method_31548().field_7547.get(i);
            if (stack.method_31574(item)) {
                count += stack.method_7947();
                game.player.method_31548().field_7547.set(i, class_1799.field_8037);
            }
        }
        return count;
    }

    /** Item entities lying around pos, removed from the world. */
    private List<class_1542> pickUpDrops(class_2338 pos) {
        // The box is pos's block grown by 1 in each direction. The items found are removed, so a
        // later call does not count them again.
        List<class_1542> drops = game.world.method_8390(class_1542.class, new class_238(pos).method_1014(1.0), e -> true);
        drops.forEach(class_1542::method_31472);
        return drops;
    }

    private void strike(class_2338 pos, class_1799 hammer, int times) {
        for (int i = 0; i < times; i++) {
            use(pos, hammer);
        }
    }

    /** What the player was told while action ran. */
    private static String told(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream replaces System.out only while the action runs, and finally
        // restores it even when the action throws. Messages to the player are read from what was
        // printed.
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** The items the forge renderer draws for the forge at pos, given that packed light. */
    private List<class_918.RenderedItem> draw(class_2338 pos, int light) {
        class_918 items = class_310.method_1551().method_1480();
        // The recorded list is emptied first, so only this render call's items are returned.
        items.clearRenderedItems();
        // A renderer is made from the registry's factory and run once on the forge at pos with
        // partial tick 0, a new class_4587, a layer lookup returning null, the given packed light
        // and 0.
        BlockEntityRendererRegistry.get(ModBlockEntities.PRIMITIVE_FORGE).method_32144(new class_5614.class_5615())
                .method_3569(forge(pos), 0.0F, new class_4587(), layer -> null, light, 0);
        return items.getRenderedItems();
    }

    @Test
    void partsHeatAndFiveHammerStrikesForgeTheCompositeTool() {
        class_2338 pos = new class_2338(3000, 64, 0);
        // The block below lets heat rise. After 5 ticks the heat level is 5, and in the renderer
        // check 7 ticks give heat 7.
        game.world.method_8652(pos.method_10074(), class_2246.field_17350.method_9564(), 3);
        try {
            PrimitiveForgeBlockEntity forge = forgeWithParts(pos);
            assertSame(ModItems.SHORT_COMPOSITE_HANDLE, forge.method_5438(0).method_7909());
            assertSame(ModItems.COMPOSITE_SWORD_BLADE, forge.method_5438(1).method_7909());
            assertSame(ModItems.LIGHT_COMPOSITE_GUARD, forge.method_5438(2).method_7909());
            for (int i = 0; i < 5; i++) {
                game.tick();
            }
            assertEquals(5, forge.getHeatLevel());
            class_1799 hammer = new class_1799(ModItems.FORGING_HAMMER);
            // Two strikes land before the parts are taken back. After they return, 4 strikes leave
            // the output empty and the fifth finishes, so the count started again from 0.
            strike(pos, hammer, 2);
            // an empty hand takes the last part back; taking all back starts the strike count again
            PrimitiveForgeBlockEntity client = new PrimitiveForgeBlockEntity(pos, forge.method_11010());
            client.method_11014(forge.method_16887());
            assertTrue(told(() -> use(pos, class_1799.field_8037)).contains("Removed: Light Composite Guard"));
            assertTrue(forge.method_5438(2).method_7960());
            client.method_11014(forge.method_16887()); // the update the client reads drops the part too
            assertTrue(client.method_5438(2).method_7960());
            assertEquals(1, take(ModItems.LIGHT_COMPOSITE_GUARD));
            // Parts come back last placed first: the guard, then the blade, then the handle. Each
            // lands in the player's main inventory once.
            use(pos, class_1799.field_8037);
            assertEquals(1, take(ModItems.COMPOSITE_SWORD_BLADE));
            use(pos, class_1799.field_8037);
            assertEquals(1, take(ModItems.SHORT_COMPOSITE_HANDLE));
            PARTS.forEach(part -> use(pos, new class_1799(part)));
            strike(pos, hammer, 4);
            assertTrue(forge.method_5438(PrimitiveForgeBlockEntity.OUTPUT_SLOT).method_7960());
            strike(pos, hammer, 1);
            // Every counted strike costs 1 durability, including the two before the restart: 2 + 4
            // + 1 = 7.
            assertEquals(7, hammer.method_7919());
            assertSame(ModItems.COMPOSITE_TOOL, forge.method_5438(PrimitiveForgeBlockEntity.OUTPUT_SLOT).method_7909());

            // An empty hand on a forge holding the finished tool takes it out, so the forge is
            // empty afterwards and the tool is in the main inventory.
            use(pos, class_1799.field_8037);
            assertTrue(forge.method_5442());
            class_1799 tool = game.player.method_31548().field_7547.stream()
                    .filter(s -> s.method_31574(ModItems.COMPOSITE_TOOL)).findFirst().orElseThrow();
            List<class_2960> parts = CompositeToolSystem.getComponentsFromNbt(tool.method_7969().method_10562("CompositeData"));
            // The tool's CompositeData must name the registry ids of all three parts. Both lists
            // are sorted, so the order they were stored in does not matter.
            assertEquals(PARTS.stream().map(class_2378.field_11142::method_10221).sorted().toList(),
                    parts.stream().sorted().toList());
        } finally {
            // The tool, the forge and the block beneath are removed, and the hand is emptied,
            // whether or not the checks passed.
            take(ModItems.COMPOSITE_TOOL);
            game.world.method_8650(pos, false);
            game.world.method_8650(pos.method_10074(), false);
            game.player.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    @Test
    void theRendererDrawsThePartsThenTheFinishedTool() {
        class_2338 pos = new class_2338(3000, 64, 60);
        game.world.method_8652(pos.method_10074(), class_2246.field_17350.method_9564(), 3);
        try {
            PrimitiveForgeBlockEntity forge = forgeWithParts(pos);
            // 0xF000F0 packs full sky and block light. One item is drawn per placed part, and the
            // first is drawn in mode class_809.class_811.field_4318.
            assertEquals(PARTS.size(), draw(pos, 0xF000F0).size());
            assertSame(class_809.class_811.field_4318, draw(pos, 0xF000F0).get(0).mode());

            for (int i = 0; i < 7; i++) {
                game.tick();
            }
            // heat 7 glows: block light 5 (packed at bits 4-7) becomes 9, sky light 15 stays
            assertEquals(0xF00090, draw(pos, 0xF00050).get(0).light());
            strike(pos, new class_1799(ModItems.FORGING_HAMMER), 5);
            List<class_918.RenderedItem> drawn = draw(pos, 0xF000F0);
            // After five strikes the three parts give way to a single drawn item, the finished
            // tool.
            assertEquals(1, drawn.size());
            assertSame(ModItems.COMPOSITE_TOOL, drawn.get(0).stack().method_7909());
        } finally {
            // The forge's slots are cleared before the block is removed.
            forge(pos).method_5448();
            game.world.method_8650(pos, false);
            game.world.method_8650(pos.method_10074(), false);
            game.player.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    @Test
    void aColdForgeRefusesTheStrikeAndBreakingItDropsTheParts() {
        class_2338 pos = new class_2338(3000, 64, 20);
        try {
            PrimitiveForgeBlockEntity forge = forgeWithParts(pos);
            // This handle is refused because slot 0 already holds a handle, so the slot keeps its
            // first item.
            use(pos, new class_1799(ModItems.MEDIUM_COMPOSITE_HANDLE)); // refused: the forge holds a handle
            class_1799 hammer = new class_1799(ModItems.FORGING_HAMMER);
            // No block was set beneath this forge, so it stays cold: none of the five strikes
            // counts and the hammer takes no wear.
            strike(pos, hammer, 5);
            assertFalse(forge.isForging(), "no strike was counted");
            assertEquals(0, hammer.method_7919(), "a refused strike costs no durability");
            assertTrue(forge.method_5438(PrimitiveForgeBlockEntity.OUTPUT_SLOT).method_7960());
            assertFalse(forge.method_5438(0).method_7960());

            game.world.method_8650(pos, false);
            // Breaking a forge holding the three parts leaves exactly three item entities around
            // it.
            assertEquals(PARTS.size(), pickUpDrops(pos).size());
        } finally {
            game.world.method_8650(pos, false);
            game.player.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    @Test
    void threeForgesStandInARowAndTheCentreForgesTheTool() {
        class_2338 west = new class_2338(3000, 64, 40);
        class_2338 centre = west.method_10093(class_2350.field_11034);
        class_2338 east = centre.method_10093(class_2350.field_11034);
        // Four forges are offered along a row going east. The messages report a size of 2 and then
        // the 3-block maximum, the fourth is refused, and 4 - 3 = 1 forge stays in the stack.
        class_1799 forges = new class_1799(ModBlocks.PRIMITIVE_FORGE, 4);
        game.player.method_5673(class_1304.field_6173, forges);
        try {
            String placed = told(() -> {
                for (class_2338 pos : List.of(west, centre, east, east.method_10093(class_2350.field_11034))) {
                    forges.method_7909().method_7884(new class_1838(game.player, class_1268.field_5808, hit(pos)));
                }
            });
            assertTrue(placed.contains("Forge size: 2 blocks") && placed.contains("maximum-size forge (3 blocks)"), placed);
            assertSame(ModBlocks.PRIMITIVE_FORGE, game.world.method_8320(east).method_26204());
            assertTrue(game.world.method_8320(east.method_10093(class_2350.field_11034)).method_26215(), "a fourth forge in a row is refused");
            assertEquals(1, forges.method_7947());

            // parts go on the centre forge only; a side forge's empty hand takes the centre's last part back
            use(west, new class_1799(ModItems.COMPOSITE_SWORD_BLADE));
            // The west forge keeps nothing used on it, even a blade.
            assertTrue(forge(west).method_5442());
            forgeWithParts(centre);
            // A fourth item goes to slot 3 of the centre forge. An empty hand on the east forge
            // then returns it to the player, once.
            use(centre, new class_1799(ModItems.ARTIFACT_OF_STRENGTH));
            assertSame(ModItems.ARTIFACT_OF_STRENGTH, forge(centre).method_5438(3).method_7909());
            use(east, class_1799.field_8037);
            assertEquals(1, take(ModItems.ARTIFACT_OF_STRENGTH));

            // Only the centre forge gets the block beneath. Five ticks of heat and five strikes
            // finish the tool there.
            game.world.method_8652(centre.method_10074(), class_2246.field_17350.method_9564(), 3);
            for (int i = 0; i < 5; i++) {
                game.tick();
            }
            strike(centre, new class_1799(ModItems.FORGING_HAMMER), 5);
            // the finished tool shows over the centre forge alone
            assertTrue(forge(centre).shouldDisplayCompletedTool(0.0F));
            assertFalse(forge(west).shouldDisplayCompletedTool(0.0F) || forge(east).shouldDisplayCompletedTool(0.0F));
            // breaking the centre forge drops the finished tool it holds
            game.world.method_8650(centre, false);
            List<class_1542> drops = pickUpDrops(centre);
            assertEquals(1, drops.size());
            assertSame(ModItems.COMPOSITE_TOOL, drops.get(0).method_6983().method_7909());
            // the side forges forget the finished state too: a part placed on one is drawn
            use(west, new class_1799(ModItems.COMPOSITE_SWORD_BLADE));
            // After the centre forge breaks, a blade placed on the west forge is drawn as one item
            // and not hidden behind a finished tool.
            assertEquals(1, draw(west, 0xF000F0).size());
        } finally {
            // All three forges and the block under the centre are removed, and any drops around
            // the centre are cleared, whether or not the checks passed.
            for (class_2338 pos : List.of(west, centre, east, centre.method_10074())) {
                game.world.method_8650(pos, false);
            }
            pickUpDrops(centre);
            game.player.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }
}
