package net.renlavik.apcraft.client;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5888;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.renlavik.apcraft.Apcraft;

/**
 * Shows a sequence of title messages to a set of players.
 *
 * Features:
 * - Sequential message display with fixed timing
 * - Long text is split into multiple lines when needed
 * - Sound effects for each message
 * - Target specific players to receive messages
 * - Track completion state and trigger a callback when done
 */
public class RiftMessageSequencer {
    private final class_3218 world;
    /**
     * The list is copied, so later changes to the caller's list do not change who receives
     * messages.
     */
    private final List<UUID> targetPlayers;
    private final List<MessageEntry> messageQueue;

    private int currentMessageIndex = 0;
    private int ticksSinceLastMessage = 0;
    /**
     * False until start, and false again after finish or stop. tick does nothing while it is
     * false.
     */
    private boolean isActive = false;

    // Callback to run when sequence completes
    private Runnable onComplete = null;

    // Constants for message display timing
    private static final int MESSAGE_FADE_IN = 10;
    private static final int MESSAGE_STAY = 60;
    private static final int MESSAGE_FADE_OUT = 10;
    private static final int MESSAGE_DELAY = 40; // Time between messages

    /**
     * Creates a new rift message sequencer
     *
     * @param world The server world
     * @param playerUuids List of player UUIDs to receive messages
     */
    public RiftMessageSequencer(class_3218 world, List<UUID> playerUuids) {
        this.world = world;
        this.targetPlayers = new ArrayList<>(playerUuids);
        this.messageQueue = new ArrayList<>();
    }

    /**
     * Adds a message to the display queue
     *
     * @param message The message text to display
     * @param subtitle Optional subtitle (can be null)
     * @return This sequencer for method chaining
     */
    public RiftMessageSequencer addMessage(String message, String subtitle) {
        // Messages may still be added after start. They are shown as long as the index has not yet
        // moved past the end of the queue.
        messageQueue.add(new MessageEntry(
                class_2561.method_43470(message),
                subtitle != null ? class_2561.method_43470(subtitle) : null
        ));
        return this;
    }

    /**
     * Adds multiple messages from a JSON array of strings
     *
     * @param messagesJson JSON array of message strings
     * @return This sequencer for method chaining
     */
    public RiftMessageSequencer addMessagesFromJson(JsonArray messagesJson) {
        for (int i = 0; i < messagesJson.size(); i++) {
            // Each element must be readable as a string, or Gson throws. Messages added before the
            // failing element stay queued.
            String message = messagesJson.get(i).getAsString();
            addMessage(message, null);
        }
        return this;
    }

    /**
     * Sets a callback to run when the message sequence completes
     *
     * @param callback Runnable to execute
     * @return This sequencer for method chaining
     */
    public RiftMessageSequencer onComplete(Runnable callback) {
        // Only one callback is held, so a later call replaces the earlier one.
        this.onComplete = callback;
        return this;
    }

    /**
     * Starts the message sequence
     */
    public void start() {
        // With an empty queue the sequence never becomes active, so onComplete is never run.
        if (messageQueue.isEmpty()) {
            Apcraft.LOGGER.warn("Attempted to start message sequence with no messages");
            return;
        }

        // Calling start again replays from the first message.
        isActive = true;
        currentMessageIndex = 0;
        ticksSinceLastMessage = 0;

        Apcraft.LOGGER.info("Starting rift message sequence with {} messages for {} players",
                messageQueue.size(), targetPlayers.size());

        // Show the first message immediately
        displayCurrentMessage();
    }

    /**
     * Update method to be called every server tick
     */
    public void tick() {
        if (!isActive) {
            return;
        }

        ticksSinceLastMessage++;

        // Calculate total time for one message cycle
        int totalMessageTime = MESSAGE_FADE_IN + MESSAGE_STAY + MESSAGE_FADE_OUT + MESSAGE_DELAY;

        // One cycle is 10 + 60 + 10 + 40 = 120 ticks. The next message is shown 120 ticks after
        // the previous one. finish runs 120 ticks after the last message appears, not when it
        // appears.
        if (ticksSinceLastMessage >= totalMessageTime) {
            // Move to next message
            currentMessageIndex++;
            ticksSinceLastMessage = 0;

            if (currentMessageIndex < messageQueue.size()) {
                // Display next message
                displayCurrentMessage();
            } else {
                // All messages finished, complete the sequence
                finish();
            }
        }
    }

