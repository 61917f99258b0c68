// Stand-in for Minecraft's EntityAttribute (intermediary class_1320).
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;

    protected class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    // getDefaultValue
    public double method_6169() {
        return fallback;
    }

    // clamp: plain attributes take any value
    public double method_6165(double value) {
        return value;
    }

    // getTranslationKey
    public String method_26830() {
        return translationKey;
    }
}
