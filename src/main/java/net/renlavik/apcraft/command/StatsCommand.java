/*
 * Registers an operator-only /apstats command tree with Brigadier and implements its handlers,
 * which read and change a player's stats through StatsManager. Each handler resolves a target
 * player, either from the 'player' argument or from the command source itself, then fetches that
 * player's PlayerStatsComponent. The component's base PlayerStats hold the editable inputs, and
 * its CalculatedStats hold the derived values shown back to the sender. The set and reset handlers
 * write base values and then ask StatsManager to recalculate, while the test handlers only run
 * StatsManager's damage formulas on a given number. Every handler registered in the tree returns 1
 * on success, or 0 after reporting an exception as an 'Error:' message.
 */
package net.renlavik.apcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.renlavik.apcraft.stats.PlayerStats;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatCalculator;
import net.renlavik.apcraft.stats.StatsManager;

/**
 * Command system for testing and managing the APCraft stat system.
 * 
 * The command structure is hierarchical:
 * - /apstats show [player] - Display a player's stats
 * - /apstats set [player] [stat] [value] - Modify specific stats for testing
 * - /apstats reset [player] - Reset all stats to defaults
 * - /apstats debug [player] - Show detailed debug information
 * - /apstats test - Test various calculation scenarios
 */
public class StatsCommand {
    
