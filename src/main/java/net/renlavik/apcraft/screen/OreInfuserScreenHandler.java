/*
 * Builds the infuser's container menu. It checks that the inventory has 4 slots, adds the
 * infuser's slots and then the player's, and registers the property delegate so its four values
 * sync to the client. The screen reads progress through getScaledProgress, and shift-clicks go
 * through the quick-move method, which routes stacks between the two halves.
 */
package net.renlavik.apcraft.screen;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

/**
 * Slots 0..3 are the infuser's (fuel, two inputs, output), then the player's 27 inventory slots
 * and 9 hotbar slots. The property delegate carries progress, maxProgress, fuelTime and
 * maxFuelTime in that order.
 */
public class OreInfuserScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    // Client side: the server's slots and properties arrive by sync.
    public OreInfuserScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(4), new class_3919(4));
    }

    public OreInfuserScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 delegate) {
        super(ModScreenHandlers.ORE_INFUSER_SCREEN_HANDLER, syncId);
        // Throws if the given inventory has fewer than 4 slots, since the slots below use indexes
        // 0 to 3.
        method_17359(inventory, 4);
        this.inventory = inventory;
        this.propertyDelegate = delegate;
        inventory.method_5435(playerInventory.field_7546);

        this.method_7621(new class_1735(inventory, 0, 18, 50));
        this.method_7621(new class_1735(inventory, 1, 66, 16));
        this.method_7621(new class_1735(inventory, 2, 66, 50));
        this.method_7621(new class_1735(inventory, 3, 114, 33) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Players can take from the output slot but never place into it.
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player slots 9 to 35 become handler slots 4 to 30, in three rows of nine spaced
                // 18 px apart.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 86 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar slots 0 to 8 become handler slots 31 to 39, in one row at y 144.
            this.method_7621(new class_1735(playerInventory, column, 8 + column * 18, 144));
        }
        // Without this the four values would not reach the client, and the arrow would stay at 0.
        method_17360(delegate);
    }

    public int getScaledProgress() {
        int progress = this.propertyDelegate.method_17390(0);
        int maxProgress = this.propertyDelegate.method_17390(1);
        int arrowSize = 26;
        // Scales progress to the 26 px arrow: 36 of 72 gives 36 × 26 / 72 = 13. A max of 0 returns
        // 0 instead of dividing by it.
        return maxProgress != 0 && progress != 0 ? progress * arrowSize / maxProgress : 0;
    }

    /**
     * Shift-click moves a stack between the infuser's slots and the player's inventory: a
     * registered fuel goes to slot 0, anything else to the input slots 1 and 2.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            if (invSlot < this.inventory.method_5439()) {
                // A stack in an infuser slot goes to the player's slots, 4 up to the end, filling
                // from the last slot backwards.
                if (!this.method_7616(originalStack, this.inventory.method_5439(), this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (FuelRegistry.INSTANCE.get(originalStack.method_7909()) != null
                    ? !this.method_7616(originalStack, 0, 1, false)
                    : !this.method_7616(originalStack, 1, this.inventory.method_5439() - 1, false)) {
                // A registered fuel is tried only in slot 0, and anything else only in slots 1 and
                // 2, because the end index 3 is exclusive. When nothing moves, empty is returned.
                return class_1799.field_8037;
            }

            // A drained source slot is set to empty; otherwise it is only marked dirty so the
            // reduced count is pushed.
            if (originalStack.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }
}
