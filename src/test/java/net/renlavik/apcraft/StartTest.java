/*
 * Starts the mod once through TestGame and checks that both entrypoints ran. It then checks that
 * giving a stack a custom rarity changes its name's style to the one that rarity produces.
 */
package net.renlavik.apcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bothEntrypointsRunAndTheNameMixinColoursARarity() {
        // Shared across tests, so the game starts only once per run.
        TestGame.get();
        // main: items and blocks are registered under the mod's ids
        assertSame(ModItems.COMPOSITE_TOOL, class_2378.field_11142.method_10223(new class_2960("apcraft", "composite_tool")));
        // client: the render layers were set
        assertNotNull(BlockRenderLayerMap.INSTANCE.getBlockLayer(ModBlocks.ORE_INFUSER_BLOCK));

        // Two stacks of the same item; only the second gets a rarity, so the first serves as the
        // baseline.
        class_1799 plain = new class_1799(ModItems.WHITESTEEL_INGOT);
        class_1799 stack = new class_1799(ModItems.WHITESTEEL_INGOT);
        RarityHelper.setCustomRarity(stack, "mythic");
        CustomRarity mythic = CustomRarityManager.getRarity("mythic");
        class_2583 style = stack.method_7964().method_10866();
        // The marked stack's name is styled exactly as the rarity formats the plain name, and
        // differently from the plain name itself.
        assertEquals(mythic.formatText(plain.method_7964()).method_10866(), style);
        assertNotEquals(plain.method_7964().method_10866(), style);
    }
}
