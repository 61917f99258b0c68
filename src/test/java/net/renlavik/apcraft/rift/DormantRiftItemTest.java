/*
 * Tests the dormant rift item. Used on the top face of a floor block, it opens a rift one block
 * above, and its tooltip reads back the stack's data. Before each test a 7x7 stone floor is laid
 * around GROUND. After each test the area is cleared and the player's main hand is emptied. The
 * useOnGround helper always aims at the top of GROUND, so the placement tests differ only in the
 * stack and in the blocks set around it.
 */
package net.renlavik.apcraft.rift;

import static net.renlavik.apcraft.rift.RiftArea.GAME;
import static net.renlavik.apcraft.rift.RiftArea.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3965;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftRarity;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftType;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.DormantRiftItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J22: the Dormant Rift item opens its rift on the block it is used on; its tooltip. */
class DormantRiftItemTest {
    /**
     * Sits on the floor's y 64, so the rift is expected at (4300, 65, 0).
     */
    private static final class_2338 GROUND = new class_2338(4300, 64, 0);

    @BeforeEach
    void floor() {
        // Inclusive bounds: x 4297 to 4303 and z -3 to 3 give 7 x 7 columns centred on GROUND.
        RiftArea.floor(4297, -3, 4303, 3, class_2246.field_10340.method_9564());
    }

    @AfterEach
    void cleanUp() {
        RiftArea.clear(4297, -3, 4303, 3);
        // Empties the hand so a stack used here is not still held by the next test.
        GAME.player.method_5673(class_1304.field_6173, class_1799.field_8037);
    }

    private static class_1269 useOnGround(class_1799 stack) {
        GAME.player.method_5673(class_1304.field_6173, stack);
        // Aims at the centre of GROUND's top face: (4300.5, 65, 0.5).
        class_3965 hit = new class_3965(new class_243(4300.5, 65, 0.5), class_2350.field_11036, GROUND, false);
        return stack.method_7909().method_7884(new class_1838(GAME.player, class_1268.field_5808, hit));
    }

    @Test
    void usedOnABlockItOpensItsRiftThere() {
        // Only the type and rarity given here are checked on the placed rift.
        class_1799 stack = DormantRiftItem.createDormantRift(RiftType.DEADLY, RiftRarity.RARE, 3);
        assertEquals(class_1269.field_5812, useOnGround(stack));
        AbstractedRiftBlockEntity rift = RiftArea.rift(GROUND.method_10084());
        assertEquals(RiftType.DEADLY, rift.getRiftType());
        assertEquals(RiftRarity.RARE, rift.getRarity());
        // Marks this rift in its saved data as placed by a player.
        assertTrue(rift.method_38244().method_10577("player_placed"));
        // A successful use consumes the stack entirely.
        assertTrue(stack.method_7960(), "the item is used up");
    }

    @Test
    void itOpensUnderACeilingJustAboveTheRiftsThreeBlocks() {
        // The rift spans y 65 to 67, so a block at y 68 sits right above it and still leaves room.
        WORLD.method_8652(new class_2338(4300, 68, 0), class_2246.field_10340.method_9564(), 3);
        assertEquals(class_1269.field_5812, useOnGround(DormantRiftItem.createDormantRift(RiftType.VITAL, RiftRarity.COMMON, 0)));
        assertNotNull(RiftArea.rift(GROUND.method_10084()));
    }

    @Test
    void aCrampedSpotOrAStackWithoutRiftDataIsRefused() {
        // A block at y 67, one block off in x and z, is enough to refuse the spot. The stack keeps
        // its count of 1.
        WORLD.method_8652(new class_2338(4301, 67, 1), class_2246.field_10340.method_9564(), 3);
        class_1799 stack = DormantRiftItem.createDormantRift(RiftType.PURE, RiftRarity.EPIC, 0);
        assertEquals(class_1269.field_5814, useOnGround(stack));
        assertEquals(1, stack.method_7947());

        // Clears the blocking block, so the next refusal can only come from the plain stack having
        // no rift data.
        WORLD.method_8652(new class_2338(4301, 67, 1), class_2246.field_10124.method_9564(), 3);
        assertEquals(class_1269.field_5814, useOnGround(new class_1799(ModItems.DORMANT_RIFT)));
        assertNull(RiftArea.rift(GROUND.method_10084()));
    }

    @Test
    void theTooltipNamesTypeRarityAndCooldown() {
        assertTrue(tooltip(DormantRiftItem.createDormantRift(RiftType.DEADLY, RiftRarity.RARE, 1))
                .matches("(?s).*Type: §4DEADLY\n§7Rarity: §9RARE\n§7Cooldown: §e1 day\n.*"));
        assertTrue(tooltip(new class_1799(ModItems.DORMANT_RIFT)).contains("Corrupted rift data"));
    }

    private static String tooltip(class_1799 stack) {
        // Builds the stack's tooltip for the player with a context returning false, one line per
        // entry joined by line breaks.
        return stack.method_7950(GAME.player, () -> false).stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }
}