    /**
     * Register all stat-related commands.
     * This method sets up the complete command tree with all subcommands,
     * arguments, and permission requirements.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate sits on the root node, so it gates every subcommand at once:
        // sources below permission level 2 can run none of them. Under show and debug, both the
        // bare literal and the player argument have an executes, which makes the player optional.
        // The set, test and reset literals have no executes of their own, so each needs all of its
        // arguments. Argument names registered here ('player', 'hp', 'points', 'level',
        // 'base_damage', 'incoming_damage') must match the names the handlers read. floatArg(0)
        // and integer(1) let Brigadier reject a negative value or a level below 1 before any
        // handler runs.
        dispatcher.register(
            class_2170.method_9247("apstats")
                .requires(source -> source.method_9259(2)) // Require op level
                
                // /apstats show [player]
                .then(class_2170.method_9247("show")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(StatsCommand::showStats))
                    .executes(StatsCommand::showOwnStats))
                
                // /apstats debug [player] - Show detailed debug information
                .then(class_2170.method_9247("debug")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(StatsCommand::debugStats))
                    .executes(StatsCommand::debugOwnStats))
                
                // /apstats set [player] [stat] [value]
                .then(class_2170.method_9247("set")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9247("health").then(class_2170.method_9244("hp", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setHealth)))
                        .then(class_2170.method_9247("defense").then(class_2170.method_9244("points", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setDefense)))
                        .then(class_2170.method_9247("strength").then(class_2170.method_9244("points", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setStrength)))
                        .then(class_2170.method_9247("abstraction").then(class_2170.method_9244("points", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setAbstraction)))
                        .then(class_2170.method_9247("ability_damage").then(class_2170.method_9244("points", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setAbilityDamage)))
                        .then(class_2170.method_9247("mobility").then(class_2170.method_9244("points", FloatArgumentType.floatArg(0))
                            .executes(StatsCommand::setMobility)))
                        .then(class_2170.method_9247("abstraction_level").then(class_2170.method_9244("level", IntegerArgumentType.integer(1))
                            .executes(StatsCommand::setAbstractionLevel)))
                    ))
                
                // /apstats test [scenario] - Test calculation scenarios
                .then(class_2170.method_9247("test")
                    .then(class_2170.method_9247("damage")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("base_damage", FloatArgumentType.floatArg(0))
                                .executes(StatsCommand::testDamageCalculation))))
                    .then(class_2170.method_9247("defense")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("incoming_damage", FloatArgumentType.floatArg(0))
                                .executes(StatsCommand::testDefenseCalculation)))))
                
                // /apstats reset [player]
                .then(class_2170.method_9247("reset")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(StatsCommand::resetStats)))
        );
    }
    
    /**
     * Show own stats - equivalent to /apstats show with no arguments.
     */
    private static int showOwnStats(CommandContext<class_2168> context) {
        // Resolving the sender's own player throws when no player is behind the source, for
        // example the server console. The catch turns that, or any failure inside
        // showStatsForPlayer, into an 'Error:' message and returns 0, so Brigadier counts the
        // command as not successful.
        try {
            class_3222 player = context.getSource().method_9207();
            return showStatsForPlayer(context, player);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Show stats for a specific player.
     * This gives a clean overview of all relevant stats including both vanilla and APCraft values.
     */
    private static int showStats(CommandContext<class_2168> context) {
        try {
            // Resolving the 'player' argument throws if the selector matches no online player. The
            // exception's message is then what the sender sees after 'Error: '.
            class_3222 target = class_2186.method_9315(context, "player");
            return showStatsForPlayer(context, target);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Internal method to display stats for any player.
     */
    private static int showStatsForPlayer(CommandContext<class_2168> context, class_3222 player) {
        // All three objects come from a single component fetch, so the base and calculated values
        // printed below describe the same player. This method has no catch of its own and relies
        // on its two callers to report any exception.
        PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(player);
        PlayerStats baseStats = statsComponent.getBaseStats();
        StatCalculator.CalculatedStats finalStats = statsComponent.getCalculatedStats();
        
        // Get vanilla Minecraft values for comparison
        float currentHealth = player.method_6032(); // Current health
        float vanillaMaxHealth = player.method_6063(); // Vanilla max health
        float armor = player.method_6096(); // Current armor
        
        // Show name and basic info
        context.getSource().method_9226(
            class_2561.method_43470("=== Stats for " + player.method_5477().getString() + " ==="), false);
        
        // Health section
        final String healthDisplay = String.format("%.1f/%.1f HP", currentHealth, vanillaMaxHealth);
        // Each line goes out as separate feedback with false as the second argument, and the §
        // prefixes are Minecraft formatting codes that style each section heading. The current
        // line uses one decimal, so 18.5 health of 20 max prints '18.5/20.0 HP'.
        context.getSource().method_9226(
            class_2561.method_43470("§cHEALTH:"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  Current: " + healthDisplay), false);
        final String baseHealth = String.format("%.1f HP", baseStats.getBaseHealth());
        context.getSource().method_9226(
            class_2561.method_43470("  Base Health: " + baseHealth), false);
        // Both numbers are read from CalculatedStats rather than converted here. Hearts come first
        // and half-hearts second, so values of 10.0 and 20.0 print '10.0 hearts (20.0 HP)'.
        final String finalHealth = String.format("%.1f hearts (%.1f HP)", 
            finalStats.getHealthInHearts(), finalStats.getHealthInHalfHearts());
        context.getSource().method_9226(
            class_2561.method_43470("  Final Health: " + finalHealth), false);
        
        // Defense section
        context.getSource().method_9226(
            class_2561.method_43470("§9DEFENSE:"), false);
        // 'APCraft Defense' prints the base value, while 'Total Defense' below uses the calculated
        // defense. The two lines can therefore differ whenever the calculation changes the base
        // figure.
        final String apcraftDefense = String.format("%.1f points", baseStats.getBaseDefense());
        context.getSource().method_9226(
            class_2561.method_43470("  APCraft Defense: " + apcraftDefense), false);
        final String armorDefense = String.format("%.1f points", armor);
        context.getSource().method_9226(
            class_2561.method_43470("  Armor Defense: " + armorDefense), false);
        // The total is the calculated APCraft defense plus the vanilla armor value read earlier.
        // For example, 5.0 calculated defense and 8 armor print '13.0 points'.
        final String totalDefense = String.format("%.1f points", (finalStats.getDefense() + armor));
        context.getSource().method_9226(
            class_2561.method_43470("  Total Defense: " + totalDefense), false);
        
        // Strength section
        context.getSource().method_9226(
            class_2561.method_43470("§4STRENGTH:"), false);
        // Base and Final strength are printed side by side so the effect of the calculation on the
        // raw input can be seen at once.
        final String baseStrength = String.format("%.1f points", baseStats.getBaseStrength());
        context.getSource().method_9226(
            class_2561.method_43470("  Base: " + baseStrength), false);
        final String finalStrength = String.format("%.1f points", finalStats.getStrength());
        context.getSource().method_9226(
            class_2561.method_43470("  Final: " + finalStrength), false);
        
        // Abstraction section
        context.getSource().method_9226(
            class_2561.method_43470("§5ABSTRACTION:"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  Level: " + baseStats.getAbstractionLevel()), false);
        // The current value comes from the component and the maximum from the calculated
        // abstraction. %.0f rounds both to whole numbers, so 42.6 of 100.0 prints '43/100'.
        final String abstractionPoints = String.format("%.0f/%.0f", 
            statsComponent.getCurrentAbstraction(), finalStats.getAbstraction());
        context.getSource().method_9226(
            class_2561.method_43470("  Points: " + abstractionPoints), false);
        
        // Other stats
        final String abilityDamage = String.format("%.1f points", finalStats.getAbilityDamage());
        context.getSource().method_9226(
            class_2561.method_43470("§dABILITY DAMAGE: " + abilityDamage), false);
        final String mobility = String.format("%.1f points", finalStats.getMobility());
        context.getSource().method_9226(
            class_2561.method_43470("§2MOBILITY: " + mobility), false);
        
        // Reaching this line means every line was sent. Any exception earlier in the method leaves
        // through the caller's catch, which returns 0 instead.
        return 1;
    }
    
    /**
     * Show own debug stats - equivalent to /apstats debug with no arguments.
     */
    private static int debugOwnStats(CommandContext<class_2168> context) {
        // Uses the same player resolution and error handling as showOwnStats, but hands off to the
        // debug printout instead.
        try {
            class_3222 player = context.getSource().method_9207();
            return debugStatsForPlayer(context, player);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Show detailed debug information for a player.
     * This includes raw base values and detailed breakdown of all calculations.
     */
    private static int debugStats(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            return debugStatsForPlayer(context, target);
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Internal method to display debug stats for any player.
     */
    private static int debugStatsForPlayer(CommandContext<class_2168> context, class_3222 player) {
        // Unlike the show output, most values here are concatenated with Java's default
        // float-to-string conversion, so they appear unrounded, for example 12.5 or 0.0. Only the
        // health line uses a fixed format.
        PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(player);
        PlayerStats baseStats = statsComponent.getBaseStats();
        StatCalculator.CalculatedStats finalStats = statsComponent.getCalculatedStats();
        
        context.getSource().method_9226(
            class_2561.method_43470("=== DEBUG for " + player.method_5477().getString() + " ==="), false);
        
        // Vanilla state
        context.getSource().method_9226(
            class_2561.method_43470("§eMINECRAFT STATE:"), false);
        // Two decimals here, against one in the show command, make small fractional health changes
        // visible; 19.375 prints as 19.38.
        final String currentHealthDebug = String.format("%.2f/%.2f", player.method_6032(), player.method_6063());
        context.getSource().method_9226(
            class_2561.method_43470("  Health: " + currentHealthDebug), false);
        context.getSource().method_9226(
            class_2561.method_43470("  Armor: " + player.method_6096() + " points"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  Alive: " + player.method_5805()), false);
        context.getSource().method_9226(
            class_2561.method_43470("  Dead: " + player.method_29504()), false);
        
        // Base stats (raw values)
        context.getSource().method_9226(
            class_2561.method_43470("§6RAW BASE STATS:"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  baseHealth: " + baseStats.getBaseHealth()), false);
        context.getSource().method_9226(
            class_2561.method_43470("  baseDefense: " + baseStats.getBaseDefense()), false);
        context.getSource().method_9226(
            class_2561.method_43470("  baseStrength: " + baseStats.getBaseStrength()), false);
        context.getSource().method_9226(
            class_2561.method_43470("  baseAbstraction: " + baseStats.getBaseAbstraction()), false);
        // This line reads currentAbstraction from the base PlayerStats. The show command instead
        // reads current abstraction from the component itself.
        context.getSource().method_9226(
            class_2561.method_43470("  currentAbstraction: " + baseStats.getCurrentAbstraction()), false);
        
        // Calculated stats
        context.getSource().method_9226(
            class_2561.method_43470("§aFINAL CALCULATED STATS:"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  health: " + finalStats.getHealth() + " (hearts: " + finalStats.getHealthInHearts() + ")"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  defense: " + finalStats.getDefense() + " points"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  strength: " + finalStats.getStrength() + " points"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  abstraction: " + finalStats.getAbstraction() + " points"), false);
        context.getSource().method_9226(
            class_2561.method_43470("  abilityDamage: " + finalStats.getAbilityDamage() + " points"), false);
        
        // Equipment modifiers
        context.getSource().method_9226(
            class_2561.method_43470("§bEQUIPMENT MODIFIERS:"), false);
        // The modifiers are printed through their toString, so the exact text of this line depends
        // on that type's implementation.
        context.getSource().method_9226(
            class_2561.method_43470("  " + statsComponent.getEquipmentModifiers().toString()), false);
        
        return 1;
    }
    
    /**
     * Test damage calculations for debugging combat formulas.
     */
    private static int testDamageCalculation(CommandContext<class_2168> context) {
        // This handler reads its inputs and writes no stats itself. Running it only sends feedback
        // to the sender.
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float baseDamage = FloatArgumentType.getFloat(context, "base_damage");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
            
            // Both results come from StatsManager for the same base damage, so the normal and
            // critical figures can be compared directly. The stats object is used only for the
            // display lines.
            float normalDamage = StatsManager.calculateStrengthDamage(target, baseDamage);
            float critDamage = StatsManager.calculateCriticalDamage(target, baseDamage);
            
            context.getSource().method_9226(
                class_2561.method_43470("=== DAMAGE TEST for " + target.method_5477().getString() + " ==="), false);
            context.getSource().method_9226(
                class_2561.method_43470("Base damage: " + baseDamage), false);
            context.getSource().method_9226(
                class_2561.method_43470("Strength: " + stats.getStrength() + " points"), false);
            // The crit value is shown as a percentage by multiplying it by 100, so 1.5 prints as
            // '150.0%'.
            context.getSource().method_9226(
                class_2561.method_43470("Crit multiplier: " + String.format("%.1f%%", stats.getCritDamage() * 100)), false);
            context.getSource().method_9226(
                class_2561.method_43470("Normal hit: " + String.format("%.2f", normalDamage)), false);
            context.getSource().method_9226(
                class_2561.method_43470("Critical hit: " + String.format("%.2f", critDamage)), false);
            // This is the relative gain of the normal hit over the input damage. For example, a
            // base of 10 and a normal hit of 12 give (12 - 10) / 10 * 100, printed as '20.0%'.
            context.getSource().method_9226(
                class_2561.method_43470("Damage increase: " + String.format("%.1f%%", ((normalDamage - baseDamage) / baseDamage) * 100)), false);
            
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Test defense calculations for debugging damage reduction formulas.
     */
    private static int testDefenseCalculation(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float incomingDamage = FloatArgumentType.getFloat(context, "incoming_damage");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            StatCalculator.CalculatedStats stats = statsComponent.getCalculatedStats();
            
            float apcraftDefense = stats.getDefense();
            float armorDefense = target.method_6096();
            // Total defense is summed here only for display. The final damage comes separately
            // from calculateDamageReduction on the next line.
            float totalDefense = apcraftDefense + armorDefense;
            float finalDamage = StatsManager.calculateDamageReduction(target, incomingDamage);
            // This is the share of the incoming damage that was removed. For example, 10 incoming
            // and 7.5 final give (10 - 7.5) / 10 * 100 = 25.0%.
            float reductionPercent = (incomingDamage - finalDamage) / incomingDamage * 100.0f;
            
            context.getSource().method_9226(
                class_2561.method_43470("=== DEFENSE TEST for " + target.method_5477().getString() + " ==="), false);
            context.getSource().method_9226(
                class_2561.method_43470("Incoming damage: " + incomingDamage), false);
            context.getSource().method_9226(
                class_2561.method_43470("APCraft defense: " + apcraftDefense + " points"), false);
            context.getSource().method_9226(
                class_2561.method_43470("Armor defense: " + armorDefense + " points"), false);
            context.getSource().method_9226(
                class_2561.method_43470("Total defense: " + totalDefense + " points"), false);
            context.getSource().method_9226(
                class_2561.method_43470("Final damage: " + String.format("%.2f", finalDamage)), false);
            context.getSource().method_9226(
                class_2561.method_43470("Damage reduced: " + String.format("%.1f%%", reductionPercent)), false);
            
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    // Stat setting commands
    
    private static int setHealth(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            // floatArg(0) in the tree guarantees hp is never negative when it reaches the
            // setter.
            float hp = FloatArgumentType.getFloat(context, "hp");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            // Only the base value is written here. The calculated health shown by the show command
            // is derived from it through the recalculation that follows.
            statsComponent.getBaseStats().setBaseHealth(hp);
            // Recalculation is requested only after the write, so it sees the new base value.
            StatsManager.forceRecalculation(target);
            
            // Confirmation passes true as the second argument, while the read-only display
            // commands pass false. In Minecraft's command feedback, true also relays the message
            // to other operators.
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s base health to " + hp + " HP"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Follows the same steps as setHealth: read the target and points, write one base value,
     * recalculate, then confirm. Only the setter called and the message text differ.
     */
    private static int setDefense(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            // 'points' is the argument name shared by the defense, strength, abstraction,
            // ability_damage and mobility branches. Each handler is bound to its own literal, so
            // the value read is always the one typed under that literal.
            float points = FloatArgumentType.getFloat(context, "points");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setBaseDefense(points);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s defense to " + points + " points"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Writes base strength, which the show command prints as 'Base' beside the recalculated
     * 'Final' value.
     */
    private static int setStrength(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float points = FloatArgumentType.getFloat(context, "points");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setBaseStrength(points);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s strength to " + points + " points"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Sets the base abstraction only. The show command's 'Points' line takes its maximum from the
     * calculated abstraction, not from this base value.
     */
    private static int setAbstraction(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float points = FloatArgumentType.getFloat(context, "points");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setBaseAbstraction(points);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s abstraction to " + points + " points"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Writes base ability damage; the show and debug output print only the calculated ability
     * damage, not this base value.
     */
    private static int setAbilityDamage(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float points = FloatArgumentType.getFloat(context, "points");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setBaseAbilityDamage(points);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s ability damage to " + points + " points"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Writes base mobility; the show output prints calculated mobility, while the debug printout
     * has no mobility line.
     */
    private static int setMobility(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            float points = FloatArgumentType.getFloat(context, "points");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setBaseMobility(points);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s mobility to " + points + " points"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * The level is an integer with a minimum of 1, set by integer(1) in the tree, unlike the float
     * stats whose minimum is 0.
     */
    private static int setAbstractionLevel(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            int level = IntegerArgumentType.getInteger(context, "level");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            statsComponent.getBaseStats().setAbstractionLevel(level);
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Set " + target.method_5477().getString() + "'s abstraction level to " + level), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Reset has no own-player form, because the tree attaches executes only under the player
     * argument. '/apstats reset' on its own is therefore incomplete.
     */
    private static int resetStats(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            
            PlayerStatsComponent statsComponent = StatsManager.getPlayerStats(target);
            PlayerStats baseStats = statsComponent.getBaseStats();
            
            // Reset to default values
            baseStats.setBaseHealth(0.0f);
            baseStats.setBaseDefense(0.0f);
            baseStats.setBaseStrength(0.0f);
            baseStats.setAbstractionLevel(1);
            baseStats.setBaseAbstraction(100.0f);
            baseStats.setBaseMobility(0.0f);
            baseStats.setBaseAbilityDamage(0.0f);
            
            // One recalculation runs after all seven writes, so the derived values are computed
            // from the complete set of defaults rather than from a mix of old and new values.
            StatsManager.forceRecalculation(target);
            
            context.getSource().method_9226(
                class_2561.method_43470("Reset all stats for " + target.method_5477().getString() + " to defaults"), true);
            return 1;
        } catch (Exception e) {
            // A failed player lookup or any exception from the writes is reported here. In that
            // case the success message above is never sent.
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
}
