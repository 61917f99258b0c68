// Stand-in for Minecraft's BiomeEffects (intermediary class_4763).
package net.minecraft;

import java.util.OptionalInt;

// A biome's colours: fog, water, water fog and sky.
public class class_4763 {
    private final int fogColor;
    private final int waterColor;
    private final int waterFogColor;
    private final int skyColor;

    /**
     * The game's BiomeEffects also holds optional foliage and grass colours, a grass colour
     * modifier, particles, sounds and music, but this stub keeps only the four required colours.
     */
    class_4763(int fogColor, int waterColor, int waterFogColor, int skyColor) {
        this.fogColor = fogColor;
        this.waterColor = waterColor;
        this.waterFogColor = waterFogColor;
        this.skyColor = skyColor;
    }

    // BiomeEffects.Builder
    public static class class_4764 {
        private OptionalInt fogColor = OptionalInt.empty();
        private OptionalInt waterColor = OptionalInt.empty();
        private OptionalInt waterFogColor = OptionalInt.empty();
        private OptionalInt skyColor = OptionalInt.empty();

        // fogColor
        public class_4764 method_24392(int fogColor) {
            this.fogColor = OptionalInt.of(fogColor);
            return this;
        }

        // waterColor
        public class_4764 method_24395(int waterColor) {
            this.waterColor = OptionalInt.of(waterColor);
            return this;
        }

        // waterFogColor
        public class_4764 method_24397(int waterFogColor) {
            this.waterFogColor = OptionalInt.of(waterFogColor);
            return this;
        }

        // skyColor
        public class_4764 method_30820(int skyColor) {
            this.skyColor = OptionalInt.of(skyColor);
            return this;
        }

        // build: the four colours must be given
        public class_4763 method_24391() {
            return new class_4763(fogColor.orElseThrow(() -> new IllegalStateException("Missing 'fog' color.")),
                    waterColor.orElseThrow(() -> new IllegalStateException("Missing 'water' color.")),
                    waterFogColor.orElseThrow(() -> new IllegalStateException("Missing 'water fog' color.")),
                    skyColor.orElseThrow(() -> new IllegalStateException("Missing 'sky' color.")));
        }
    }
}
