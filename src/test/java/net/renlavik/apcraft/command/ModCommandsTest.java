/*
 * Drives the mod's commands end to end: each test types lines through chat(), which runs them as
 * the shared game's player and captures the printed reply, or through suggest(), which asks the
 * dispatcher for completions. Assertions then read the reply text and the state the command
 * changed, such as the player's base stats, inventory slots and blocks in the world. All tests
 * share one game and one player, so emptyHands clears the inventory and records the position
 * before each test, and restore undoes inventory, position and the two rift blocks afterwards.
 */
package net.renlavik.apcraft.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Launcher;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.renlavik.apcraft.TestGame;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity.RiftType;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.DormantRiftItem;
import net.renlavik.apcraft.stats.PlayerStats;
import net.renlavik.apcraft.stats.StatsManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

/** J3-J6: the mod's commands typed as the player, through the dispatcher, read from what they print and change. */
class ModCommandsTest {
    /**
     * One game instance is shared by every test in the class, so whatever one test leaves behind
     * is seen by the next; hence the setup and teardown below.
     */
    static final Launcher GAME = TestGame.get();
    class_3222 player;
    class_1661 inventory;
    double[] at;

    @BeforeEach
    void emptyHands() {
        player = GAME.player;
        // Read before any test moves the player; restore() hands these three values back to
        // method_5814, the same call the rift test uses to move the player.
        at = new double[]{player.method_23317(), player.method_23318(), player.method_23321()};
        inventory = player.method_31548();
        inventory.method_5448();
        // Starts every test with slot 0 selected, so the artifact from the first give command is
        // the stack the player holds and the one that reroll then changes.
        inventory.field_7545 = 0;
    }

    @AfterEach
    void restore() {
        inventory.method_5448();
        player.method_5814(at[0], at[1], at[2]);
        // Removes the blocks where the rift test spawns its rifts, so a rift left by a failing run
        // cannot upset the error test's check at 1500, 70, 0 or the rift counts of a later run.
        GAME.world.method_8650(new class_2338(1500, 70, 0), false);
        GAME.world.method_8650(new class_2338(1503, 65, 0), false);
    }

