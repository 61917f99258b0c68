// Stand-in for Minecraft's AbstractBlock (intermediary class_4970).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;
    protected final boolean field_23159;

    public class_4970(class_2251 settings) {
        this.field_23155 = settings;
        this.field_23159 = settings.collidable;
    }

    // getOutlineShape
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    // getCollisionShape
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return this.field_23159 ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    // getRenderType
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    // getFluidState
    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    // rotate
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    // mirror
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    // onUse
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // onStateReplaced: drops the block entity when the block itself changes
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    // canPlaceAt
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    // getStateForNeighborUpdate
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                  class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    // isTranslucent
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return !state.method_26234(world, pos) && state.method_26227().method_15769();
    }

    // getAmbientOcclusionLightLevel
    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return state.method_26234(world, pos) ? 0.2F : 1.0F;
    }

    // randomTick
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    // AbstractBlock.Settings
    public static class class_2251 {
        // Public so that Fabric's FabricBlockSettings stand-in can set single values.
        public class_3614 material;
        /**
         * The game's settings also carry a sound group, map colour, slipperiness and velocity
         * multipliers, which this stub does not model.
         */
        public boolean collidable = true;
        public float hardness;
        public float resistance;
        public boolean toolRequired;
        public boolean opaque = true;
        public boolean randomTicks;
        public boolean dropsNothing;
        public ToIntFunction<class_2680> luminance = state -> 0;

        protected class_2251(class_3614 material) {
            this.material = material;
        }

        // of
        public static class_2251 method_9637(class_3614 material) {
            return new class_2251(material);
        }

        // copy: the settings of an existing block
        public static class_2251 method_9630(class_4970 block) {
            class_2251 source = block.field_23155;
            class_2251 copy = new class_2251(source.material);
            copy.collidable = source.collidable;
            copy.hardness = source.hardness;
            copy.resistance = source.resistance;
            copy.toolRequired = source.toolRequired;
            copy.opaque = source.opaque;
            copy.randomTicks = source.randomTicks;
            copy.dropsNothing = source.dropsNothing;
            copy.luminance = source.luminance;
            return copy;
        }

        // noCollision
        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        // nonOpaque
        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        // strength(hardness, resistance)
        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        // strength(value)
        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        // luminance
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        // requiresTool
        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }

        // ticksRandomly
        public class_2251 method_9640() {
            this.randomTicks = true;
            return this;
        }

        // dropsNothing
        public class_2251 method_42327() {
            // The game records this by pointing the block's loot table id at the empty table, not
            // with a flag.
            this.dropsNothing = true;
            return this;
        }
    }
}
