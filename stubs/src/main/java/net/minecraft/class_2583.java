// Stand-in for Minecraft's Style (intermediary class_2583).
package net.minecraft;

import java.util.Objects;
import org.jetbrains.annotations.Nullable;

// Immutable: every with-method returns a new style.
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    @Nullable private final Integer color;
    @Nullable private final Boolean italic;
    @Nullable private final class_2558 clickEvent;
    @Nullable private final class_2568 hoverEvent;

    private class_2583(@Nullable Integer color, @Nullable Boolean italic, @Nullable class_2558 clickEvent,
                       @Nullable class_2568 hoverEvent) {
        this.color = color;
        this.italic = italic;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    // withColor: a formatting that is not a colour clears the colour.
    public class_2583 method_10977(@Nullable class_124 color) {
        return new class_2583(color != null && color.method_543() ? color.method_532() : null, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, italic, clickEvent, hoverEvent);
    }

    // withItalic
    public class_2583 method_10978(@Nullable Boolean italic) {
        return new class_2583(color, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(@Nullable class_2558 clickEvent) {
        return new class_2583(color, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10949(@Nullable class_2568 hoverEvent) {
        return new class_2583(color, italic, clickEvent, hoverEvent);
    }

    // withFormatting: a colour sets the colour, a modifier sets that modifier.
    public class_2583 method_27706(class_124 formatting) {
        if (formatting.method_543()) return method_10977(formatting);
        if (formatting == class_124.field_1056) return method_10978(true);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_2583 s)) return false;
        return Objects.equals(color, s.color) && Objects.equals(italic, s.italic)
                && Objects.equals(clickEvent, s.clickEvent) && Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic, clickEvent, hoverEvent);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "null" : String.format("#%06X", color)) + ", italic=" + italic
                + ", clickEvent=" + clickEvent + ", hoverEvent=" + hoverEvent + "}";
    }
}
