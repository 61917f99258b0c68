// Stand-in for Minecraft's ClampedEntityAttribute (intermediary class_1329).
package net.minecraft;

/**
 * Clamps an attribute to a range whose bounds and default the constructor checks.
 */
public class class_1329 extends class_1320 {
    private final double minValue;
    private final double maxValue;

    public class_1329(String translationKey, double fallback, double min, double max) {
        super(translationKey, fallback);
        this.minValue = min;
        this.maxValue = max;
        if (min > max) {
            throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        }
        if (fallback < min || fallback > max) {
            throw new IllegalArgumentException("Default value cannot be outside the attribute's range");
        }
    }

    // clamp: a NaN value becomes the minimum
    @Override
    public double method_6165(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
