// Stand-in for Minecraft's Biome (intermediary class_1959).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

// Made only by its builder, from its weather, effects, spawn and generation settings.
public final class class_1959 {
    /**
     * Precipitation here has only the rain value, while Minecraft's enum also has none and snow.
     */
    private final class_1963 precipitation;
    private final float temperature;
    private final float downfall;
    private final class_4763 effects;
    private final class_5485 generationSettings;
    private final class_5483 spawnSettings;

    /**
     * No temperature modifier is kept here, unlike Minecraft's weather settings, and the builder
     * has no setter for one.
     */
    class_1959(class_1963 precipitation, float temperature, float downfall, class_4763 effects,
               class_5485 generationSettings, class_5483 spawnSettings) {
        this.precipitation = precipitation;
        this.temperature = temperature;
        this.downfall = downfall;
        this.effects = effects;
        this.generationSettings = generationSettings;
        this.spawnSettings = spawnSettings;
    }

    // Biome.Builder
    public static class class_1960 {
        @Nullable
        private class_1963 precipitation;
        @Nullable
        private Float temperature;
        @Nullable
        private Float downfall;
        @Nullable
        private class_4763 effects;
        @Nullable
        private class_5483 spawnSettings;
        @Nullable
        private class_5485 generationSettings;

        // precipitation
        public class_1960 method_8735(class_1963 precipitation) {
            this.precipitation = precipitation;
            return this;
        }

        // temperature
        public class_1960 method_8747(float temperature) {
            this.temperature = temperature;
            return this;
        }

        // downfall
        public class_1960 method_8727(float downfall) {
            this.downfall = downfall;
            return this;
        }

        // effects
        public class_1960 method_24379(class_4763 effects) {
            this.effects = effects;
            return this;
        }

        // spawnSettings
        public class_1960 method_30974(class_5483 spawnSettings) {
            this.spawnSettings = spawnSettings;
            return this;
        }

        // generationSettings
        public class_1960 method_30973(class_5485 generationSettings) {
            this.generationSettings = generationSettings;
            return this;
        }

        // build: every part must be given
        public class_1959 method_30972() {
            if (precipitation == null || temperature == null || downfall == null || effects == null
                    || spawnSettings == null || generationSettings == null) {
                // Minecraft appends the builder's field values to this message; here the exception
                // carries only the fixed text.
                throw new IllegalStateException("You are missing parameters to build a proper biome");
            }
            return new class_1959(precipitation, temperature, downfall, effects, generationSettings, spawnSettings);
        }
    }

    // Biome.Precipitation
    public enum class_1963 {
        // RAIN
        field_9382
    }
}