    /**
     * Displays the current message to all target players
     */
    private void displayCurrentMessage() {
        // The index is always within the queue here, because start rejects an empty queue and tick
        // checks the bound first. Sound pitch rises with the index: index 4 plays at 1.2 + 4 ×
        // 0.05 = 1.4.
        MessageEntry message = messageQueue.get(currentMessageIndex);

        // Split long text into multiple lines for better readability
        String messageText = message.title.getString();
        List<String> lines = splitMessageIntoLines(messageText, 40);

        // Send to all players
        for (UUID playerUuid : targetPlayers) {
            // A player not found in this world is skipped for this message only and may still
            // receive later ones.
            class_3222 player = (class_3222) world.method_18470(playerUuid);
            if (player != null && !player.method_14239()) {
                // Send clear title to reset
                player.field_13987.method_14364(new class_5888(false));

                // Set timing
                player.field_13987.method_14364(new class_5905(
                        MESSAGE_FADE_IN, MESSAGE_STAY, MESSAGE_FADE_OUT
                ));

                // A single line sends the original title text. Several lines are joined with
                // newlines into a new literal text. An empty subtitle is sent either way.
                if (lines.size() == 1) {
                    // Single line message
                    player.field_13987.method_14364(new class_5904(class_2561.method_43470("")));
                    player.field_13987.method_14364(new class_5903(message.title));
                } else {
                    // Multi-line message - combine lines with newline
                    String combinedText = String.join("\n", lines);
                    player.field_13987.method_14364(new class_5904(class_2561.method_43470("")));
                    player.field_13987.method_14364(new class_5903(class_2561.method_43470(combinedText)));
                }

                // Play sound
                player.method_17356(class_3417.field_15045,
                        class_3419.field_15250, 0.5f, 1.2f + (currentMessageIndex * 0.05f));
            }
        }
    }

    /**
     * Splits a message into multiple lines for better readability
     *
     * @param message The message to split
     * @param maxCharsPerLine Maximum characters per line
     * @return List of line strings
     */
    private List<String> splitMessageIntoLines(String message, int maxCharsPerLine) {
        List<String> lines = new ArrayList<>();

        // Messages of up to 40 characters stay on one line, even if they contain spaces.
        if (message.length() <= maxCharsPerLine) {
            lines.add(message);
            return lines;
        }

        // Splits on single spaces, so runs of spaces yield empty words, each adding a separator. A
        // word longer than the limit is never broken and gets a line of its own.
        String[] words = message.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            // The +1 counts the joining space. For example, a 30-character line plus a
            // 12-character word gives 43 > 40, so a new line starts. The length check keeps an
            // overlong first word from emitting an empty line.
            if (currentLine.length() + word.length() + 1 > maxCharsPerLine && currentLine.length() > 0) {
                lines.add(currentLine.toString());
                currentLine = new StringBuilder();
            }

            if (currentLine.length() > 0) {
                currentLine.append(" ");
            }
            currentLine.append(word);
        }

        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }

        return lines;
    }

    /**
     * Marks the sequence as complete
     */
    private void finish() {
        // The sequence is marked inactive before the callback runs, so the callback may call start
        // again.
        isActive = false;

        Apcraft.LOGGER.info("Rift message sequence complete");

        // Run the completion callback
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Checks if the message sequence is still active
     *
     * @return True if sequence is active
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Stops the current message sequence immediately
     */
    public void stop() {
        // Unlike finish, this does not run onComplete.
        isActive = false;
        currentMessageIndex = 0;
        ticksSinceLastMessage = 0;
    }

    /**
     * Internal class to store message data
     */
    private static class MessageEntry {
        final class_2561 title;
        final class_2561 subtitle;

        MessageEntry(class_2561 title, class_2561 subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
