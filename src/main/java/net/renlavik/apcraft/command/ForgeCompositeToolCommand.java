/*
 * Registers an operator-only /forgeCompositeTool command that builds a composite tool from a list
 * of part ids and gives it to a named player or to the sender. parsePartIds turns the braced,
 * comma-separated text into identifiers. executeForPlayer resolves each identifier to a
 * ToolComponent and checks the combination through CompositeToolSystem, or reports which component
 * types clash. suggestToolParts offers tab completions over the same text format, limited to parts
 * whose type is not yet chosen and that are compatible with every chosen part. CompositeToolItem
 * builds the final stack, which goes to the inventory or is dropped.
 */
package net.renlavik.apcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;
import net.renlavik.apcraft.item.custom.CompositeToolItem;

public class ForgeCompositeToolCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // Two branches share the parts argument, one with an explicit player target and one for
        // the sender. greedyString takes the rest of the line, spaces included, so "{a, b}" stays
        // one argument and must come last.
        dispatcher.register(class_2170.method_9247("forgeCompositeTool")
            .requires(source -> source.method_9259(2)) // Requires operator permission
            .then(class_2170.method_9244("player", class_2186.method_9305())
                .then(class_2170.method_9244("parts", StringArgumentType.greedyString())
                    .suggests(ForgeCompositeToolCommand::suggestToolParts)
                    .executes(context -> executeForPlayer(context, 
                        class_2186.method_9315(context, "player"),
                        StringArgumentType.getString(context, "parts")))))
            .then(class_2170.method_9244("parts", StringArgumentType.greedyString())
                .suggests(ForgeCompositeToolCommand::suggestToolParts)
                .executes(context -> {
                    // Only the sender branch needs a player source, so its CommandSyntaxException
                    // is turned into a message and a result of 0 rather than propagating.
                    try {
                        class_3222 player = context.getSource().method_9207();
                        return executeForPlayer(context, player, 
                            StringArgumentType.getString(context, "parts"));
                    } catch (CommandSyntaxException e) {
                        context.getSource().method_9213(class_2561.method_30163("This command must be executed by a player"));
                        return 0;
                    }
                })));
    }
    
    /**
     * Validates in three stages, each of which fails with a message and 0: some id must parse,
     * every id must name a known component, and the set must form a valid tool. Only after all
     * three pass is a stack built and given.
     */
    private static int executeForPlayer(CommandContext<class_2168> context, class_3222 player, String partsString) {
        class_2168 source = context.getSource();
        
        List<class_2960> partIds = parsePartIds(partsString);
        // No part survived parsing, as happens with "{}" or "{ , }", where every piece trims to
        // empty.
        if (partIds.isEmpty()) {
            source.method_9213(class_2561.method_30163("No valid tool parts specified. Format: {part1,part2,part3}"));
            return 0;
        }
        
        List<ToolComponent> components = new ArrayList<>();
        for (class_2960 id : partIds) {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            // The first unknown part aborts the command, so later bad parts are not reported.
            if (component == null) {
                source.method_9213(class_2561.method_30163("Invalid tool part: " + id));
                return 0;
            }
            components.add(component);
        }
        
        // The validity check receives the ids, and the components gathered above serve only the
        // diagnostic report.
        if (!CompositeToolSystem.canFormValidTool(partIds)) {
            source.method_9213(class_2561.method_30163("Invalid tool part combination. These parts can't be connected together."));
            
            // Report compatibility details
            List<String> componentTypes = components.stream()
                .map(ToolComponent::getType)
                .collect(Collectors.toList());
                
            source.method_9213(class_2561.method_30163("Component types: " + String.join(", ", componentTypes)));
            
            // Each unordered pair is tested once because j starts after i. Three parts give the
            // pairs (0,1), (0,2) and (1,2), and a clashing pair is reported once.
            for (int i = 0; i < components.size(); i++) {
                for (int j = i + 1; j < components.size(); j++) {
                    ToolComponent c1 = components.get(i);
                    ToolComponent c2 = components.get(j);
                    boolean compatible = CompositeToolSystem.areComponentsCompatible(c1.getType(), c2.getType());
                    if (!compatible) {
                        source.method_9213(class_2561.method_30163("Incompatible types: " + 
                            c1.getType() + " and " + c2.getType()));
                    }
                }
            }
            return 0;
        }
        
        class_1799 toolStack = CompositeToolItem.createCompositeToolStack(partIds);
        // An empty result from the factory counts as failure even after the combination check has
        // passed.
        if (toolStack.method_7960()) {
            source.method_9213(class_2561.method_30163("Failed to create composite tool."));
            return 0;
        }
        
        boolean added = player.method_31548().method_7394(toolStack);
        if (!added) {
            // The tool is dropped at the player only when the inventory refuses it.
            player.method_7328(toolStack, false);
        }
        
        // Lists the ids in the order they were typed, joined by ", ", as a styled segment after
        // the lead text.
        source.method_9226(class_2561.method_43470("Created composite tool with parts: ")
            .method_10852(class_2561.method_43470(partIds.stream()
                .map(class_2960::toString)
                .collect(Collectors.joining(", ")))
                .method_27692(class_124.field_1060)), true);
        
        return 1;
    }
    
    private static CompletableFuture<Suggestions> suggestToolParts(
            CommandContext<class_2168> context, SuggestionsBuilder builder) {
        // Prefixes are matched against lower-cased input. Everything after the first "{" is split
        // on commas, where every piece but the last is a chosen part and the last is the prefix
        // being completed. For example, "{apcraft:a,apc" yields the chosen part [apcraft:a] and
        // the prefix "apc".
        String input = builder.getRemaining().toLowerCase();
        List<String> existingParts = new ArrayList<>();
        
        if (input.contains("{")) {
            String[] parts = input.split("\\{", 2);
            if (parts.length > 1) {
                input = parts[1].trim();
                // With no comma yet, the text after "{" remains the prefix and no part counts as
                // chosen.
                if (input.contains(",")) {
                    String[] inputParts = input.split(",", -1); // -1 keeps the empty prefix after a trailing comma
                    for (int i = 0; i < inputParts.length - 1; i++) {
                        String part = inputParts[i].trim();
                        // A closing brace stuck to a chosen piece is cut off so that the piece can
                        // still be looked up as an id.
                        if (part.endsWith("}")) {
                            part = part.substring(0, part.length() - 1);
                        }
                        existingParts.add(part);
                    }
                    input = inputParts[inputParts.length - 1].trim();
                }
            }
        }
        
        List<ToolComponent> allComponents = new ArrayList<>();
        // Scans every registered item id on each suggestion request and keeps only the ids that
        // CompositeToolSystem knows as components.
        class_2378.field_11142.method_10235().forEach(id -> {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            if (component != null) {
                allComponents.add(component);
            }
        });
        
        if (!existingParts.isEmpty()) {
            List<ToolComponent> existingComponents = new ArrayList<>();
            for (String partId : existingParts) {
                class_2960 id = class_2960.method_12829(partId);
                ToolComponent component = CompositeToolSystem.getComponent(id);
                // Chosen parts that are not known components, or not valid ids, are ignored, so
                // they neither exclude types nor restrict compatibility.
                if (component != null) {
                    existingComponents.add(component);
                }
            }
            
            List<String> existingTypes = existingComponents.stream()
                .map(ToolComponent::getType)
                .collect(Collectors.toList());
            
            // A candidate survives only if no chosen part already has its type and its type is
            // compatible with the type of every chosen part.
            List<ToolComponent> compatibleComponents = allComponents.stream()
                .filter(component -> {
                    if (existingTypes.contains(component.getType())) {
                        return false;
                    }
                    
                    for (ToolComponent existingComponent : existingComponents) {
                        if (!CompositeToolSystem.areComponentsCompatible(existingComponent.getType(), component.getType())) {
                            return false;
                        }
                    }
                    
                    return true;
                })
                .collect(Collectors.toList());
            
            for (ToolComponent component : compatibleComponents) {
                String suggestion = component.getId().toString();
                if (suggestion.startsWith(input)) {
                    if (existingParts.isEmpty()) {
                        builder.suggest("{" + suggestion + "}");
                    } else {
                        // A suggestion replaces the whole argument, so the chosen parts are kept in front
                        String typed = builder.getRemaining();
                        // Keeps the typed text up to and including the last comma, then appends
                        // the full id and "}". For example, "{apcraft:a,apc" becomes "{apcraft:a,"
                        // + id + "}".
                        builder.suggest(typed.substring(0, typed.lastIndexOf(',') + 1) + suggestion + "}");
                    }
                }
            }
        } else {
            // With nothing chosen, every component id that starts with the prefix is offered as a
            // single braced part.
            for (ToolComponent component : allComponents) {
                String suggestion = component.getId().toString();
                if (suggestion.startsWith(input)) {
                    builder.suggest("{" + suggestion + "}");
                }
            }
            
            // This branch always offers a complete three-part example as well, whatever was typed.
            builder.suggest("{apcraft:short_composite_handle,apcraft:curved_composite_guard,apcraft:composite_sword_blade}");
        }
        
        return builder.buildFuture();
    }
    
    /**
     * Strips one pair of surrounding braces, splits on commas and trims each piece. A piece
     * without ":" goes into the apcraft namespace, so "short_composite_handle" becomes
     * apcraft:short_composite_handle. Order and duplicates are kept.
     */
    private static List<class_2960> parsePartIds(String input) {
        List<class_2960> partIds = new ArrayList<>();
        
        // Braces are removed only as a matching pair, so in "{a,b" the "{" stays in the first
        // piece.
        if (input.startsWith("{") && input.endsWith("}")) {
            input = input.substring(1, input.length() - 1);
        }
        
        String[] parts = input.split(",");
        for (String part : parts) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                // Any piece that the identifier constructor rejects is dropped silently, and only
                // the other pieces go on to validation.
                try {
                    class_2960 id;
                    
                    if (!trimmed.contains(":")) {
                        id = new class_2960("apcraft", trimmed);
                    } else {
                        id = new class_2960(trimmed);
                    }
                    
                    partIds.add(id);
                } catch (Exception e) {
                    // Skip parts that are not valid identifiers
                }
            }
        }
        
        return partIds;
    }
}
