/*
 * Runs a fuel-burning machine with four slots: slot 0 holds fuel, slots 1 and 2 are used up by
 * each craft, and slot 3 receives the result. The static tick burns fuel and advances progress
 * while a recipe matches and the output slot has room, then crafts once progress passes
 * maxProgress. The four counters are shared with OreInfuserScreenHandler through propertyDelegate,
 * and all but maxProgress are saved to NBT.
 */
package net.renlavik.apcraft.block.entity;

import java.util.Optional;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.renlavik.apcraft.item.inventory.ImplementedInventory;
import net.renlavik.apcraft.recipe.OreInfuserRecipe;
import net.renlavik.apcraft.screen.OreInfuserScreenHandler;

import org.jetbrains.annotations.Nullable;

public class OreInfuserBlockEntity extends class_2586 implements class_3908, ImplementedInventory {

    /**
     * Four slots, each starting as the empty stack; the methods below rely on indices 0 to 3
     * keeping their roles.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(4, class_1799.field_8037);

    /**
     * Exposes progress, maxProgress, fuelTime and maxFuelTime at indices 0 to 3 to the screen
     * handler created in method_17357, which can read and set them.
     */
    protected final class_3913 propertyDelegate;
    private int progress = 0;
    /**
     * Progress must exceed this to craft, so at the default 72 a craft finishes on the 73rd lit
     * tick after progress was 0. It is not written to NBT, so a loaded entity starts again from
     * 72.
     */
    private int maxProgress = 72;
    private int fuelTime = 0;
    private int maxFuelTime = 0;

    public OreInfuserBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ORE_INFUSER, pos, state);
        this.propertyDelegate = new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case 0:
                        yield OreInfuserBlockEntity.this.progress;
                    case 1:
                        yield OreInfuserBlockEntity.this.maxProgress;
                    case 2:
                        yield OreInfuserBlockEntity.this.fuelTime;
                    case 3:
                        yield OreInfuserBlockEntity.this.maxFuelTime;
                    // Unknown indices read as 0, and the setter ignores them.
                    default:
                        yield 0;
                };
            }
            @Override
            public void method_17391(int index, int value) {
                switch (index) {
                    case 0:
                        OreInfuserBlockEntity.this.progress = value;
                        break;
                    case 1:
                        OreInfuserBlockEntity.this.maxProgress = value;
                        break;
                    case 2:
                        OreInfuserBlockEntity.this.fuelTime = value;
                        break;
                    case 3:
                        OreInfuserBlockEntity.this.maxFuelTime = value;
                        break;
                }
            }

            @Override
            public int method_17389() {
                // Must match the four cases handled by the getter and setter.
                return 4;
            }
        };
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("Ore Infuser");
    }

    @Nullable
    public class_1703 method_17357(int syncId, class_1661 inv, class_1657 player) {
        return new OreInfuserScreenHandler(syncId, inv, this, this.propertyDelegate);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return this.inventory;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_1262.method_5426(nbt, inventory);
        nbt.method_10569("infuser.progress", progress);
        nbt.method_10569("infuser.fuelTime", fuelTime);
        nbt.method_10569("infuser.maxFuelTime", maxFuelTime);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        // Reads the keys written by method_11007; a missing key reads as 0.
        class_1262.method_5429(nbt, inventory);
        super.method_11014(nbt);
        progress = nbt.method_10550("infuser.progress");
        fuelTime = nbt.method_10550("infuser.fuelTime");
        maxFuelTime = nbt.method_10550("infuser.maxFuelTime");
    }

    /**
     * Takes one item from slot 0 and sets fuelTime and maxFuelTime to its registered burn time.
     * The only caller checks hasFuelInFuelSlot first, so the registry lookup has a value here.
     */
    private void consumeFuel() {
        if(!method_5438(0).method_7960()) {
            this.fuelTime = FuelRegistry.INSTANCE.get(this.method_5434(0, 1).method_7909());
            this.maxFuelTime = this.fuelTime;
        }
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, OreInfuserBlockEntity entity) {
        // Fuel burns down on every lit tick, even when no recipe matches.
        if(isConsumingFuel(entity)) {
            entity.fuelTime--;
        }

        if(hasRecipe(entity)) {
            // New fuel is taken only after the previous burn has run out, and only while a recipe
            // can be crafted.
            if(hasFuelInFuelSlot(entity) && !isConsumingFuel(entity)) {
                entity.consumeFuel();
            }

            // Checked again because consumeFuel may have just lit new fuel. When fuel runs out but
            // the recipe still matches, progress is kept rather than reset.
            if(isConsumingFuel(entity)) {
                entity.progress++;

                if(entity.progress > entity.maxProgress) {
                    craftItem(entity);
                }
            }
        }else {
            // A missing recipe or a full or mismatched output slot sends progress back to 0.
            entity.resetProgress();
        }
    }

    private static boolean hasFuelInFuelSlot(OreInfuserBlockEntity entity) {
        // Only a registered fuel counts: FuelRegistry answers null for any other item.
        return FuelRegistry.INSTANCE.get(entity.method_5438(0).method_7909()) != null;
    }

    private static boolean isConsumingFuel(OreInfuserBlockEntity entity) {
        return entity.fuelTime > 0;
    }

    private static boolean hasRecipe(OreInfuserBlockEntity entity) {
        class_1937 world = entity.field_11863;
        // Recipe matching runs against a temporary inventory holding this entity's slot stacks in
        // the same order.
        class_1277 inventory = new class_1277(entity.inventory.size());
        for (int i = 0; i < entity.inventory.size(); i++) {
            inventory.method_5447(i, entity.method_5438(i));
        }

        Optional<OreInfuserRecipe> match = world.method_8433()
                .method_8132(OreInfuserRecipe.Type.INSTANCE, inventory, world);

        // The output slot must have room for at least one more item and hold either nothing or the
        // recipe's output item.
        return match.isPresent() && canInsertAmountIntoOutputSlot(inventory)
                && canInsertItemIntoOutputSlot(inventory, match.get().method_8110());
    }

    private static void craftItem(OreInfuserBlockEntity entity) {
        class_1937 world = entity.field_11863;
        class_1277 inventory = new class_1277(entity.inventory.size());
        for (int i = 0; i < entity.inventory.size(); i++) {
            inventory.method_5447(i, entity.method_5438(i));
        }

        Optional<OreInfuserRecipe> match = world.method_8433()
                .method_8132(OreInfuserRecipe.Type.INSTANCE, inventory, world);

        if(match.isPresent()) {
            // Each craft takes one item from slot 1 and one from slot 2, then grows slot 3 by
            // exactly one, whatever count the recipe output has. An empty slot 3 (count 0) becomes
            // 1, and a stack of 5 becomes 6.
            entity.method_5434(1, 1);
            entity.method_5434(2, 1);

            entity.method_5447(3, new class_1799(match.get().method_8110().method_7909(),
                    entity.method_5438(3).method_7947() + 1));

            entity.resetProgress();
        }
    }

    private void resetProgress() {
        this.progress = 0;
    }

    private static boolean canInsertItemIntoOutputSlot(class_1277 inventory, class_1799 output) {
        return inventory.method_5438(3).method_7909() == output.method_7909() || inventory.method_5438(3).method_7960();
    }


    private static boolean canInsertAmountIntoOutputSlot(class_1277 inventory) {
        // Requires room for only one more item, which matches the single item craftItem adds.
        return inventory.method_5438(3).method_7914() > inventory.method_5438(3).method_7947();
    }

}
