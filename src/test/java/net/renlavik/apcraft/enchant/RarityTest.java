/*
 * Exercises the rarity layer. Vanilla rarity colours an item's name with a mapped colour, and a
 * "CustomRarity" string in an item's NBT adds a final tooltip line. Enchanting, loading
 * enchantment NBT or building an enchanted book writes that string from the enchantment's level. A
 * configured per-enchantment bonus raises the effective level, which then picks a higher rarity.
 * The bonus changed here is set back afterwards.
 */
package net.renlavik.apcraft.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.enchantments.EnchantmentRarityIntegration;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.util.rarity.RarityHelper;

import org.junit.jupiter.api.Test;

class RarityTest {
    /**
     * Returns null when the stack has no NBT at all, so an item that never got a rarity reads as
     * null instead of throwing.
     */
    private static String rarityOf(class_1799 stack) {
        return stack.method_7969() == null ? null : stack.method_7969().method_10558("CustomRarity");
    }

    @Test
    void vanillaRarityTakesItsMappedColourAndACustomRarityEndsTheTooltip() {
        TestGame.get();
        // an uncommon item is named in the mapped green, not vanilla's yellow
        class_2561 bookName = new class_1799(class_1802.field_8598).method_7964();
        assertEquals(class_2583.field_24360.method_27706(class_124.field_1060), bookName.method_10866());

        class_1799 ingot = new class_1799(ModItems.WHITESTEEL_INGOT);
        RarityHelper.setCustomRarity(ingot, "legendary");
        List<class_2561> tooltip = ingot.method_7950(TestGame.get().player, () -> false);
        class_2561 last = tooltip.get(tooltip.size() - 1);
        assertEquals("◆ Legendary ◆", last.getString());
        // The legendary line is expected in class_124.field_1065 and carries the diamond marks on
        // both sides of the capitalised name.
        assertEquals(class_2583.field_24360.method_27706(class_124.field_1065), last.method_10866());
    }

    @Test
    void enchantingLoadingNbtAndMakingABookSetTheRarityOfTheLevel() {
        TestGame.get();
        class_1799 sword = new class_1799(ModItems.COPPER_SWORD);
        sword.method_7978(ModEnchantments.STORMLORD, 5);
        // Level 5 of STORMLORD maps to "exotic" both when applied directly and when built into a
        // book. Level 3, loaded below, maps to "epic".
        assertEquals("exotic", rarityOf(sword));
        assertEquals("exotic", rarityOf(class_1772.method_7808(new class_1889(ModEnchantments.STORMLORD, 5))));

        class_2487 entry = new class_2487();
        entry.method_10582("id", "apcraft:stormlord");
        entry.method_10569("lvl", 3);
        class_2499 list = new class_2499();
        list.add(entry);
        class_2487 nbt = new class_2487();
        nbt.method_10566("Enchantments", list);
        class_1799 loaded = new class_1799(ModItems.COPPER_SWORD);
        // The enchantment arrives only as an NBT compound with "id" and "lvl", so this checks that
        // setting NBT also triggers the rarity update, and not just enchanting.
        loaded.method_7980(nbt);
        assertEquals("epic", rarityOf(loaded));

        // an item keeps a rarity it already has
        class_1799 mythic = new class_1799(ModItems.COPPER_SWORD);
        RarityHelper.setCustomRarity(mythic, "mythic");
        mythic.method_7978(ModEnchantments.STORMLORD, 1);
        assertEquals("mythic", rarityOf(mythic));
    }

    @Test
    void aConfiguredBonusRaisesTheEffectiveLevel() {
        TestGame.get();
        class_2960 id = new class_2960("minecraft", "mending");
        // Reuses the registered minecraft:mending if present, and otherwise registers a bare
        // anonymous enchantment under that id, so there is always something to enchant with.
        class_1887 mending = class_2378.field_11160.method_17966(id).orElseGet(() -> class_2378.method_10230(
                class_2378.field_11160, id, new class_1887(class_1887.class_1888.field_9088, class_1886.field_9074, new class_1304[0]) {}));
        // Level 1 must come out as 4, a bonus of 3 for this id, and a sword carrying it at level 1
        // is rated "legendary".
        assertEquals(4, EnchantmentRarityIntegration.Utils.getEffectiveEnchantmentLevel(mending, 1));
        class_1799 sword = new class_1799(ModItems.COPPER_SWORD);
        sword.method_7978(mending, 1);
        assertEquals("legendary", rarityOf(sword));

        // A bonus of 2 turns STORMLORD level 1 into effective level 3. The finally block resets it
        // to 0, so other checks see the unmodified level.
        EnchantmentRarityIntegration.Config.setModEnchantmentBonus("apcraft", "stormlord", 2);
        try {
            assertEquals(3, EnchantmentRarityIntegration.Utils.getEffectiveEnchantmentLevel(ModEnchantments.STORMLORD, 1));
        } finally {
            EnchantmentRarityIntegration.Config.setModEnchantmentBonus("apcraft", "stormlord", 0);
        }
    }
}
