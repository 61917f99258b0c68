/*
 * Registers an operator-only /artifact command tree that gives artifacts, lists rarities and
 * rerolls the rarity of a held artifact. The give handlers resolve the word under the apcraft
 * namespace and accept only an ArtifactComponentItem. They stamp a CustomRarity onto a new stack
 * through RarityHelper and place it in the player's inventory or drop it. Give and reroll share
 * rollRandomRarity, which maps one random draw onto fixed cumulative bands. Handlers return 1 on
 * success and 0 on failure, except the listing, which returns how many rarities it printed.
 */
package net.renlavik.apcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.renlavik.apcraft.item.custom.ArtifactComponentItem;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

public class ArtifactCommand {

    /**
     * Builds the tree so that "give <artifact_id>" runs giveRandomArtifact and a trailing rarity
     * word switches to giveArtifactWithRarity. The rarities and reroll literals take no arguments.
     * Both ids use StringArgumentType.word(), so each is a single unquoted token without spaces.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("artifact")
            .requires(source -> source.method_9259(2)) // Requires operator permission
            .then(class_2170.method_9247("give")
                .then(class_2170.method_9244("artifact_id", StringArgumentType.word())
                    .executes(ArtifactCommand::giveRandomArtifact)
                    .then(class_2170.method_9244("rarity", StringArgumentType.word())
                        .executes(ArtifactCommand::giveArtifactWithRarity))))
            .then(class_2170.method_9247("rarities")
                .executes(ArtifactCommand::listRarities))
            .then(class_2170.method_9247("reroll")
                .executes(ArtifactCommand::rerollHeldArtifact))
            );
    }

    private static int giveRandomArtifact(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        // The player is resolved outside the try block, so the declared CommandSyntaxException
        // escapes to the dispatcher instead of producing the Error message below.
        class_3222 player = source.method_9207();
        String artifactId = StringArgumentType.getString(context, "artifact_id");
        
        try {
            // Parse the item identifier; a word holds no ':', so the name is read as the mod's own
            class_2960 id = class_2960.method_12829("apcraft:" + artifactId);
            
            // A null id means that "apcraft:" plus the word did not parse, and no registry lookup
            // is attempted.
            if (id == null) {
                source.method_9213(class_2561.method_43470("Invalid identifier: " + artifactId));
                return 0;
            }
            
            class_1792 item = class_2378.field_11142.method_10223(id);
            // Unknown names and ordinary items both fail this instanceof test, whatever the lookup
            // returns for them, and both get the same message.
            if (!(item instanceof ArtifactComponentItem)) {
                source.method_9213(class_2561.method_43470("Item is not an artifact: " + artifactId));
                return 0;
            }
            // Create the artifact stack
            class_1799 stack = new class_1799(item);
            
            // Generate a random rarity
            CustomRarity rarity = rollRandomRarity(player.method_14220().field_9229);
            
            // Set the custom rarity
            RarityHelper.setCustomRarity(stack, rarity);
            
            // Give the item to the player
            if (!player.method_31548().method_7394(stack)) {
                // The stack goes to the player's drop method only when the inventory insert
                // reports false.
                player.method_7328(stack, false);
            }
            
            // Success message; the inserted stack is left empty, so the item gives the name
            source.method_9226(class_2561.method_43470("Gave " + rarity.getDisplayName() + " " + item.method_7848().getString()), true);
            
            // 1 reports success to Brigadier, and every failure path returns 0.
            return 1;
        } catch (Exception e) {
            // Any runtime failure during lookup, stack creation or rarity tagging becomes a chat
            // message plus a logged stack trace, and the command counts as failed.
            source.method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Follows the same flow as giveRandomArtifact, except that the rarity is looked up by id from
     * the second word. That lookup happens only after the item id has passed its checks.
     */
    private static int giveArtifactWithRarity(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        String artifactId = StringArgumentType.getString(context, "artifact_id");
        String rarityId = StringArgumentType.getString(context, "rarity");
        
        try {
            // Parse the item identifier; a word holds no ':', so the name is read as the mod's own
            class_2960 id = class_2960.method_12829("apcraft:" + artifactId);
            
            if (id == null) {
                source.method_9213(class_2561.method_43470("Invalid identifier: " + artifactId));
                return 0;
            }
            
            class_1792 item = class_2378.field_11142.method_10223(id);
            if (!(item instanceof ArtifactComponentItem)) {
                source.method_9213(class_2561.method_43470("Item is not an artifact: " + artifactId));
                return 0;
            }
            
            // Get the specified rarity
            CustomRarity rarity = CustomRarityManager.getRarity(rarityId);
            // An unknown rarity stops the command before any stack is built, so nothing reaches
            // the inventory.
            if (rarity == null) {
                source.method_9213(class_2561.method_43470("Unknown rarity: " + rarityId));
                return 0;
            }
            
            // Create the artifact stack
            class_1799 stack = new class_1799(item);
            
            // Set the custom rarity
            RarityHelper.setCustomRarity(stack, rarity);
            
            // Give the item to the player
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
            
            // Success message; the inserted stack is left empty, so the item gives the name
            source.method_9226(class_2561.method_43470("Gave " + rarity.getDisplayName() + " " + item.method_7848().getString()), true);
            
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Prints one line per rarity in the order that getRaritiesByTier returns. Each line shows the
     * id, the tier and a display-only multiplier derived from the tier.
     */
    private static int listRarities(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        // Header
        source.method_9226(class_2561.method_43470("Available Rarities:"), false);
        
        // List all rarities sorted by tier
        List<CustomRarity> rarities = CustomRarityManager.getRaritiesByTier();
        for (CustomRarity rarity : rarities) {
            // Calculate the effect multiplier based on tier
            float multiplier = 1.0f + (rarity.getTier() * 0.5f);
            source.method_9226(class_2561.method_43470(" \u2022 " + rarity.getId() + " (Tier " + rarity.getTier() + ", " + multiplier + "x)"), false);
        }
        
        // The number of rarities is the result, so an empty list yields 0 even though the header
        // was already sent.
        return rarities.size();
    }

    /**
     * Rewrites the rarity on the main-hand stack using the same odds as a random give, and creates
     * no new item.
     */
    private static int rerollHeldArtifact(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        
        // Get the item the player is holding
        class_1799 heldStack = player.method_6047();
        
        // Check if it's an artifact
        if (heldStack.method_7960()) {
            // An empty hand and a non-artifact get separate checks so that the player sees the
            // matching message.
            source.method_9213(class_2561.method_43470("You must be holding an item!"));
            return 0;
        }
        
        if (!(heldStack.method_7909() instanceof ArtifactComponentItem)) {
            source.method_9213(class_2561.method_43470("You must be holding an artifact!"));
            return 0;
        }
        
        // The held stack is modified directly, so the new rarity shows without any inventory
        // insert.
        try {
            // Generate a new random rarity
            CustomRarity newRarity = rollRandomRarity(player.method_14220().field_9229);
            
            // Apply the new rarity to the item
            RarityHelper.setCustomRarity(heldStack, newRarity);
            
            // Success message
            source.method_9226(class_2561.method_43470("Rerolled to " + newRarity.getDisplayName()), true);
            
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Error rerolling: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    // Roll a random rarity with appropriate odds for each tier
    private static CustomRarity rollRandomRarity(class_5819 random) {
        // One draw in [0, 1) is tested against cumulative upper bounds. For example, 0.93 passes
        // the tests up to 0.90 and falls in [0.90, 0.96), which gives legendary. A draw of 0.9995
        // fails every bound and reaches the final branch.
        float roll = random.method_43057();
        
        if (roll < 0.40f) { // 40%
            return CustomRarityManager.getRarity("common");
        } else if (roll < 0.65f) { // 25%
            return CustomRarityManager.getRarity("uncommon");
        } else if (roll < 0.80f) { // 15%
            return CustomRarityManager.getRarity("rare");
        } else if (roll < 0.90f) { // 10%
            return CustomRarityManager.getRarity("epic");
        } else if (roll < 0.96f) { // 6%
            return CustomRarityManager.getRarity("legendary");
        } else if (roll < 0.99f) { // 3%
            return CustomRarityManager.getRarity("exotic");
        } else if (roll < 0.999f) { // 0.9%
            return CustomRarityManager.getRarity("mythic");
        } else { // 0.1%
            // Only draws of 0.999 or higher reach this lookup, which is about one roll in a
            // thousand.
            return CustomRarityManager.getRarity("EXCLUSIVE");
        }
    }
}
