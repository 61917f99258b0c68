// Stand-in for Minecraft's EntitySelector (intermediary class_2300).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/** A parsed player selector: a name, a UUID, or @p / @r / @s. */
public class class_2300 {
    static final SimpleCommandExceptionType PLAYER_NOT_FOUND_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final Random RANDOM = new Random();

    private final String playerName;
    private final UUID uuid;
    private final char selector;

    class_2300(String playerName, UUID uuid, char selector) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.selector = selector;
    }

    // getPlayer: the one player selected
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        List<class_3222> players = method_9813(source);
        if (players.size() != 1) {
            throw PLAYER_NOT_FOUND_EXCEPTION.create();
        }
        return players.get(0);
    }

    // getPlayers
    public List<class_3222> method_9813(class_2168 source) throws CommandSyntaxException {
        // No permission check is made here, unlike Minecraft, which rejects @-selectors from
        // sources below permission level 2.
        List<class_3222> result = new ArrayList<>();
        class_3324 playerManager = source.method_9211() == null ? null : source.method_9211().method_3760();
        if (playerName != null) {
            class_3222 player = playerManager == null ? null : playerManager.method_14566(playerName);
            if (player != null) {
                result.add(player);
            }
        } else if (uuid != null) {
            class_3222 player = playerManager == null ? null : playerManager.method_14602(uuid);
            if (player != null) {
                result.add(player);
            }
        } else if (selector == 's') {
            if (source.method_9228() instanceof class_3222 player) {
                result.add(player);
            }
        } else if (playerManager != null) {
            List<class_3222> candidates = new ArrayList<>();
            for (class_3222 player : playerManager.method_14571()) {
                if (player.method_14220() == source.method_9225() && player.method_5805()) {
                    candidates.add(player);
                }
            }
            if (!candidates.isEmpty()) {
                if (selector == 'p') {
                    class_243 origin = source.method_9222();
                    candidates.sort(Comparator.comparingDouble(
                            player -> player.method_5649(origin.field_1352, origin.field_1351, origin.field_1350)));
                    result.add(candidates.get(0));
                } else {
                    // Any selector character other than 's' or 'p', 'a' and 'e' included, reaches
                    // this line and yields one random player, unlike Minecraft, where @a and @e
                    // select every match.
                    result.add(candidates.get(RANDOM.nextInt(candidates.size())));
                }
            }
        }
        return result;
    }
}
