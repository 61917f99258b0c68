/*
 * Tests the mod's tools, hammers and armour against the shared game from TestGame. The useOn
 * helper puts a stack in the player's main hand and sets sneaking. It then aims a hit at the
 * centre of the block's top face and calls the item's use-on-block method directly. Afterwards it
 * restores the old hand item and turns sneaking off, so no test leaks player state into the next.
 * World tests each work at their own x coordinates near 7000 on y 64 and reset those blocks when
 * they finish, because the world is shared. The remaining tests read item properties with no
 * world: mining speed, harvest checks, attribute modifiers, durability, hammer tiers, tooltips and
 * the armour renderer with its asset files.
 */
package net.renlavik.apcraft.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.item.client.SimpleIonArmorRenderer;
import net.renlavik.apcraft.item.custom.ForgingHammerItem;
import net.renlavik.apcraft.item.custom.SimpleIonArmorItem;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

class ModToolItemsTest {
    /** The player, holding the stack, uses it on the top of the block at pos (sneaking or not). */
    private static class_1269 useOn(Launcher game, class_1799 stack, class_2338 pos, boolean sneaking) {
        // Kept so the previous hand item can be put back; without it the stack passed here would
        // stay equipped into later tests.
        class_1799 held = game.player.method_6047();
        game.player.method_5673(class_1304.field_6173, stack);
        game.player.method_5660(sneaking);
        // The hit point is the centre of the top face: pos (7000, 64, 0) gives (7000.5, 65, 0.5).
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        // Calling the item's method straight, not through player interaction, tests only the
        // item's own logic and returns its result unchanged.
        class_1269 result = stack.method_7909().method_7884(new class_1838(game.player, class_1268.field_5808, hit));
        // Reset to false whatever was passed, so a sneaking call never makes the next call sneak.
        game.player.method_5660(false);
        game.player.method_5673(class_1304.field_6173, held);
        return result;
    }

    /**
     * Writes the state with flag 3 and hands it back; the callers here ignore the returned state.
     */
    private static class_2680 set(Launcher game, class_2338 pos, class_2680 state) {
        game.world.method_8652(pos, state, 3);
        return state;
    }

    @Test
    void multitoolStripsAnOakLogAndTillsDirtWhileSneaking() {
        Launcher game = TestGame.get();
        class_2338 log = new class_2338(7000, 64, 0);
        // Two blocks from the log, so the two uses work on separate blocks.
        class_2338 dirt = new class_2338(7002, 64, 0);
        set(game, log, class_2246.field_10431.method_9564().method_11657(class_2465.field_11459, class_2350.class_2351.field_11048));
        set(game, dirt, class_2246.field_10566.method_9564());
        class_1799 tool = new class_1799(ModItems.IRON_MULTITOOL);

        // Not sneaking on the log, the use succeeds and the block becomes another block that keeps
        // the axis it was placed with.
        assertEquals(class_1269.field_21466, useOn(game, tool, log, false));
        assertSame(class_2246.field_10519, game.world.method_8320(log).method_26204());
        assertEquals(class_2350.class_2351.field_11048, game.world.method_8320(log).method_11654(class_2465.field_11459));
        // The same tool needs sneaking to take the till action on dirt.
        assertEquals(class_1269.field_21466, useOn(game, tool, dirt, true));
        assertSame(class_2246.field_10362, game.world.method_8320(dirt).method_26204());
        // Two successful uses leave the damage counter at 2, one per use.
        assertEquals(2, tool.method_7919());
        set(game, log, class_2246.field_10124.method_9564());
        set(game, dirt, class_2246.field_10124.method_9564());
    }

