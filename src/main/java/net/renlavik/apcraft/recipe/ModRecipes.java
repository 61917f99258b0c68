/*
 * Registers both recipe kinds under the apcraft namespace, pairing each kind's Serializer.INSTANCE
 * and Type.INSTANCE singletons with their ID strings.
 */
package net.renlavik.apcraft.recipe;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class ModRecipes {
    /**
     * Serializer and type of each recipe register under one id (apcraft:infuse,
     * apcraft:primitive_forging), from identical ID constants.
     */
    public static void registerRecipes() {
        // Serializers go into field_17598 and types into field_17597. Reusing one ID string across
        // the two therefore keeps each recipe's serializer and type under matching ids.
        class_2378.method_10230(
                class_2378.field_17598,
                new class_2960("apcraft", OreInfuserRecipe.Serializer.ID),
                OreInfuserRecipe.Serializer.INSTANCE
        );

        class_2378.method_10230(
                class_2378.field_17597,
                new class_2960("apcraft", OreInfuserRecipe.Type.ID),
                OreInfuserRecipe.Type.INSTANCE
        );

        class_2378.method_10230(
                class_2378.field_17598,
                new class_2960("apcraft", PrimitiveForgeRecipe.Serializer.ID),
                PrimitiveForgeRecipe.Serializer.INSTANCE
        );

        class_2378.method_10230(
                class_2378.field_17597,
                new class_2960("apcraft", PrimitiveForgeRecipe.Type.ID),
                PrimitiveForgeRecipe.Type.INSTANCE
        );
    }
}
