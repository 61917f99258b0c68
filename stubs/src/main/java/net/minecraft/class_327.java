// Stand-in for Minecraft's TextRenderer (intermediary class_327).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private final List<DrawnText> drawn = new ArrayList<>();

    /** One draw call as the renderer received it (text as given, § codes included). Stand-in record. */
    public record DrawnText(String text, float x, float y, int color, boolean shadow) {
    }

    // drawWithShadow(MatrixStack, String, float, float, int): returns the x just past the text
    public int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        return record(text, x, y, color, true);
    }

    // drawWithShadow(MatrixStack, Text, float, float, int)
    public int method_30881(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return record(text.getString(), x, y, color, true);
    }

    // getWidth(String): advance of the glyphs in GUI pixels; § formatting codes take no space, bold adds 1
    public int method_1727(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '§') {
                if (i < text.length()) {
                    char code = Character.toLowerCase(text.charAt(i));
                    i++;
                    if (code == 'l') {
                        bold = true;
                    } else if (code == 'r' || (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f')) {
                        bold = false;
                    }
                }
                continue;
            }
            width += advance(cp) + (bold ? 1 : 0);
        }
        return width;
    }

    /** What was drawn since the last clear, in draw order. Stand-in accessor so the HUD can be read. */
    public synchronized List<DrawnText> getDrawnTexts() {
        return List.copyOf(drawn);
    }

    /** Forgets what was drawn, e.g. at the start of a HUD frame. Stand-in helper. */
    public synchronized void clearDrawnTexts() {
        drawn.clear();
    }

    private synchronized int record(String text, float x, float y, int color, boolean shadow) {
        drawn.add(new DrawnText(text, x, y, color, shadow));
        return (int) (x + method_1727(text)) + (shadow ? 1 : 0);
    }

    // Advance widths of the default font (glyph width plus one pixel of spacing).
    private static int advance(int cp) {
        switch (cp) {
            case ' ':
                return 4;
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 2;
            case '`': case 'l':
                return 3;
            case '"': case '(': case ')': case '*': case 'I': case '[': case ']': case 't': case '{': case '}':
                return 4;
            case '<': case '>': case 'f': case 'k':
                return 5;
            case '@': case '~':
                return 7;
            default:
                if (cp < 0x20) {
                    return 0;
                }
                // ASCII glyphs are 5 px wide; other characters come from the wider fallback font.
                return cp < 0x80 ? 6 : 9;
        }
    }
}
