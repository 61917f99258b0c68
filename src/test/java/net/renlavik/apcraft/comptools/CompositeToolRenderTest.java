package net.renlavik.apcraft.comptools;

import static net.renlavik.apcraft.comptools.CompositeToolBuildTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1059;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_809;
import net.minecraft.class_918;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.client.model.CompositeToolModel;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.CompositeToolItem;

/** J11: the baked composite tool model and ItemRendererMixin's socket layout of the parts. */
class CompositeToolRenderTest {
    private static List<class_918.RenderedItem> render(class_918 renderer, class_1799 stack, class_809.class_811 mode) {
        renderer.clearRenderedItems();
        renderer.method_23178(stack, mode, 15728880, 0, new class_4587(), layer -> null, 0);
        List<class_918.RenderedItem> drawn = renderer.getRenderedItems();
        renderer.clearRenderedItems();
        return drawn;
    }

    @Test
    void componentsAreLaidOutByTheirSockets() {
        TestGame.get();
        class_918 renderer = class_310.method_1551().method_1480();
        class_1799 sword = CompositeToolItem.createCompositeToolStack(ids("composite_sword_blade", "curved_composite_guard",
                "short_composite_handle", "artifact_of_healing"));
        assertTrue(renderer.method_4019(sword, null, null, 0) instanceof CompositeToolModel);

        // the first draw is the model's own: it reads the parts from the stack's NBT
        List<class_918.RenderedItem> first = render(renderer, sword, class_809.class_811.field_4315);
        assertEquals(1, first.size());
        // from then on the mixin draws each part, from the handle out, moved socket onto socket
        List<class_918.RenderedItem> parts = render(renderer, sword, class_809.class_811.field_4315);
        assertEquals(List.of(ModItems.SHORT_COMPOSITE_HANDLE, ModItems.COMPOSITE_SWORD_BLADE, ModItems.CURVED_COMPOSITE_GUARD,
                ModItems.ARTIFACT_OF_HEALING), parts.stream().map(p -> p.stack().method_7909()).toList());
        // handle top (16px) on blade tang (0px); blade guard socket (4px) on guard centre (8px); handle
        // bottom (0px) on artifact mount (16px)
        float[] heights = {0.0f, 1.0f, 0.75f, -1.0f};
        for (int i = 0; i < heights.length; i++) {
            assertEquals(heights[i], parts.get(i).positionMatrix().get(1, 3), 1e-5, parts.get(i).stack().toString());
            assertEquals(0.0f, parts.get(i).positionMatrix().get(0, 3), 1e-5);
            assertEquals(class_809.class_811.field_4315, parts.get(i).mode());
        }
        // in the GUI the root's turn and 0.625 scale carry over to every part: the blade stays 0.625 from the handle
        List<class_918.RenderedItem> gui = render(renderer, sword, class_809.class_811.field_4317);
        assertEquals(4, gui.size());
        double distance = 0;
        for (int row = 0; row < 3; row++) {
            distance += Math.pow(gui.get(1).positionMatrix().get(row, 3) - gui.get(0).positionMatrix().get(row, 3), 2);
        }
        assertEquals(0.625, Math.sqrt(distance), 1e-4);
    }

    @Test
    void theToolModelIsBakedFromItsJsonAndListsNoQuads() {
        TestGame.get();
        CompositeToolModel model = (CompositeToolModel) class_310.method_1551().method_1480().method_4019(
                CompositeToolItem.createCompositeToolStack(ids("short_composite_handle", "composite_sword_blade")), null, null, 0);
        // models/item/composite_tool.json gives the particle its layer0, not the socket fallback's
        assertSame(class_310.method_1551().method_1554().method_24153(class_1059.field_5275)
                .method_4608(new class_2960("apcraft", "item/composite_tool")), model.method_4711());
        assertEquals(List.of(), model.method_4707(null, null, class_5819.method_43047()));
    }
}
