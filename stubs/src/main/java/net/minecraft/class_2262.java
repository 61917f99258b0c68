// Stand-in for Minecraft's BlockPosArgumentType (intermediary class_2262).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * No suggestions are offered, because brigadier's default listSuggestions returns none. Vanilla
 * suggests ~ ~ ~ and the targeted block. Vanilla also accepts local (^) coordinates, which are
 * rejected here.
 */
public class class_2262 implements com.mojang.brigadier.arguments.ArgumentType<class_2267> {
    private static final SimpleCommandExceptionType UNLOADED_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("That position is not loaded"));
    private static final SimpleCommandExceptionType OUT_OF_WORLD_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("That position is out of this world!"));
    private static final SimpleCommandExceptionType INCOMPLETE_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));
    private static final SimpleCommandExceptionType EXPECTED_INT_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
    private static final SimpleCommandExceptionType LOCAL_UNSUPPORTED_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("Local coordinates (^) are not supported by the stand-in"));

    private class_2262() {
    }

    // blockPos
    public static class_2262 method_9698() {
        return new class_2262();
    }

    // getLoadedBlockPos: the position must be in a loaded chunk and inside the build height
    public static class_2338 method_9697(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_3218 world = context.getSource().method_9225();
        class_2338 pos = context.getArgument(name, class_2267.class).method_9704(context.getSource());
        if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
            throw UNLOADED_EXCEPTION.create();
        }
        if (world.method_31606(pos)) {
            throw OUT_OF_WORLD_EXCEPTION.create();
        }
        return pos;
    }

    // Three coordinates, each an integer or '~' with an optional offset relative to the source.
    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int axis = 0; axis < 3; axis++) {
            if (axis > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw INCOMPLETE_EXCEPTION.createWithContext(reader);
                }
                reader.skip();
            }
            if (!reader.canRead()) {
                reader.setCursor(start);
                throw INCOMPLETE_EXCEPTION.createWithContext(reader);
            }
            if (reader.peek() == '^') {
                throw LOCAL_UNSUPPORTED_EXCEPTION.createWithContext(reader);
            }
            if (reader.peek() == '~') {
                relative[axis] = true;
                reader.skip();
            }
            int numberStart = reader.getCursor();
            if (reader.canRead() && reader.peek() != ' ') {
                values[axis] = reader.readDouble();
            }
            String number = reader.getString().substring(numberStart, reader.getCursor());
            if (!relative[axis] && (number.contains(".") || number.contains("e") || number.contains("E"))) {
                reader.setCursor(numberStart);
                throw EXPECTED_INT_EXCEPTION.createWithContext(reader);
            }
        }
        return source -> {
            class_243 origin = source.method_9222();
            return new class_243(relative[0] ? origin.field_1352 + values[0] : values[0],
                    relative[1] ? origin.field_1351 + values[1] : values[1],
                    relative[2] ? origin.field_1350 + values[2] : values[2]);
        };
    }
}
