/*
 * Registers the still and flowing forms of one charged water fluid under apcraft ids and keeps the
 * returned objects as constants for other code to reference.
 */
package net.renlavik.apcraft.fluid;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3609;

public class ModFluids {
    public static final class_3609 CHARGED_WATER_STILL = register("charged_water_still", new ChargedWater.Still());
    public static final class_3609 CHARGED_WATER_FLOWING = register("charged_water_flowing", new ChargedWater.Flowing());

    /**
     * Builds the id from the apcraft namespace plus the given name, then returns the registration
     * result.
     */
    private static class_3609 register(String name, class_3609 flowableFluid) {
        return class_2378.method_10230(class_2378.field_11154, new class_2960("apcraft", name), flowableFluid);
    }
}
