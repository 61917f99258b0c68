// Stand-in for Minecraft's Text (intermediary class_2561).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    // literal
    static class_5250 method_43470(String string) {
        return new class_5250(string, false);
    }

    // translatable: renders through the language, or as its key
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    // empty
    static class_5250 method_43473() {
        return new class_5250("", false);
    }

    // of
    static class_2561 method_30163(String string) {
        return string != null ? method_43470(string) : method_43473();
    }

    // The plain text of this text and its siblings, without styling.
    String getString();

    // getStyle
    class_2583 method_10866();

    // getSiblings
    List<class_2561> method_10855();

    // copy
    class_5250 method_27661();
}
