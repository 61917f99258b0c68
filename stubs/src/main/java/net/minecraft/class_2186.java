// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/** The player argument: a player name, a UUID, or the selectors @p, @r and @s (no selector options). */
public class class_2186 implements com.mojang.brigadier.arguments.ArgumentType<class_2300> {
    private static final SimpleCommandExceptionType TOO_MANY_PLAYERS_EXCEPTION = new SimpleCommandExceptionType(
            new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType PLAYER_SELECTOR_HAS_ENTITIES_EXCEPTION = new SimpleCommandExceptionType(
            new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));
    private static final SimpleCommandExceptionType INVALID_ENTITY_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    private static final SimpleCommandExceptionType MISSING_SELECTOR_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Missing selector type"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR_EXCEPTION =
            new DynamicCommandExceptionType(type -> new LiteralMessage("Unknown selector type '" + type + "'"));
    private static final SimpleCommandExceptionType OPTIONS_UNSUPPORTED_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Selector options are not supported by the stand-in"));

    private class_2186() {
    }

    // player
    public static class_2186 method_9305() {
        return new class_2186();
    }

    // getPlayer
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) {
                throw MISSING_SELECTOR_EXCEPTION.createWithContext(reader);
            }
            char type = reader.read();
            switch (type) {
                case 'p', 'r', 's' -> {
                }
                case 'a' -> {
                    reader.setCursor(start);
                    throw TOO_MANY_PLAYERS_EXCEPTION.createWithContext(reader);
                }
                // In Minecraft the player argument checks the selector's limit first, so @e fails
                // there with the too-many-players error rather than this one.
                case 'e' -> {
                    reader.setCursor(start);
                    throw PLAYER_SELECTOR_HAS_ENTITIES_EXCEPTION.createWithContext(reader);
                }
                default -> {
                    reader.setCursor(start);
                    throw UNKNOWN_SELECTOR_EXCEPTION.createWithContext(reader, "@" + type);
                }
            }
            // Minecraft parses selector options in brackets, such as limit or name; here any
            // options are rejected.
            if (reader.canRead() && reader.peek() == '[') {
                throw OPTIONS_UNSUPPORTED_EXCEPTION.createWithContext(reader);
            }
            return new class_2300(null, null, type);
        }
        String name = reader.readString();
        try {
            return new class_2300(null, UUID.fromString(name), '\0');
        } catch (IllegalArgumentException notUuid) {
            if (name.isEmpty() || name.length() > 16) {
                reader.setCursor(start);
                throw INVALID_ENTITY_EXCEPTION.createWithContext(reader);
            }
            return new class_2300(name, null, '\0');
        }
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (context.getSource() instanceof class_2172 source) {
            // Minecraft's selector reader also suggests @a and @e, and suggests options once a
            // selector is typed.
            return class_2172.method_9264(Stream.concat(Stream.of("@p", "@r", "@s"), source.method_9262().stream()), builder);
        }
        return Suggestions.empty();
    }
}
