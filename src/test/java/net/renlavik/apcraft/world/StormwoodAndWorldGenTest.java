/*
 * Checks the mod's world content in the shared game. A Stormwood sapling grows a tree of Stormwood
 * blocks, and a Stormwood log strips with an axe and keeps its axis. The Fabric flammability and
 * fuel registries must hold the expected values, and the biome modifications must put the
 * whitesteel ore and Stormwood trees into the right biomes. The biome checks use a fake
 * BiomeSelectionContext built by biome() and find the registered additions through added(). Placed
 * blocks are set back to class_2246.field_10124 with flag 16 after each check.
 */
package net.renlavik.apcraft.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import host.Launcher;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2680;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_5458;
import net.minecraft.class_5819;
import net.minecraft.class_6817;
import net.minecraft.class_6862;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.world.feature.ModPlacedFeatures;

import org.junit.jupiter.api.Test;

class StormwoodAndWorldGenTest {
    @Test
    void aGrownStormwoodSaplingPlacesStormwoodLogsAndLeaves() {
        Launcher game = TestGame.get();
        // Uses x 7400, apart from the other tests' positions; dirt goes below so the sapling has
        // ground to grow on.
        class_2338 sapling = new class_2338(7400, 64, 0);
        game.world.method_8652(sapling.method_10074(), class_2246.field_10566.method_9564(), 3);
        class_2473 block = (class_2473) ModBlocks.STORMWOOD_SAPLING;
        game.world.method_8652(sapling, block.method_9564(), 3);
        // Seed 11 keeps the growth the same on every run; a tree is expected after the second
        // method_10507 call.
        class_5819 random = class_5819.method_43049(11);
        block.method_10507(game.world, sapling, game.world.method_8320(sapling), random);
        block.method_10507(game.world, sapling, game.world.method_8320(sapling), random);

        int logs = 0;
        int leaves = 0;
        // Scans 7 by 17 by 7 blocks from the sapling up, counting logs and leaves and clearing
        // each block so the tree is gone after the test.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = 0; dy <= 16; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    class_2338 pos = sapling.method_10069(dx, dy, dz);
                    class_2680 state = game.world.method_8320(pos);
                    logs += state.method_27852(ModBlocks.STORMWOOD_LOG) ? 1 : 0;
                    leaves += state.method_27852(ModBlocks.STORMWOOD_LEAVES) ? 1 : 0;
                    game.world.method_8652(pos, class_2246.field_10124.method_9564(), 16);
                }
            }
        }
        game.world.method_8652(sapling.method_10074(), class_2246.field_10124.method_9564(), 16);
        // StraightTrunkPlacer(5, 6, 3): 5 to 14 logs; the blob foliage of radius 2 over 4 layers
        assertTrue(logs >= 5 && logs <= 14, "logs: " + logs);
        assertTrue(leaves > 20, "leaves: " + leaves);
    }

    @Test
    void stormwoodLogsStripAndBurnAsRegisteredAndTheFuelsBurnTheirTimes() {
        Launcher game = TestGame.get();
        class_2338 log = new class_2338(7410, 64, 0);
        // The log is placed with axis field_11051 so the test can check that the stripped block
        // keeps it.
        game.world.method_8652(log, ModBlocks.STORMWOOD_LOG.method_9564().method_11657(class_2465.field_11459, class_2350.class_2351.field_11051), 3);
        class_1799 axe = new class_1799(ModItems.COPPER_AXE);
        // The held stack is saved and put back after the use, so the shared player's main hand is
        // left unchanged.
        class_1799 held = game.player.method_6047();
        game.player.method_5673(class_1304.field_6173, axe);
        // The hit is on the top face at the block's centre.
        class_3965 hit = new class_3965(new class_243(7410.5, 65, 0.5), class_2350.field_11036, log, false);
        ModItems.COPPER_AXE.method_7884(new class_1838(game.player, class_1268.field_5808, hit));
        game.player.method_5673(class_1304.field_6173, held);
        class_2680 stripped = game.world.method_8320(log);
        // Cleared before the asserts, so a failure still leaves the spot empty.
        game.world.method_8652(log, class_2246.field_10124.method_9564(), 16);
        assertSame(ModBlocks.STRIPPED_STORMWOOD_LOG, stripped.method_26204());
        assertEquals(class_2350.class_2351.field_11051, stripped.method_11654(class_2465.field_11459));
        // One strip costs the axe one point of durability.
        assertEquals(1, axe.method_7919());

        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();
        // Burn chance 5 for stripped stormwood, and spread chance 60 for the leaves.
        assertEquals(5, fire.get(ModBlocks.STRIPPED_STORMWOOD).getBurnChance());
        assertEquals(60, fire.get(ModBlocks.STORMWOOD_LEAVES).getSpreadChance());
        // The charged water bucket burns for 32767.
        assertEquals(32767, FuelRegistry.INSTANCE.get(ModItems.CHARGED_WATER_BUCKET));
        // as a bucket: one to a stack, and the empty bucket stays when it is burnt
        assertFalse(new class_1799(ModItems.CHARGED_WATER_BUCKET).method_7946());
        assertSame(class_1802.field_8550, ModItems.CHARGED_WATER_BUCKET.method_7858());
        assertEquals(4000, FuelRegistry.INSTANCE.get(ModItems.INFUSED_ION_SHARD));
        assertEquals(3000, FuelRegistry.INSTANCE.get(ModItems.ION_CHIP));
    }

    /** A biome with the given tags, found in the given dimension. */
    private static BiomeSelectionContext biome(String dimension, class_6862<?>... tags) {
        // hasTag is true only for the tags passed in; canGenerateIn compares against the dimension
        // name read in the default namespace, so "overworld" and "the_nether" name those
        // dimensions.
        return new BiomeSelectionContext() {
            @Override
            public boolean hasTag(class_6862<class_1959> tag) {
                return java.util.List.of(tags).contains(tag);
            }

            @Override
            public boolean canGenerateIn(class_2960 dimensionId) {
                return dimensionId.equals(new class_2960(dimension));
            }
        };
    }

    @Test
    void whitesteelOreAndStormwoodTreesJoinTheirBiomesAndTheModsBiomesAreRegistered() {
        TestGame.get();
        // Finds the additions made for the two placed features by their registry id.
        BiomeModifications.AddedFeature ore = added(ModPlacedFeatures.WHITESTEEL_ORE_PLACED.method_40230().get().method_29177());
        BiomeModifications.AddedFeature trees = added(ModPlacedFeatures.STORMWOOD_PLACED.method_40230().get().method_29177());
        // Ore and trees are added in different generation steps.
        assertSame(class_2893.class_2895.field_13176, ore.step());
        assertSame(class_2893.class_2895.field_13178, trees.step());
        Predicate<BiomeSelectionContext> oreBiomes = ore.selector();
        // Ore goes into any overworld biome, even one with no tags, and not into the nether.
        assertTrue(oreBiomes.test(biome("overworld")));
        assertFalse(oreBiomes.test(biome("the_nether")));
        // every overworld biome: the game's minecraft:is_overworld tag
        assertTrue(trees.selector().test(biome("overworld",
                class_6862.method_40092(class_2378.field_25114, new class_2960("is_overworld")))));
        // Trees need the is_overworld tag; the overworld dimension alone is not enough.
        assertFalse(trees.selector().test(biome("overworld")));
        // each attempt is moved up to the surface, as vanilla's tree placements are
        assertTrue(ModPlacedFeatures.STORMWOOD_PLACED.comp_349().comp_335().contains(class_6817.field_36081));
        // Each of the eight mod biome ids must be in the class_5458.field_25933 registry.
        for (String name : new String[]{"ion_growth_cavern", "lush_plains", "titanic_peaks", "springs",
                "alpine_flatland", "stony_cliffs", "hexagonal_causeway", "blood_tundra"}) {
            assertTrue(class_5458.field_25933.method_10250(new class_2960("apcraft", name)), name);
        }
    }

    private static BiomeModifications.AddedFeature added(class_2960 placedFeature) {
        // Gives the first addition for that placed feature, or fails with the id in the message
        // when none was added.
        return BiomeModifications.getAddedFeatures().stream()
                .filter(feature -> feature.placedFeature().method_29177().equals(placedFeature))
                .findFirst().orElseThrow(() -> new AssertionError(placedFeature + " was not added to any biome"));
    }
}
