// Stand-in for Minecraft's CommandSource (intermediary class_2172).
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * Declares only the player-name and permission-level methods, unlike Minecraft's CommandSource,
 * which also requires team names, sound ids and more.
 */
public interface class_2172 {
    // getPlayerNames
    Collection<String> method_9262();

    // hasPermissionLevel
    boolean method_9259(int level);

    // suggestMatching: the candidates that start with the typed text, or have it after an '_'
    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        candidates.filter(candidate -> method_27136(remaining, candidate.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
        return builder.buildFuture();
    }

    // shouldSuggest
    static boolean method_27136(String remaining, String candidate) {
        int index = 0;
        while (!candidate.startsWith(remaining, index)) {
            index = candidate.indexOf('_', index);
            if (index < 0) {
                return false;
            }
            index++;
        }
        return true;
    }
}