    @Test
    void multitoolMakesPathsUnlessSneakingAndTillsOnlyUnderAir() {
        Launcher game = TestGame.get();
        class_2338 grass = new class_2338(7004, 64, 0);
        class_2338 covered = new class_2338(7006, 64, 0);
        set(game, grass, class_2246.field_10219.method_9564());
        set(game, covered, class_2246.field_10566.method_9564());
        set(game, covered.method_10084(), class_2246.field_10340.method_9564());
        class_1799 tool = new class_1799(ModItems.MULTITOOL);

        useOn(game, tool, grass, false);
        assertSame(class_2246.field_10194, game.world.method_8320(grass).method_26204());
        // sneaking on dirt with stone on top: nothing to till; stone takes neither path nor till
        assertEquals(class_1269.field_5811, useOn(game, tool, covered, true));
        // Aims at the covering block itself, not sneaking, and this also passes.
        assertEquals(class_1269.field_5811, useOn(game, tool, covered.method_10084(), false));
        assertSame(class_2246.field_10566, game.world.method_8320(covered).method_26204());
        // Only the use on grass succeeded; the two passed uses cost no durability, so the counter
        // is 1.
        assertEquals(1, tool.method_7919());
        // Clears the covering block as well as the two test blocks.
        for (class_2338 pos : List.of(grass, covered, covered.method_10084())) {
            set(game, pos, class_2246.field_10124.method_9564());
        }
    }

    @Test
    void multitoolMiningSpeedAndDropsFollowMaterialAndLevel() {
        // No world is needed: speed and harvest checks take only a stack and a block state.
        class_1799 ion = new class_1799(ModItems.ION_MULTITOOL);
        class_1799 wooden = new class_1799(ModItems.MULTITOOL);
        class_1799 iron = new class_1799(ModItems.IRON_MULTITOOL);
        class_2680 stone = class_2246.field_10340.method_9564();
        assertEquals(10.0f, ion.method_7909().method_7865(ion, stone));
        // A different block gets 1.0, so the 10.0 speed applies to stone but not to every block.
        assertEquals(1.0f, ion.method_7909().method_7865(ion, class_2246.field_10503.method_9564()));
        // obsidian wants level 3, diamond ore level 2
        assertTrue(ion.method_7909().method_7856(class_2246.field_10540.method_9564()));
        // Read with the comment above: the iron multitool reaches diamond ore but not obsidian,
        // and the wooden one reaches stone but not diamond ore.
        assertFalse(iron.method_7909().method_7856(class_2246.field_10540.method_9564()));
        assertTrue(iron.method_7909().method_7856(class_2246.field_10442.method_9564()));
        assertFalse(wooden.method_7909().method_7856(class_2246.field_10442.method_9564()));
        assertTrue(wooden.method_7909().method_7856(stone));
        // attack damage is the given value plus the material's: 6 + 6 for the ion multitool
        class_1322 damage = ion.method_7909().method_7844(class_1304.field_6173).get(class_5134.field_23721).iterator().next();
        assertEquals(12.0, damage.method_6186());
    }

    @Test
    void aHammersTierDecidesWhichMaterialsItCanWork() {
        ForgingHammerItem basic = (ForgingHammerItem) ModItems.FORGING_HAMMER;
        // Built here rather than registered. Improved and superior differ in material and in their
        // fourth argument (2 against 7), and superior then reports tier 3.
        ForgingHammerItem improved = new ForgingHammerItem(class_1834.field_8923, 2, -2.8f, 2, new class_1792.class_1793());
        ForgingHammerItem superior = new ForgingHammerItem(class_1834.field_8930, 2, -2.8f, 7, new class_1792.class_1793());
        // Each tier accepts its own material and refuses the next tier's: basic takes whitesteel
        // but not mastiff, improved takes mastiff but not ion.
        assertTrue(basic.canWorkMaterial("whitesteel"));
        assertFalse(basic.canWorkMaterial("mastiff"));
        assertTrue(improved.canWorkMaterial("mastiff"));
        assertFalse(improved.canWorkMaterial("ion"));
        assertTrue(superior.canWorkMaterial("ion"));
        // Even the top tier refuses "Iron" as written.
        assertFalse(superior.canWorkMaterial("Iron"));
        assertEquals(3, superior.getHammerTier());
        assertEquals(0.30f, superior.getQualityModifier());
        List<class_2561> tooltip = new ArrayList<>();
        // Called with a null world and a context lambda returning false. Entry 0 is the tier
        // header and entry 3 shows the 0.30 modifier as +30%.
        superior.method_7851(new class_1799(superior), null, tooltip, () -> false);
        assertEquals("Tier 3 Hammer", tooltip.get(0).getString());
        assertEquals("• +30% chance of higher quality result", tooltip.get(3).getString());
    }

