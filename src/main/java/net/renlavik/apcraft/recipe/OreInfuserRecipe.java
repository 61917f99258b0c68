/*
 * Defines a two-ingredient recipe checked against a class_1277 inventory. Its Serializer builds
 * instances from JSON and writes and reads them on a buffer. method_8115 returns false whenever
 * world.method_8608() is true; otherwise it tests ingredient 0 against slot 1 and ingredient 1
 * against slot 2. The remaining overrides return the stored output, ingredient list and id, plus
 * the shared Type and Serializer singletons.
 */
package net.renlavik.apcraft.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_3956;

public class OreInfuserRecipe implements class_1860<class_1277> {
    private final class_2960 id;
    private final class_1799 output;
    /**
     * method_8115 reads indexes 0 and 1, so this list needs at least two entries.
     */
    private final class_2371<class_1856> recipeItems;

    public OreInfuserRecipe(class_2960 id, class_1799 output,
                            class_2371<class_1856> recipeItems) {
        this.id = id;
        this.output = output;
        this.recipeItems = recipeItems;
    }

    @Override
    public boolean method_8115(class_1277 inventory, class_1937 world) {
        if(world.method_8608()) {
            return false;
        }

        // Slot 0 takes no part in matching, and both tests must pass.
        return recipeItems.get(0).method_8093(inventory.method_5438(1)) &&
                recipeItems.get(1).method_8093(inventory.method_5438(2));
    }

    @Override
    public class_1799 method_8116(class_1277 inventory) {
        return output;
    }

    @Override
    public boolean method_8113(int width, int height) {
        return true;
    }

    @Override
    public class_1799 method_8110() {
        return output.method_7972();
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return recipeItems;
    }

    @Override
    public class_2960 method_8114() {
        return id;
    }

    @Override
    public class_1865<?> method_8119() {
        return Serializer.INSTANCE;
    }

    @Override
    public class_3956<?> method_17716() {
        return Type.INSTANCE;
    }

    public static class Type implements class_3956<OreInfuserRecipe> {
        private Type() { }
        public static final Type INSTANCE = new Type();
        public static final String ID = "infuse";
    }

    public static class Serializer implements class_1865<OreInfuserRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final String ID = "infuse";

        @Override
        public OreInfuserRecipe method_8121(class_2960 id, JsonObject json) {
            class_1799 output = class_1869.method_35228(class_3518.method_15296(json, "output"));

            JsonArray ingredients = class_3518.method_15261(json, "ingredients");
            // The list starts as two entries of class_1856.field_9017 and is filled from the first
            // two JSON entries. Extra entries are ignored, and an array shorter than two throws
            // from JsonArray.get.
            class_2371<class_1856> inputs =
                    class_2371.method_10213(2, class_1856.field_9017);

            for(int i = 0; i < inputs.size(); i++) {
                inputs.set(i, class_1856.method_8102(ingredients.get(i)));
            }

            return new OreInfuserRecipe(id, output, inputs);
        }

        @Override
        public OreInfuserRecipe method_8122(class_2960 id, class_2540 buf) {
            // The ingredient count comes from the int that method_8124 writes, so this reader
            // creates as many entries as the writer sent. The read order is count, ingredients,
            // then output, and it must stay the same as the write order.
            class_2371<class_1856> inputs = class_2371.method_10213(buf.readInt(), class_1856.field_9017);

            for (int i = 0; i < inputs.size(); i++) {
                inputs.set(i, class_1856.method_8086(buf));
            }

            class_1799 output = buf.method_10819();
            return new OreInfuserRecipe(id, output, inputs);
        }

        @Override
        public void method_8124(class_2540 buf, OreInfuserRecipe recipe) {
            buf.writeInt(recipe.method_8117().size());

            for (class_1856 ing : recipe.method_8117()) {
                ing.method_8088(buf);
            }
            // The output goes last, matching the method_10819 call that ends the reader.
            buf.method_10793(recipe.method_8110());
        }
    }
}