    /** Runs a typed line as the player and returns what the player was sent. */
    static String chat(String line) {
        // Swaps standard output for a buffer because what the player is sent shows up there; the
        // finally block puts the old stream back even when the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GAME.chat(line);
        } finally {
            System.setOut(out);
        }
        // Echoes the captured text to the real output so test logs still show the replies.
        out.print(printed);
        return printed.toString();
    }

    static List<String> suggest(String line) throws Exception {
        var dispatcher = GAME.dispatcher;
        // The line is parsed without a leading slash, unlike chat(), with the player as source;
        // get() waits for the completion future.
        var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(line, GAME.player.method_5671())).get();
        // Each suggestion applied to the line yields the whole line as it would read once
        // accepted, which is why expected strings include the closing brace.
        return suggestions.getList().stream().map(s -> s.apply(line)).toList();
    }

    @Test
    void apstatsShowsSetsTestsAndResetsAPlayersStats() {
        // Fetched once before any command runs; the later assertions read this same object, so set
        // and reset must change it in place.
        PlayerStats base = StatsManager.getPlayerStats(player).getBaseStats();
        // The player can be named or picked with @s or @p, and all three reach the same player;
        // float stats echo with one decimal, while the abstraction level echoes as a whole number.
        assertTrue(chat("/apstats set Player strength 12.5").contains("Set Player's strength to 12.5 points"));
        assertTrue(chat("/apstats set @s defense 100").contains("Set Player's defense to 100.0 points"));
        assertTrue(chat("/apstats set @p abstraction_level 3").contains("Set Player's abstraction level to 3"));
        assertEquals(12.5f, base.getBaseStrength());
        assertEquals(3, base.getAbstractionLevel());
        assertTrue(chat("/apstats set Player health 6").contains("Set Player's base health to 6.0 HP"));
        chat("/apstats set Player mobility 3");
        String shown = chat("/apstats show");
        assertTrue(shown.contains("=== Stats for Player ===") && shown.contains("  Base: 12.5 points") && shown.contains("  Level: 3"), shown);
        assertTrue(shown.contains("  Base Health: 6.0 HP") && shown.contains("MOBILITY: 3.0 points"), shown);
        assertTrue(chat("/apstats debug Player").contains("  baseStrength: 12.5"));
        // The expected 11.25 here and 10.00 below depend on the strength 12.5 and defense 100 set
        // above, so these lines must stay after the sets.
        assertTrue(chat("/apstats test damage Player 10").contains("Normal hit: 11.25"));
        String defense = chat("/apstats test defense Player 20");
        assertTrue(defense.contains("APCraft defense: 100.0 points") && defense.contains("Final damage: 10.00"), defense);

        // Reset brings back zero strength and defense and abstraction level 1, read through the
        // object fetched at the start.
        assertTrue(chat("/apstats reset Player").contains("Reset all stats for Player to defaults"));
        assertEquals(0f, base.getBaseStrength());
        assertEquals(0f, base.getBaseDefense());
        assertEquals(1, base.getAbstractionLevel());
    }

    @Test
    void artifactGivesRerollsAndListsRarities() {
        // With the inventory empty and slot 0 selected, the given artifact lands in the held
        // stack.
        assertTrue(chat("/artifact give artifact_of_strength legendary").contains("Gave Legendary Artifact Of Strength"));
        class_1799 held = player.method_6047();
        assertSame(ModItems.ARTIFACT_OF_STRENGTH, held.method_7909());
        assertEquals("legendary", RarityHelper.getCustomRarity(held).getId());

        String rerolled = chat("/artifact reroll");
        // Reroll's outcome is random, so the reply is compared with whatever rarity the held stack
        // carries afterwards rather than with a fixed name.
        assertTrue(rerolled.contains("Rerolled to " + RarityHelper.getCustomRarity(held).getDisplayName()), rerolled);

        // Without a rarity argument the artifact still gets one, and it goes into the next free
        // slot, 1.
        assertTrue(chat("/artifact give artifact_of_healing").contains("Gave "));
        assertSame(ModItems.ARTIFACT_OF_HEALING, inventory.method_5438(1).method_7909());
        assertTrue(RarityHelper.hasCustomRarity(inventory.method_5438(1)));

        String rarities = chat("/artifact rarities");
        assertTrue(rarities.contains(" \u2022 common (Tier 0, 1.0x)") && rarities.contains(" \u2022 EXCLUSIVE (Tier 7, 4.5x)"), rarities);
    }

    @Test
    void forgeCompositeToolGivesTheToolItsPartsMake() {
        // Parts can be listed in braces after a target or as a bare comma list; names without a
        // namespace are reported with apcraft: added.
        assertTrue(chat("/forgeCompositeTool @s {short_composite_handle,curved_composite_guard,composite_sword_blade}")
                .contains("Created composite tool with parts: apcraft:short_composite_handle, apcraft:curved_composite_guard, apcraft:composite_sword_blade"));
        assertTrue(chat("/forgeCompositeTool long_composite_handle, apcraft:composite_axe_blade").contains("Created composite tool"));
        // Each successful forge fills the next slot, so the sword is in slot 0 and the axe in slot
        // 1.
        assertEquals("sword", inventory.method_5438(0).method_7969().method_10562("CompositeData").method_10558("ToolType"));
        assertEquals("axe", inventory.method_5438(1).method_7969().method_10562("CompositeData").method_10558("ToolType"));

        // two handles cannot be joined: the pair is named and nothing is given
        assertTrue(chat("/forgeCompositeTool {short_composite_handle,long_composite_handle}").contains("Incompatible types: handle and handle"));
        assertTrue(inventory.method_5438(2).method_7960());
    }

    @Test
    void forgeCompositeToolSuggestsPartsThatFitWhatIsTyped() throws Exception {
        // Only parts whose ids start with the typed text are offered, so the long handle is left
        // out.
        List<String> first = suggest("forgeCompositeTool {apcraft:short");
        assertTrue(first.contains("forgeCompositeTool {apcraft:short_composite_handle}"), first.toString());
        assertFalse(first.contains("forgeCompositeTool {apcraft:long_composite_handle}"));

        // after a comma: the parts that fit the chosen one, appended to what was typed
        List<String> next = suggest("forgeCompositeTool {apcraft:short_composite_handle,");
        assertTrue(next.contains("forgeCompositeTool {apcraft:short_composite_handle,apcraft:curved_composite_guard}"), next.toString());
        assertTrue(next.stream().noneMatch(s -> s.endsWith("_handle}")), next.toString());

        // Completion also covers the rift command's arguments: exactly one rarity completes the
        // typed r.
        assertEquals(List.of("rift spawn vital rare"), suggest("rift spawn vital r"));
    }

    @Test
    void riftSpawnsFindsListsGivesAndClearsRifts() {
        // Places the player so that ~3 ~ ~ resolves to 1503, 65, 0 (1500.5 plus 3, rounded down)
        // and both rifts lie within the 10-block radius that list, locate and clear use below.
        player.method_5814(1500.5, 65, 0.5);
        assertTrue(chat("/rift spawn vital common 1500 70 0").contains("Spawned common vital rift at 1500, 70, 0"));
        assertTrue(chat("/rift spawn deadly mythic ~3 ~ ~").contains("Spawned mythic deadly rift at 1503, 65, 0"));
        class_2338 vital = new class_2338(1500, 70, 0);
        assertSame(ModBlocks.ABSTRACTED_RIFT, GAME.world.method_8320(vital).method_26204());
        assertEquals(RiftType.VITAL, ((AbstractedRiftBlockEntity) GAME.world.method_8321(vital)).getRiftType());

        // The counts of 2 assume no other rift exists, which the block removal in restore() helps
        // keep true across runs.
        assertTrue(chat("/rift info").contains("Found 2 rift(s) total."));
        String list = chat("/rift list 10");
        // The § sequences are Minecraft text formatting codes, kept as-is in the captured output.
        assertTrue(list.contains("Found 2 rifts within 10 blocks:") && list.contains("1. §dMYTHIC §4DEADLY"), list);
        assertTrue(chat("/rift locate 10 vital").contains("Location: §f1500, 70, 0"));
        assertTrue(chat("/rift locate 10 pure").contains("No rifts found within 10 blocks matching filters"));

        assertTrue(chat("/rift give Player pure epic 2").contains("Gave 2 epic pure dormant rift(s) to Player"));
        int given = 0;
        // Scans all 36 main slots and sums the counts, so the test passes whether the two rifts
        // arrive as one stack or several.
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(ModItems.DORMANT_RIFT) && DormantRiftItem.getRiftType(stack) == RiftType.PURE) {
                given += stack.method_7947();
            }
        }
        assertEquals(2, given);

        // Generation is random, so only the summary of attempts is checked.
        assertTrue(chat("/rift test generation 3").contains("out of 3 attempts"));
        assertTrue(chat("/rift clear 10").contains("Cleared 2 rift(s) within 10 blocks."));
        assertSame(class_2246.field_10124, GAME.world.method_8320(vital).method_26204());
    }

    @Test
    void eachFamilyReportsTheWrongInputItChecks() {
        // Each line feeds one family a bad input and checks its error text; none of them may give
        // an item or place a block, as the checks after them confirm.
        assertTrue(chat("/apstats show Ghost").contains("Error: No player was found"));
        // Brigadier's float argument rejects -1 with its own message before the command body runs.
        assertTrue(chat("/apstats set Player health -1").contains("Float must not be less than 0.0, found -1.0"));
        assertTrue(chat("/artifact give stone").contains("Item is not an artifact: stone"));
        assertTrue(chat("/artifact reroll").contains("You must be holding an item!"));
        assertTrue(chat("/forgeCompositeTool {short_composite_handle,nope}").contains("Invalid tool part: apcraft:nope"));
        assertTrue(chat("/rift spawn bogus common 1500 70 0").contains("Invalid rift type or rarity"));
        assertTrue(chat("/rift give Ghost vital rare").contains("No player was found"));
        for (int slot = 0; slot < 36; slot++) {
            assertTrue(inventory.method_5438(slot).method_7960());
        }
        assertSame(class_2246.field_10124, GAME.world.method_8320(new class_2338(1500, 70, 0)).method_26204());

        // the trees require operator level 2: to anyone else they are unknown
        class_2168 guest = new class_2168(new class_243(0, 64, 0), GAME.world, 0, "Guest", class_2561.method_43470("Guest"), GAME.server, null);
        // Brigadier treats a command hidden by its requirement as unknown and throws
        // CommandSyntaxException instead of running it.
        assertThrows(CommandSyntaxException.class, () -> GAME.dispatcher.execute("artifact rarities", guest));
    }
}