    @Test
    void theModsToolsAndArmorWorkWithTheirMaterials() {
        Launcher game = TestGame.get();
        class_2338 dirt = new class_2338(7008, 64, 0);
        set(game, dirt, class_2246.field_10566.method_9564());
        // The copper hoe tills without sneaking.
        useOn(game, new class_1799(ModItems.COPPER_HOE), dirt, false);
        assertSame(class_2246.field_10362, game.world.method_8320(dirt).method_26204());
        set(game, dirt, class_2246.field_10124.method_9564());
        class_1322 stormblade = ModItems.STORMBLADE.method_7844(class_1304.field_6173).get(class_5134.field_23721).iterator().next();
        // Unlike the multitool, the whole 15020 is checked as one modifier amount.
        assertEquals(15020.0, stormblade.method_6186());
        assertEquals(10000, ModItems.STORMBLADE.method_7841());
        assertEquals(3000, ModItems.MASTIFF_BLADE.method_7841());
        // protection by slot: copper chest 5 and helmet 2; ion chest 8; durability 16 x 11
        assertEquals(5, ((class_1738) ModItems.COPPER_CHESTPLATE).method_7687());
        assertEquals(2, ((class_1738) ModItems.COPPER_HELMET).method_7687());
        assertEquals(8, ((class_1738) ModItems.SIMPLE_ION_CHESTPLATE).method_7687());
        // 16 x 11 = 176 durability.
        assertEquals(176, ModItems.COPPER_CHESTPLATE.method_7841());
        // The sword accepts the stack built here as repair material.
        assertTrue(ModItems.COPPER_SWORD.method_7878(new class_1799(ModItems.COPPER_SWORD), new class_1799(net.minecraft.class_1802.field_27022)));
        assertEquals(5.0f, ModItems.COPPER_PICKAXE.method_7865(new class_1799(ModItems.COPPER_PICKAXE), class_2246.field_10340.method_9564()));
    }

    @Test
    void simpleIonArmorRendersWithItsGeckoLibRendererAndPlaysIdle() throws IOException {
        Launcher game = TestGame.get();
        // Looks up the registered renderer by armour item class, not by instance.
        GeoArmorRenderer<?> renderer = GeoArmorRenderer.getRenderer(SimpleIonArmorItem.class);
        assertInstanceOf(SimpleIonArmorRenderer.class, renderer);
        class_1799 helmet = new class_1799(ModItems.SIMPLE_ION_HELMET);
        // One render pass with a fresh matrix stack, a null buffer and light 0xF000F0, before the
        // animation controller's state is read.
        renderer.setCurrentItem(game.player, helmet, class_1304.field_6169).render(new class_4587(), null, 0xF000F0);
        SimpleIonArmorItem item = (SimpleIonArmorItem) ModItems.SIMPLE_ION_HELMET;
        // The renderer's unique id for the item is the key into the item's animation data.
        int id = ((GeoArmorRenderer<SimpleIonArmorItem>) renderer).getUniqueID(item);
        assertEquals("animation.simple_ion_armor.idle", item.getFactory().getOrCreateAnimationData(id)
                .getAnimationControllers().get("controller").getCurrentAnimation().animationName);
        // the geo file has every bone the renderer names; the animation file has the idle
        SimpleIonArmorRenderer armor = (SimpleIonArmorRenderer) renderer;
        String geo = asset("geo/simple_ion_armor.geo.json");
        for (String bone : List.of(armor.headBone, armor.bodyBone, armor.rightArmBone, armor.leftArmBone,
                armor.rightLegBone, armor.leftLegBone, armor.rightBootBone, armor.leftBootBone)) {
            // The match needs the exact text "name": "bone", with one space after the colon. A geo
            // file written with other spacing would fail, even if it held the bone.
            assertTrue(geo.contains("\"name\": \"" + bone + "\""), bone);
        }
        assertTrue(asset("animations/simple_ion_armor.animation.json").contains("\"animation.simple_ion_armor.idle\""));
    }

    private static String asset(String path) throws IOException {
        // Reads from the apcraft namespace through the client's resource manager. orElseThrow
        // fails the test when the file is absent, and the bytes are decoded as UTF-8.
        return new String(class_310.method_1551().method_1478().method_14486(new class_2960("apcraft", path))
                .orElseThrow().method_14482().readAllBytes(), StandardCharsets.UTF_8);
    }
}
