package net.renlavik.apcraft.block.entity;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2382;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.custom.PrimitiveForgeBlock;
import net.renlavik.apcraft.comptools.CompositeToolSystem;
import net.renlavik.apcraft.comptools.ToolComponent;
import net.renlavik.apcraft.comptools.ToolData;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.CompositeToolItem;
import net.renlavik.apcraft.item.custom.ForgingHammerItem;
import net.renlavik.apcraft.recipe.PrimitiveForgeRecipe;

/**
 * Block entity with 7 slots: 0-4 hold components and 5 holds the output. Forges in a horizontal
 * line form one system. The forge that received the first part is primary; only it can be hammered
 * and hand out the result.
 */
public class PrimitiveForgeBlockEntity extends class_2586 implements class_1263 {
    // Constants
    private static final int MAX_INVENTORY_SIZE = 7;
    /**
     * Loops over component slots and the five-entry position and rotation arrays both depend on
     * this value, so they must change together.
     */
    public static final int COMPONENT_SLOTS = 5; // Component slots 0-4
    /**
     * Must stay below MAX_INVENTORY_SIZE and outside slots 0 to COMPONENT_SLOTS-1.
     */
    public static final int OUTPUT_SLOT = 5;
    private static final int REQUIRED_STRIKES = 5;
    /**
     * Ticks per display turn when two forges alternate showing the tool.
     */
    private static final long DISPLAY_TOGGLE_TIME = 60L;

    /**
     * Saved with the block. Cleared when the output is collected or when every forge in the system
     * is empty.
     */
    private boolean isPrimaryForge = false;

    // Inventory & state
    private final class_2371<class_1799> inventory = class_2371.method_10213(MAX_INVENTORY_SIZE, class_1799.field_8037);
    /**
     * Kept within 0-10 by updateHeatLevel. Hammering needs at least 5.
     */
    private int heatLevel;
    private int hammerStrikes;
    private boolean isForging;
    private boolean hasValidRecipe;

    /**
     * Static, so one value is shared by every forge. The forgeSize parameters of onUse,
     * handleHammerStrike and isPartCompatibleWithExistingParts shadow it.
     */
    static int forgeSize;

    private boolean hasCompletedTool = false;

    // Rendering state: positions and rotations for up to 5 parts
    private float[][] partPositions = new float[5][3]; // For up to 5 parts
    private float[] partRotations = new float[5];     // For up to 5 parts

    // Track quality modifier from forging hammer
    private float qualityModifier;
    /**
     * applyQualityBonus treats tier 2 and above as adding damage, and tier 3 as allowing extra
     * effects.
     */
    private int hammerTier = 1; // Default tier

    /**
     * Copied to the other forges by syncVisualStateToConnectedForges so any forge in the system
     * can draw the result.
     */
    public boolean forgingComplete = false;
    public class_1799 resultPreview = class_1799.field_8037;

    // Constructor
    public PrimitiveForgeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.PRIMITIVE_FORGE, pos, state);
        // A new forge has the default layout before any saved data is loaded.
        initializePartPositions();
    }

    // Initialize rendering positions for each part
    private void initializePartPositions() {
        // Set base positions for components
        partPositions[0][0] = 0.15f; partPositions[0][1] = 0.5f; partPositions[0][2] = 0.25f; // Input A (left)
        partPositions[1][0] = 0.5f;  partPositions[1][1] = 0.5f; partPositions[1][2] = 0.25f; // Input B (middle)
        partPositions[2][0] = 0.85f; partPositions[2][1] = 0.5f; partPositions[2][2] = 0.25f; // Input C (right)
        partPositions[3][0] = 0.25f; partPositions[3][1] = 0.5f; partPositions[3][2] = 0.65f; // Input D (back left)
        partPositions[4][0] = 0.75f; partPositions[4][1] = 0.5f; partPositions[4][2] = 0.65f; // Input E (back right)
        for (int i = 0; i < COMPONENT_SLOTS; i++) partRotations[i] = 0.0f;
    }

    // Save & load
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Only non-empty slots are written, so slots missing from the data are emptied first.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory);
        this.heatLevel = nbt.method_10550("HeatLevel");
        this.hammerStrikes = nbt.method_10550("HammerStrikes");
        this.isForging = nbt.method_10577("IsForging");
        this.hasValidRecipe = nbt.method_10577("HasValidRecipe");
        this.qualityModifier = nbt.method_10583("QualityModifier");
        this.hammerTier = nbt.method_10550("HammerTier");
        this.hasCompletedTool = nbt.method_10577("HasCompletedTool");
        this.isPrimaryForge = nbt.method_10577("IsPrimaryForge");

        // Load part positions and rotations
        if (nbt.method_10545("PartPositions")) {
            class_2487 posNbt = nbt.method_10562("PartPositions");
            for (int i = 0; i < COMPONENT_SLOTS; i++) {
                String key = "Part" + i;
                if (posNbt.method_10545(key)) {
                    class_2487 partNbt = posNbt.method_10562(key);
                    this.partPositions[i][0] = partNbt.method_10583("X");
                    this.partPositions[i][1] = partNbt.method_10583("Y");
                    this.partPositions[i][2] = partNbt.method_10583("Z");
                    this.partRotations[i] = partNbt.method_10583("Rotation");
                }
            }
        }
        this.forgingComplete = nbt.method_10577("ForgingComplete");
        // The preview is written only when non-empty, so a missing key restores an empty one.
        if (nbt.method_10545("ResultPreview")) {
            this.resultPreview = class_1799.method_7915(nbt.method_10562("ResultPreview"));
        } else {
            this.resultPreview = class_1799.field_8037;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // Key names must match those read in method_11014.
        class_1262.method_5426(nbt, this.inventory);
        nbt.method_10569("HeatLevel", this.heatLevel);
        nbt.method_10569("HammerStrikes", this.hammerStrikes);
        nbt.method_10556("IsForging", this.isForging);
        nbt.method_10556("HasValidRecipe", this.hasValidRecipe);
        nbt.method_10548("QualityModifier", this.qualityModifier);
        nbt.method_10569("HammerTier", this.hammerTier);
        nbt.method_10556("HasCompletedTool", this.hasCompletedTool);
        nbt.method_10556("IsPrimaryForge", this.isPrimaryForge);

        // Save part positions and rotations
        class_2487 posNbt = new class_2487();
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            if (!this.method_5438(i).method_7960()) { // Only save positions for non-empty slots
                class_2487 partNbt = new class_2487();
                partNbt.method_10548("X", this.partPositions[i][0]);
                partNbt.method_10548("Y", this.partPositions[i][1]);
                partNbt.method_10548("Z", this.partPositions[i][2]);
                partNbt.method_10548("Rotation", this.partRotations[i]);
                posNbt.method_10566("Part" + i, partNbt);
            }
        }
        nbt.method_10566("PartPositions", posNbt);
        nbt.method_10556("ForgingComplete", this.forgingComplete);
        if (!this.resultPreview.method_7960()) {
            nbt.method_10566("ResultPreview", this.resultPreview.method_7953(new class_2487()));
        }
    }

    // Data sync with client
    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        return this.method_38244();
    }

    // Inventory access methods
    @Override public int method_5439() { return this.inventory.size(); }
    @Override public boolean method_5442() {
        for (class_1799 stack : inventory) { if (!stack.method_7960()) return false; }
        return true;
    }
    @Override public class_1799 method_5438(int slot) { return this.inventory.get(slot); }
    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Taking a non-empty stack from OUTPUT_SLOT resets the whole connected system. Taking from
        // other slots through this method does not.
        class_1799 result = class_1262.method_5430(this.inventory, slot, amount);

        // If taking from output slot, reset the forge
        if (slot == OUTPUT_SLOT && !result.method_7960()) {
            resetForge();
        }

        return result;
    }
    @Override
    public class_1799 method_5441(int slot) {
        // Emptying any component slot here checks the recipe and then resets the system. That
        // reset clears the components of every connected forge, not only this slot.
        class_1799 result = class_1262.method_5428(this.inventory, slot);
        if (!result.method_7960()) {
            this.method_5431();
            if (this.field_11863 != null && !this.field_11863.field_9236) {
                this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            }
            if (slot < COMPONENT_SLOTS) {
                checkRecipe();
                resetForge();
            }
        }
        return result;
    }
    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The previous stack is captured before the write so a real change can be detected. Only
        // component slots trigger a client sync here. OUTPUT_SLOT writes rely on their callers to
        // send updates.
        class_1799 previousStack = this.inventory.get(slot);
        this.inventory.set(slot, stack);
        this.method_5431();

        if (slot < COMPONENT_SLOTS && !class_1799.method_7973(previousStack, stack)) {
            forceClientSync();
        }
    }
    @Override
    public boolean method_5443(class_1657 player) {
        // Refuses access once this block entity has been replaced at its position, as well as
        // beyond the 64.0 bound on method_5649 to the block centre.
        if (this.field_11863.method_8321(this.field_11867) != this) return false;
        return player.method_5649(this.field_11867.method_10263() + 0.5,
                this.field_11867.method_10264() + 0.5,
                this.field_11867.method_10260() + 0.5) <= 64.0;
    }
    @Override
    public void method_5448() {
        // Clearing also resets the system through resetForge.
        this.inventory.clear();
        this.method_5431();
        resetForge();
    }

    // Multiblock detection - primary validation method
    public List<PrimitiveForgeBlockEntity> getConnectedForges() {
        // Returns this forge plus the forges on the longest run of adjacent forges along one
        // horizontal axis, capped at 3. The list is never empty. Once a run is found it is ordered
        // by coordinate, so this forge is not always first. Example: forges at x=0..4 and this one
        // at x=2 gives x=1 and 3, then x=0 and 4; sorted that is 0,1,2,3,4, and truncation keeps
        // x=0,1,2.
        List<PrimitiveForgeBlockEntity> connectedForges = new ArrayList<>();
        connectedForges.add(this); // This forge is always connected

        // If world is unavailable, return just this forge
        if (field_11863 == null) return connectedForges;

        // Try to detect a line up to 3
        List<PrimitiveForgeBlockEntity> bestLine = new ArrayList<>();
        bestLine.add(this); // Start with this forge

        // Try each axis direction
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            // Skip vertical axis
            if (axis == class_2350.class_2351.field_11052) continue;

            List<PrimitiveForgeBlockEntity> axisForges = new ArrayList<>();
            axisForges.add(this);

            List<class_2338> axisPositions = new ArrayList<>();
            axisPositions.add(this.field_11867);

            // Check in both positive and negative directions for this axis
            for (class_2350.class_2352 axisDir : class_2350.class_2352.values()) {
                class_2350 dir = class_2350.method_10169(axis, axisDir);

                // Check first adjacent forge
                class_2338 pos1 = this.field_11867.method_10093(dir);
                class_2586 entity1 = this.field_11863.method_8321(pos1);
                if (entity1 instanceof PrimitiveForgeBlockEntity forge1) {
                    axisForges.add(forge1);
                    axisPositions.add(pos1);

                    // Look for a second forge directly beyond the first one
                    class_2338 pos2 = this.field_11867.method_10079(dir, 2);
                    class_2586 entity2 = this.field_11863.method_8321(pos2);
                    if (entity2 instanceof PrimitiveForgeBlockEntity forge2) {
                        axisForges.add(forge2);
                        axisPositions.add(pos2);
                    }
                }
            }

            class_2350.class_2351 finalAxis = axis;

            // Sort positions along the relevant axis (X for EAST/WEST, Z for NORTH/SOUTH)
            axisPositions.sort((a, b) -> {
                if (finalAxis == class_2350.class_2351.field_11048) {  // X-axis (WEST-EAST)
                    return a.method_10263() - b.method_10263();
                } else if (finalAxis == class_2350.class_2351.field_11051) {  // Z-axis (NORTH-SOUTH)
                    return a.method_10260() - b.method_10260();
                }
                return 0;
            });

            // Now orders the forges to match the sorted positions
            List<PrimitiveForgeBlockEntity> orderedForges = new ArrayList<>();
            // Block entities are read again from the sorted positions so that the forge order
            // matches the coordinate order.
            for (class_2338 p : axisPositions) {
                class_2586 entity = this.field_11863.method_8321(p);
                if (entity instanceof PrimitiveForgeBlockEntity forge) {
                    orderedForges.add(forge);
                }
            }

            // Check if we have a continuous line of adjacent forges
            boolean continuous = true;
            // Neighbouring entries must differ by exactly 1 on the axis. A list built from direct
            // neighbours as above meets this.
            for (int i = 0; i < axisPositions.size() - 1; i++) {
                class_2338 p1 = axisPositions.get(i);
                class_2338 p2 = axisPositions.get(i + 1);

                // Calculate distance along this axis
                int distance = 0;
                if (finalAxis == class_2350.class_2351.field_11048) { // X-axis
                    distance = Math.abs(p1.method_10263() - p2.method_10263());
                } else if (finalAxis == class_2350.class_2351.field_11051) { // Z-axis
                    distance = Math.abs(p1.method_10260() - p2.method_10260());
                }

                // Only allow distance of 1 (adjacent) between forges
                if (distance != 1) {
                    continuous = false;
                    break;
                }
            }

            // If we found a valid continuous line that's better than what we had before
            if (continuous && orderedForges.size() > bestLine.size()) {
                bestLine = orderedForges;
            }
        }

        // Use the best line we found
        if (bestLine.size() > connectedForges.size()) {
            // Ensure we don't exceed 3 forges for a line
            connectedForges = bestLine.size() <= 3 ? bestLine : bestLine.subList(0, 3);
        }

        return connectedForges;
    }

    // Simplified validation method to determine if a forge arrangement is valid
    public boolean isValidForgeSystem() {
        // Forges returned by getConnectedForges already share one axis. This accepts a system when
        // every X or every Z coordinate is equal, for example (3,y,7) and (4,y,7).
        List<PrimitiveForgeBlockEntity> forges = getConnectedForges();

        // A single forge is always valid
        if (forges.size() > 1) {
            List<class_2338> positions = forges.stream()
                    .map(class_2586::method_11016)
                    .collect(Collectors.toList());

            // Check if all forges are on a straight line along one axis
            boolean allSameX = positions.stream().map(class_2382::method_10263).distinct().count() == 1;
            boolean allSameZ = positions.stream().map(class_2382::method_10260).distinct().count() == 1;

            return allSameX || allSameZ;
        }

        return true;
    }

    // Get the positions of all connected forges
    public List<class_2338> getConnectedForgePositions() {
        // Unlike getConnectedForges, this checks all six directions, including up and down. It has
        // no cap, so it can return up to 7 positions and is not limited to one axis.
        List<class_2338> forgePositions = new ArrayList<>();
        forgePositions.add(field_11867); // Center forge

        if (field_11863 != null) {
            // Check every direction for linked forges
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity) {
                    forgePositions.add(neighborPos);
                }
            }
        }

        return forgePositions;
    }

    public class_1799 findConnectedForgeResult() {
        // 1. Check if this forge has result in output slot
        class_1799 result = method_5438(OUTPUT_SLOT);
        if (!result.method_7960()) return result;

        // 2. Check connected forges for results
        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);

                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    class_1799 neighborResult = neighborForge.method_5438(OUTPUT_SLOT);
                    if (!neighborResult.method_7960()) {
                        return neighborResult;
                    }
                }
            }
        }

        return class_1799.field_8037;
    }

    // Helper method to clear result slot from remaining forges after extraction
    public void clearResultFromAllForges() {
        // 1. Clear from this forge
        this.method_5447(OUTPUT_SLOT, class_1799.field_8037);

        // 2. Clear from all connected forges
        if (field_11863 != null && !field_11863.field_9236) {
            for (PrimitiveForgeBlockEntity forge : this.getConnectedForges()) {
                if (forge != this) {
                    forge.method_5447(OUTPUT_SLOT, class_1799.field_8037);
                    forge.method_5431();
                }
            }
        }
    }

    // Synchronize hammering state & strikes to all forges in system
    public void syncHammerStrikeToConnectedForges(int strikes, boolean forging) {
        // Only the other forges are changed. The caller updates its own count.
        for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
            if (forge != this) {
                forge.hammerStrikes = strikes;
                forge.isForging = forging;
                forge.method_5431();
            }
        }
    }

    // Helper method to check if any connected forge has a completed item
    public boolean isAnyConnectedForgeCompleted() {
        // This forge is included, so its own OUTPUT_SLOT also counts.
        for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
            if (!forge.method_5438(OUTPUT_SLOT).method_7960()) {
                return true;
            }
        }
        return false;
    }

    // Collect all components from this forge and any connected forges
    public List<class_1799> collectComponentsFromAllForges() {
        // This forge's five component slots come first, then slots 0-2 of each neighbour in the
        // six directions. That neighbour set differs from getConnectedForges.
        List<class_1799> allComponents = new ArrayList<>();

        // First add components from this forge
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) allComponents.add(stack);
        }

        // Then check connected forges
        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);

                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    // Only collect from the first 3 component slots
                    for (int i = 0; i < 3; i++) {
                        class_1799 stack = neighborForge.method_5438(i);
                        if (!stack.method_7960()) allComponents.add(stack);
                    }
                }
            }
        }

        return allComponents;
    }

    // Main interaction handler
    public class_1269 onUse(class_1937 world, class_1657 player, class_1268 hand, int forgeSize) {
        // The order matters: arrangement check, hammer pass-through, collection of a pending
        // result, empty-hand removal, then part placement. A finished result blocks placing and
        // removing parts until it is collected from the primary forge.
        class_1799 heldItem = player.method_5998(hand);

        if (!isValidForgeSystem()) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("Invalid forge arrangement! Forges must be in a line with maximum one space between."), true);
            return class_1269.field_5812;
        }

        // A forging hammer never collects output or places parts through this method.
        if (heldItem.method_7909() == ModItems.FORGING_HAMMER) return class_1269.field_5811;

        class_1799 output = findConnectedForgeResult();
        if (!output.method_7960()) {
            if (isPrimaryForge) {
                givePlayerOutput(player);
                return class_1269.field_5812;
            } else {
                if (!world.field_9236) {
                    player.method_7353(class_2561.method_30163("You must collect the completed tool from the main forge!"), true);
                    PrimitiveForgeBlockEntity primaryForge = getPrimaryForge();
                    if (primaryForge != null) {
                        world.method_8406(class_2398.field_11209,
                                primaryForge.method_11016().method_10263() + 0.5,
                                primaryForge.method_11016().method_10264() + 1.2,
                                primaryForge.method_11016().method_10260() + 0.5,
                                0, 0.1, 0);
                    }
                }
                return class_1269.field_5812;
            }
        }

        if (heldItem.method_7960()) return handleEmptyHandInteraction(world, player);

        // Only allow part placement if this is the primary forge or if no primary forge is connected
        if (isConnectedToPrimaryForge() && !isPrimaryForge) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("Cannot interact with this forge while connected to an active forge!"), true);
            return class_1269.field_5812;
        }

        return tryPlacePart(world, player, heldItem, forgeSize);
    }

    /**
     * Server-only. Removes one item from the slot found by findLastPlacedComponent and gives it to
     * the player, or drops it when the inventory has no room.
     */
    private class_1269 handleEmptyHandInteraction(class_1937 world, class_1657 player) {
        if (world.field_9236) return class_1269.field_5812;

        ComponentRemovalResult removalResult = findLastPlacedComponent();

        if (removalResult == null) {
            player.method_7353(class_2561.method_30163("No components to remove!"), true);
            return class_1269.field_5812;
        }

        // Removing a single item through method_5434 from a component slot does not reset the
        // forge.
        class_1799 removedStack = removalResult.forge.method_5434(removalResult.slot, 1);

        if (removedStack.method_7960()) {
            player.method_7353(class_2561.method_30163("Failed to remove component!"), true);
            return class_1269.field_5812;
        }

        // Named before method_7394, which empties the stack it inserts.
        String removedName = removedStack.method_7909().method_7848().getString();
        boolean wasAdded = player.method_31548().method_7394(removedStack);
        if (!wasAdded) {
            player.method_7328(removedStack, false);
            player.method_7353(class_2561.method_30163("Inventory full! Dropped component."), true);
        } else {
            player.method_7353(class_2561.method_30163("Removed: " + removedName), true);
        }

        if (!world.field_9236) {
            world.method_8413(removalResult.forge.method_11016(), removalResult.forge.method_11010(), removalResult.forge.method_11010(), 3);
        }

        world.method_8396(null, field_11867, class_3417.field_15197, class_3419.field_15248, 0.5f, 0.8f);

        // Once nothing remains, the primary flag is cleared so the next placement can elect a new
        // primary, and the strike count starts again.
        if (areAllForgesEmpty()) {
            resetForge();
            resetPrimaryForgeInSystem();
        }

        return class_1269.field_5812;
    }

    /**
     * Forges are searched in getConnectedForges order, and within each forge from slot 4 down to
     * 0. The first occupied slot wins; null means every component slot is empty.
     */
    private ComponentRemovalResult findLastPlacedComponent() {
        List<PrimitiveForgeBlockEntity> connectedForges = getConnectedForges();
        for (PrimitiveForgeBlockEntity forge : connectedForges) {
            for (int slot = COMPONENT_SLOTS - 1; slot >= 0; slot--) {
                class_1799 stack = forge.method_5438(slot);
                if (!stack.method_7960()) {
                    return new ComponentRemovalResult(forge, slot, stack);
                }
            }
        }
        return null;
    }

    // Handle hammer strikes on the forge
    public class_1269 handleHammerStrike(class_1937 world, class_1657 player, int forgeSize) {
        // Server-only. The checks run in this order: primary forge, uncollected output, parts
        // present, heat of at least 5, hammer materials, valid combination, handle size. A strike
        // is counted only after every check passes; a refusal returns field_5814, so the block
        // spends no durability on it.
        if (world.field_9236) return class_1269.field_5812;

        // Only allow hammering on the primary forge
        if (!isPrimaryForge) {
            player.method_7353(class_2561.method_30163("You must hammer the active forge!"), true);
            return class_1269.field_5814;
        }

        if (isAnyConnectedForgeCompleted()) {
            player.method_7353(class_2561.method_30163("Please collect the completed item first!"), true);
            return class_1269.field_5814;
        }

        List<class_1799> allParts = collectComponentsFromAllForges();
        if (allParts.isEmpty()) {
            player.method_7353(class_2561.method_30163("No parts found on the forge!"), true);
            return class_1269.field_5811;
        }

        if (heatLevel < 5) {
            player.method_7353(class_2561.method_30163("The forge is not hot enough!"), true);
            return class_1269.field_5814;
        }

        // A held item that is not a ForgingHammerItem forges with quality 0 and tier 1, and the
        // material check is skipped.
        class_1799 hammerStack = player.method_6047();
        float qualityModifier = 0.0f;
        int hammerTier = 1;

        if (hammerStack.method_7909() instanceof ForgingHammerItem) {
            ForgingHammerItem hammer = (ForgingHammerItem) hammerStack.method_7909();
            qualityModifier = hammer.getQualityModifier();
            hammerTier = hammer.getHammerTier();
            // Check if the hammer can work with all material types in the parts
            for (class_1799 partStack : allParts) {
                if (!partStack.method_7960()) {
                    String partName = class_2378.field_11142.method_10221(partStack.method_7909()).method_12832();
                    String material = getMaterialFromPartName(partName);

                    if (!hammer.canWorkMaterial(material)) {
                        player.method_7353(class_2561.method_30163("This hammer isn't suitable for working with " + material + "!"), true);
                        return class_1269.field_5814;
                    }
                }
            }
        }

        List<class_2960> componentIds = new ArrayList<>();
        for (class_1799 stack : allParts) {
            componentIds.add(class_2378.field_11142.method_10221(stack.method_7909()));
        }
        boolean isValid = CompositeToolSystem.canFormValidTool(componentIds);
        if (!isValid) {
            player.method_7353(class_2561.method_30163("This is not a valid tool combination!"), true);
            return class_1269.field_5814;
        }

        String maxHandleSize = PrimitiveForgeBlock.getMaxHandleSize(forgeSize);
        if (!isValidForgeSize(maxHandleSize, componentIds)) {
            player.method_7353(class_2561.method_30163("This forge is too small for this handle!"), true);
            return class_1269.field_5814;
        }

        // The count rises before the sync and the completion check. With REQUIRED_STRIKES 5, the
        // 5th successful strike completes the tool.
        hammerStrikes++;
        isForging = true;

        syncHammerStrikeToConnectedForges(hammerStrikes, true);

        // The hammer values must be stored before completeForging runs, because applyQualityBonus
        // reads them.
        this.qualityModifier = qualityModifier;
        this.hammerTier = hammerTier;

        if (hammerStrikes >= REQUIRED_STRIKES) {
            completeForging(world, componentIds);
        } else {
            player.method_7353(class_2561.method_30163("Strike " + hammerStrikes + " of " + REQUIRED_STRIKES), true);
        }

        method_5431();
        return class_1269.field_5812;
    }

    /**
     * The material comes from the registry path prefix, for example iron_blade gives iron. Any
     * unmatched prefix falls back to whitesteel.
     */
    private String getMaterialFromPartName(String partName) {
        if (partName.startsWith("wooden_") || partName.startsWith("wood_")) return "wood";
        if (partName.startsWith("stone_")) return "stone";
        if (partName.startsWith("iron_")) return "iron";
        if (partName.startsWith("golden_") || partName.startsWith("gold_")) return "gold";
        if (partName.startsWith("diamond_")) return "diamond";
        if (partName.startsWith("netherite_")) return "netherite";
        if (partName.startsWith("whitesteel_") || partName.startsWith("composite_")) return "whitesteel";
        if (partName.startsWith("simple_ion_")) return "ion";
        if (partName.startsWith("mastiff_")) return "mastiff";
        return "whitesteel";
    }

    /**
     * A maximum of short allows only short handles, and medium allows all but long. Any other
     * maximum allows every length. A handle with no length property counts as short.
     */
    private boolean isValidForgeSize(String maxHandleSize, List<class_2960> componentIds) {
        for (class_2960 id : componentIds) {
            ToolComponent component = CompositeToolSystem.getComponent(id);
            if (component != null && component.getType().equals("handle")) {
                String handleSize = component.getPropertyString("length", "short");
                if (maxHandleSize.equals("short") && !handleSize.equals("short")) return false;
                if (maxHandleSize.equals("medium") && handleSize.equals("long")) return false;
            }
        }
        return true;
    }

    private void completeForging(class_1937 world, List<class_2960> componentIds) {
        if (world.field_9236) return;
        class_1799 output = class_1799.field_8037;

        if (!componentIds.isEmpty() && CompositeToolSystem.canFormValidTool(componentIds)) {
            output = CompositeToolItem.createCompositeToolStack(componentIds);
            if (!output.method_7960() && qualityModifier > 0) {
                applyQualityBonus(output, qualityModifier, hammerTier);
            }
        } else {
            Optional<PrimitiveForgeRecipe> recipe = findMatchingRecipe();
            if (recipe.isPresent()) {
                output = recipe.get().method_8110().method_7972();
                if (qualityModifier > 0) {
                    applyQualityBonus(output, qualityModifier, hammerTier);
                }
            }
        }
        // If no output is produced, the strikes and components stay. The next strike again reaches
        // REQUIRED_STRIKES and retries completion.
        if (!output.method_7960()) {
            // Place the completed tool in the OUTPUT slot of this forge
            method_5447(OUTPUT_SLOT, output);

            forgingComplete = true;
            resultPreview = output.method_7972();
            hasCompletedTool = true;

            // clearUsedComponents writes through method_5447. Unlike method_5441, that path never
            // triggers resetForge, so the freshly placed output survives.
            clearUsedComponents(componentIds);

            // Only the other forges have their strikes reset. This forge keeps its count, and
            // isAnyConnectedForgeCompleted then blocks further hammering until the output is
            // collected.
            for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
                if (forge != this) {
                    forge.isForging = false;
                    forge.hammerStrikes = 0;
                    forge.method_5431();
                }
            }

            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11240,
                        field_11867.method_10263() + 0.5,
                        field_11867.method_10264() + 1.0,
                        field_11867.method_10260() + 0.5,
                        20, 0.2, 0.2, 0.2, 0.05);
                world.method_8396(null, field_11867, class_3417.field_14833, class_3419.field_15245, 1.0f, 0.8f);
                world.method_8413(field_11867, method_11010(), method_11010(), 3);
                syncVisualStateToConnectedForges(true, output);
            }
        }
    }

    private void clearUsedComponents(List<class_2960> usedComponentIds) {
        // Works on a copy so the caller's list is untouched. Each match removes one id, so two
        // identical ids clear two slots. This forge's five slots are searched first, then slots
        // 0-2 of each six-direction neighbour.
        List<class_2960> remainingToRemove = new ArrayList<>(usedComponentIds);
        for (int i = 0; i < COMPONENT_SLOTS && !remainingToRemove.isEmpty(); i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                class_2960 id = class_2378.field_11142.method_10221(stack.method_7909());
                if (remainingToRemove.contains(id)) {
                    remainingToRemove.remove(id);
                    method_5447(i, class_1799.field_8037);
                }
            }
        }
        if (!remainingToRemove.isEmpty() && field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    for (int i = 0; i < 3 && !remainingToRemove.isEmpty(); i++) {
                        class_1799 stack = neighborForge.method_5438(i);
                        if (!stack.method_7960()) {
                            class_2960 id = class_2378.field_11142.method_10221(stack.method_7909());
                            if (remainingToRemove.contains(id)) {
                                remainingToRemove.remove(id);
                                neighborForge.method_5447(i, class_1799.field_8037);
                                neighborForge.method_5431();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only when qualityModifier > 0. For composite tools, tier 2 adds 0.5 attack damage and
     * tier 3 adds 1.0. Durability rises by the truncated product, for example 250 * 0.2 = 50,
     * giving 300. Tier 3 has a 15% chance to add one of three effects.
     */
    private void applyQualityBonus(class_1799 stack, float qualityModifier, int hammerTier) {
        class_2487 nbt = stack.method_7948();
        if (stack.method_7909() instanceof CompositeToolItem && nbt.method_10545("CompositeData")) {
            class_2487 toolData = nbt.method_10562("CompositeData");
            ToolData data = CompositeToolSystem.toolDataFromNbt(toolData);
            if (data != null) {
                // Apply different bonuses based on hammer tier
                if (hammerTier >= 2) {
                    // Tier 2 and 3 get attack damage bonus
                    float damageBonus = hammerTier == 3 ? 1.0f : 0.5f;
                    data.applyBonus("attack_damage", damageBonus);
                }

                // All tiers get durability bonus, scaled by the quality modifier
                int durabilityBonus = (int)(data.getDurability() * qualityModifier);
                data.setDurability(data.getDurability() + durabilityBonus);

                // Tier 3 can apply special effects
                if (hammerTier == 3 && field_11863.field_9229.method_43057() < 0.15f) {
                    String[] possibleEffects = {"fire_damage", "frost_damage", "knockback"};
                    String effect = possibleEffects[field_11863.field_9229.method_43048(possibleEffects.length)];
                    data.addEffect(effect, 1.0f);
                }

                // The component list is read back from the old data so the rewritten tag keeps the
                // same parts.
                List<class_2960> components = CompositeToolSystem.getComponentsFromNbt(toolData);
                class_2487 updatedToolData = CompositeToolSystem.toolDataToNbt(data, components);
                nbt.method_10566("CompositeData", updatedToolData);

                if (hammerTier == 3) {
                    nbt.method_10556("ForgeQuality", true);
                }
            }
        } else {
            // For regular tools, apply different bonuses based on tier
            if (stack.method_7963() && qualityModifier > 0) {
                int maxDurability = stack.method_7936();
                // Truncated the same way, for example 131 * 0.15 = 19.65 gives 19. The value is
                // only stored as a tag; the stack's own maximum is not changed.
                int bonusDurability = (int)(maxDurability * qualityModifier);
                nbt.method_10569("BonusDurability", bonusDurability);
            }

            // Tier 3 can apply enchantments chance
            if (hammerTier == 3 && stack.method_7923() &&
                    field_11863.field_9229.method_43057() < 0.2f) {
                nbt.method_10556("PendingEnchantment", true);
            }
        }
    }

    /**
     * Both branches do the same cleanup. When the add fails and field_7477 is set, the else branch
     * runs and nothing is dropped. The order is: components, strikes and primary flags of the line
     * forges, then result slots, then a full wipe of this forge and its six neighbours, then the
     * pickup packet and the sound.
     */
    public void givePlayerOutput(class_1657 player) {
        class_1799 output = findConnectedForgeResult();
        if (output.method_7960()) return;

        // Try to put the tool in the player's inventory
        boolean wasAdded = player.method_31548().method_7394(output);

        // If inventory is full, drop the item near the player
        if (!wasAdded && !player.method_31549().field_7477) {
            player.method_7328(output, false);

            // Clean up forges even if we had to drop it
            List<PrimitiveForgeBlockEntity> system = getConnectedForges();
            // Every forge also loses its primary flag, so the next part placed elects a new
            // primary.
            for (PrimitiveForgeBlockEntity forge : system) {
                forge.clearAllComponentSlots();
                forge.resetForge();
                forge.setPrimaryForge(false);
                forge.method_5431();
                if (field_11863 != null && !field_11863.field_9236) {
                    field_11863.method_8413(forge.method_11016(), forge.method_11010(), forge.method_11010(), 3);
                }
            }

            // Additional cleanup - ensure result slots are empty
            clearResultFromAllForges();
        } else {
            // Even if we successfully added it to inventory, clean up all forges
            List<PrimitiveForgeBlockEntity> system = getConnectedForges();
            for (PrimitiveForgeBlockEntity forge : system) {
                forge.clearAllComponentSlots();
                forge.resetForge();
                forge.setPrimaryForge(false);
                forge.method_5431();
                if (field_11863 != null && !field_11863.field_9236) {
                    field_11863.method_8413(forge.method_11016(), forge.method_11010(), forge.method_11010(), 3);
                }
            }

            // Additional cleanup - ensure result slots are empty
            clearResultFromAllForges();
        }

        // THEN nuke all visual/server state of all forges in the system
        nukeAllForgeServerStates();

        // Notify the client that the tool was taken
        if (field_11863 instanceof class_3218 serverWorld) {
            sendToolPickupPacket(serverWorld, field_11867);
        }

        // Play sound for item being collected
        field_11863.method_8396(null, field_11867, class_3417.field_15197, class_3419.field_15248, 0.5f, 1.0f);
    }

    /**
     * Checks run in order: arrangement, known part type, centre rule for three forges, primary
     * rule, part rules, target slot. One item is placed; the held stack shrinks by one unless field_7477 is
     * set.
     */
    private class_1269 tryPlacePart(class_1937 world, class_1657 player, class_1799 heldItem, int forgeSize) {
        if (!isValidForgeSystem()) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("Invalid forge arrangement! Forges must be in a line with up to three parts."), true);
            return class_1269.field_5812;
        }

        if (!isValidToolPart(heldItem.method_7909())) {
            return class_1269.field_5811;
        }

        // Get connected forges and their count
        List<PrimitiveForgeBlockEntity> connectedForges = getConnectedForges();

        // For 3-forge systems, only center forge can have parts
        if (connectedForges.size() == 3) {
            boolean isCenterForge = false;
            List<class_2338> positions = connectedForges.stream()
                    .map(class_2586::method_11016)
                    .collect(Collectors.toList());

            // Sort positions to find true center (most central or middle in line)
            positions.sort((a, b) -> {
                // Sorting by x, then z, then y puts the middle of a straight line of three at
                // index 1. Example: x=4,5,6 gives 5.
                if (a.method_10263() != b.method_10263()) return a.method_10263() - b.method_10263();
                if (a.method_10260() != b.method_10260()) return a.method_10260() - b.method_10260();
                return a.method_10264() - b.method_10264();
            });

            // The center forge is the middle one in the sorted list (index 1 for 3 forges)
            class_2338 middlePos = positions.get(1);
            isCenterForge = field_11867.equals(middlePos);

            if (!isCenterForge) {
                if (!world.field_9236) player.method_7353(
                        class_2561.method_30163("In a three-part forge system, parts must be placed on the center forge!"), true);
                return class_1269.field_5812;
            }
        }

        // For single or two-forge systems, proceed with normal part placement logic
        // Only allow part placement if this is the primary forge or no primary forge is connected
        if (isConnectedToPrimaryForge() && !isPrimaryForge) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("Cannot place parts on this forge while connected to an active forge!"), true);
            return class_1269.field_5812;
        }

        if (!isPartCompatibleWithExistingParts(heldItem, forgeSize)) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("This part does not fit with the parts on the forge!"), true);
            return class_1269.field_5812;
        }

        // Find the appropriate slot for this part based on its type
        int targetSlot = findSlotForPart(heldItem.method_7909());

        if (targetSlot < 0) {
            // No valid slot for this part type
            return class_1269.field_5811;
        }

        // If this slot is already occupied, do nothing
        if (!method_5438(targetSlot).method_7960()) {
            if (!world.field_9236) player.method_7353(class_2561.method_30163("A part is already in this position!"), true);
            return class_1269.field_5812;
        }

        // Check whether the system already has a primary forge
        boolean hasPrimary = isConnectedToPrimaryForge();

        // Place the part in the correct slot
        class_1799 partStack = heldItem.method_7972();
        partStack.method_7939(1);
        method_5447(targetSlot, partStack);

        // If this is the first part placed, mark this forge as primary
        if (!hasPrimary && !world.field_9236) {
            // Set only on the server. setPrimaryForge then sends the block update that brings the
            // flag to clients.
            setPrimaryForge(true);
            Apcraft.LOGGER.info("Setting forge at {} as primary", field_11867);
        }

        if (!player.method_31549().field_7477) heldItem.method_7934(1);
        world.method_8396(player, field_11867, class_3417.field_15197, class_3419.field_15245, 0.5f, 1.0f);
        return class_1269.field_5812;
    }

    private boolean areAllForgesEmpty() {
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            if (!method_5438(i).method_7960()) return false;
        }

        if (field_11863 != null) {
            for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
                if (forge == this) continue;
                for (int i = 0; i < COMPONENT_SLOTS; i++) {
                    if (!forge.method_5438(i).method_7960()) return false;
                }
            }
        }

        return true;
    }

    /**
     * Only slots 0-2 of this forge are compared. An unknown part is rejected. The handle size rule
     * uses the forge size passed to onUse.
     */
    private boolean isPartCompatibleWithExistingParts(class_1799 newPartStack, int forgeSize) {
        class_2960 newPartId = class_2378.field_11142.method_10221(newPartStack.method_7909());
        ToolComponent newComponent = CompositeToolSystem.getComponent(newPartId);
        if (newComponent == null) return false;
        String newPartType = newComponent.getType();
        for (int i = 0; i < 3; i++) {
            class_1799 existingStack = method_5438(i);
            if (!existingStack.method_7960()) {
                class_2960 existingId = class_2378.field_11142.method_10221(existingStack.method_7909());
                ToolComponent existingComponent = CompositeToolSystem.getComponent(existingId);
                if (existingComponent != null) {
                    String existingType = existingComponent.getType();
                    if (!CompositeToolSystem.areComponentsCompatible(existingType, newPartType)) return false;
                    if (newPartType.equals("handle")) {
                        String handleSize = newComponent.getPropertyString("length", "short");
                        String maxSize = PrimitiveForgeBlock.getMaxHandleSize(forgeSize);
                        if (maxSize.equals("short") && !handleSize.equals("short")) return false;
                        if (maxSize.equals("medium") && handleSize.equals("long")) return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isValidToolPart(class_1792 item) {
        class_2960 itemId = class_2378.field_11142.method_10221(item);
        return CompositeToolSystem.getComponent(itemId) != null;
    }

    /**
     * handle goes to slot 0; blade or any type ending in _head to 1; guard, binding or pommel to
     * 2; artifact or fragment to the first empty slot. When the preferred slot is taken, the first
     * empty slot 0-4 is used. Unknown types and a full forge return -1. Example: a second handle
     * with slot 0 filled and slot 1 empty goes to 1.
     */
    private int findSlotForPart(class_1792 item) {
        class_2960 itemId = class_2378.field_11142.method_10221(item);
        ToolComponent component = CompositeToolSystem.getComponent(itemId);
        if (component == null) return -1;
        String type = component.getType();
        if (type.equals("handle")) {
            return method_5438(0).method_7960() ? 0 : findAnyEmptyComponentSlot();
        } else if (type.equals("blade") || type.endsWith("_head")) {
            return method_5438(1).method_7960() ? 1 : findAnyEmptyComponentSlot();
        } else if (type.equals("guard") || type.equals("binding") || type.equals("pommel")) {
            return method_5438(2).method_7960() ? 2 : findAnyEmptyComponentSlot();
        } else if (type.equals("artifact") || type.equals("fragment")) {
            return findAnyEmptyComponentSlot();
        }
        return -1;
    }

    private int findAnyEmptyComponentSlot() {
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            if (method_5438(i).method_7960()) return i;
        }
        return -1;
    }

    // Helper method to clear the primary flag on all forges in a system
    private void resetPrimaryForgeInSystem() {
        // Reset this forge
        setPrimaryForge(false);

        // Reset all connected forges
        if (field_11863 != null && !field_11863.field_9236) { // Server-side check
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    neighborForge.setPrimaryForge(false);
                }
            }
        }
    }

    private void checkRecipe() {
        hasValidRecipe = findMatchingRecipe().isPresent();
    }

    private Optional<PrimitiveForgeRecipe> findMatchingRecipe() {
        if (field_11863 == null) {
            return Optional.empty();
        }

        // The recipe is matched against this forge's own inventory only, not the connected forges.
        return field_11863.method_8433().method_8132(
                PrimitiveForgeRecipe.Type.INSTANCE, this, field_11863);
    }

    private boolean hasAnyPartsInSystem() {
        // Check the current forge
        for (int i = 0; i < 3; i++) {
            if (!method_5438(i).method_7960()) return true;
        }

        // Check connected forges
        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    for (int i = 0; i < 3; i++) {
                        if (!neighborForge.method_5438(i).method_7960()) return true;
                    }
                }
            }
        }

        return false;
    }

    public void setPrimaryForge(boolean primary) {
        // Acts only on a change, so repeated calls add no extra save marks or block updates.
        if (this.isPrimaryForge != primary) {
            this.isPrimaryForge = primary;
            this.method_5431(); // Mark for saving

            // Sync to client
            if (field_11863 != null && !field_11863.field_9236) {
                field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
            }
        }
    }
    public boolean isPrimaryForge() { return isPrimaryForge; }

    public void resetForge() {
        // The system is captured before anything is cleared, so every forge that was connected at
        // the start is reset. clearAllComponentSlots goes through method_5447 rather than
        // method_5441, so it does not call back into resetForge. Heat, the primary flag and the
        // output slot are left as they are.
        List<PrimitiveForgeBlockEntity> currentSystem = getConnectedForges();
        Set<class_2338> systemPositions = currentSystem.stream().map(class_2586::method_11016).collect(Collectors.toSet());

        clearAllComponentSlots();
        this.isForging = false;
        this.hammerStrikes = 0;
        this.forgingComplete = false;
        this.resultPreview = class_1799.field_8037;
        this.hasCompletedTool = false;
        initializePartPositions();

        if (field_11863 != null && !field_11863.field_9236) {
            for (PrimitiveForgeBlockEntity forge : currentSystem) {
                if (forge != this) {
                    forge.clearAllComponentSlots();
                    forge.isForging = false;
                    forge.hammerStrikes = 0;
                    forge.forgingComplete = false;
                    forge.resultPreview = class_1799.field_8037;
                    forge.hasCompletedTool = false;
                    forge.initializePartPositions();
                    forge.method_5431();
                    field_11863.method_8413(forge.method_11016(), forge.method_11010(), forge.method_11010(), 3);
                }
            }
        }

        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    // Server tick: updates heat
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, PrimitiveForgeBlockEntity blockEntity) {
        // Ticks do nothing on the client.
        if (world.field_9236) return;
        blockEntity.updateHeatLevel(world, pos);

        // Check if this forge has parts
        boolean hasAnyParts = false;
        for (int i = 0; i < 3; i++) {
            if (!blockEntity.method_5438(i).method_7960()) {
                hasAnyParts = true;
                break;
            }
        }
    }

    private void updateHeatLevel(class_1937 world, class_2338 pos) {
        boolean hasFire = false;
        // Only the block directly below counts as fire. Heat changes by 1 per tick within 0-10, so
        // a cold forge reaches the hammering threshold of 5 after 5 ticks.
        class_2338 checkPos = pos.method_10074();
        class_2680 checkState = world.method_8320(checkPos);

        if (checkState.method_26204() == class_2246.field_10036 ||
                checkState.method_26204() == class_2246.field_10164 ||
                checkState.method_26204() == class_2246.field_17350 ||
                checkState.method_26204() == class_2246.field_22089) {
            hasFire = true;
        }

        if (hasFire) {
            if (heatLevel < 10) {
                heatLevel++;
                method_5431();
            }
        } else if (heatLevel > 0) {
            heatLevel--;
            method_5431();

            // Cooling below 5 during forging, before a tool is finished, resets the whole system
            // and discards its components.
            if (heatLevel < 5 && isForging && !hasCompletedTool) {
                resetForge();
                method_5431();
            }
        }
    }

    // System connectivity checks
    public boolean isConnectedToPrimaryForge() {
        // Looks only at this forge and its six direct neighbours. A primary two blocks away in a
        // line of three is not found here.
        if (isPrimaryForge) return true;

        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    if (neighborForge.isPrimaryForge()) return true;
                }
            }
        }

        return false;
    }
    public PrimitiveForgeBlockEntity getPrimaryForge() {
        // Same scope as isConnectedToPrimaryForge. Returns null when no primary is adjacent.
        if (isPrimaryForge) return this;

        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    if (neighborForge.isPrimaryForge()) return neighborForge;
                }
            }
        }

        return null;
    }
    public List<PartRenderData> getAllConnectedPartData() {
        // Neighbour parts are shifted into this forge's block space. Example: an east neighbour's
        // part at x 0.15 is reported at 1.15.
        List<PartRenderData> allPartData = new ArrayList<>();
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                allPartData.add(new PartRenderData(
                        stack,
                        partPositions[i][0],
                        partPositions[i][1],
                        partPositions[i][2],
                        partRotations[i]
                ));
            }
        }

        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    for (int i = 0; i < COMPONENT_SLOTS; i++) {
                        class_1799 stack = neighborForge.method_5438(i);
                        if (!stack.method_7960()) {
                            float[] adjustedPos = calculateRelativePosition(
                                    neighborForge.partPositions[i],
                                    dir
                            );
                            allPartData.add(new PartRenderData(
                                    stack,
                                    adjustedPos[0],
                                    adjustedPos[1],
                                    adjustedPos[2],
                                    neighborForge.partRotations[i]
                            ));
                        }
                    }
                }
            }
        }

        return allPartData;
    }
    private float[] calculateRelativePosition(float[] originalPos, class_2350 dir) {
        float[] adjustedPos = new float[3];
        adjustedPos[0] = originalPos[0];
        adjustedPos[1] = originalPos[1];
        adjustedPos[2] = originalPos[2];
        switch (dir) {
            case field_11043: adjustedPos[2] -= 1.0f; break; // NORTH
            case field_11035: adjustedPos[2] += 1.0f; break; // SOUTH
            case field_11034: adjustedPos[0] += 1.0f; break; // EAST
            case field_11039: adjustedPos[0] -= 1.0f; break; // WEST
            case field_11036: adjustedPos[1] += 1.0f; break; // UP
            case field_11033: adjustedPos[1] -= 1.0f; break; // DOWN
        }
        return adjustedPos;
    }
    public void syncVisualStateToConnectedForges(boolean complete, class_1799 result) {
        // Server-only. Every other forge gets its own copy of the result for rendering.
        if (field_11863 != null && !field_11863.field_9236) {
            for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
                if (forge != this) {
                    forge.forgingComplete = complete;
                    forge.resultPreview = result.method_7972();
                    forge.method_5431();
                    field_11863.method_8413(
                            forge.method_11016(),
                            forge.method_11010(),
                            forge.method_11010(),
                            3
                    );
                }
            }
        }
    }

    /**
     * Returns the tool's render offset inside this forge's block, or null when this forge should
     * not draw it. Membership comes from getConnectedForges, the forge's whole line of up to three,
     * so the end forges of a three-forge line leave the tool to the centre one.
     */
    public class_243 getToolRenderPosition(float tickDelta) {
        // Check if any connected forge has completed tool
        if (!forgingComplete && !isAnyConnectedForgeComplete()) {
            return null;
        }

        // Get all forge positions in the system
        List<class_2338> forgePositions = getConnectedForges().stream().map(class_2586::method_11016).collect(Collectors.toList());

        // Only assign render for systems with 1-3 forges
        if (forgePositions.size() <= 1) {
            // Single forge center
            return new class_243(0.5, 0, 0.5);
        }

        // Sort positions to find the "first" forge deterministically
        forgePositions.sort((a, b) -> {
            if (a.method_10263() != b.method_10263()) return a.method_10263() - b.method_10263();
            if (a.method_10264() != b.method_10264()) return a.method_10264() - b.method_10264();
            return a.method_10260() - b.method_10260();
        });

        if (forgePositions.size() == 2) {
            // For two-forge systems, determine which one should render
            class_2338 forge1 = forgePositions.get(0);
            class_2338 forge2 = forgePositions.get(1);

            // Only render on one of the two forges
            if (!field_11867.equals(forge1) && !field_11867.equals(forge2)) {
                return null; // This forge shouldn't render
            }

            // Calculate offset based on forge arrangement
            double offsetX = 0;
            double offsetZ = 0;

            // If forges share a Z coordinate they lie along the X axis (east-west)
            if (forge1.method_10260() == forge2.method_10260()) {
                // Shift towards the other forge along X
                if (field_11867.equals(forge1)) {
                    offsetX = 0.5; // Position towards east
                } else {
                    offsetX = -0.5; // Position towards west
                }
            }
            // If forges share an X coordinate they lie along the Z axis (north-south)
            else if (forge1.method_10263() == forge2.method_10263()) {
                // Shift towards the other forge along Z
                if (field_11867.equals(forge1)) {
                    offsetZ = 0.5; // Position towards south
                } else {
                    offsetZ = -0.5; // Position towards north
                }
            }
            // Otherwise alternate periodically which forge displays the tool
            else if (field_11863 != null) {
                // With DISPLAY_TOGGLE_TIME of 60, world times 0-59 show the tool on forge1, 60-119
                // on forge2, and so on.
                long worldTime = field_11863.method_8510();
                if (worldTime / DISPLAY_TOGGLE_TIME % 2L == 0L) {
                    return field_11867.equals(forge1) ? new class_243(0.5, 0, 0.5) : null;
                }
                return field_11867.equals(forge2) ? new class_243(0.5, 0, 0.5) : null;
            }

            return new class_243(0.5 + offsetX, 0, 0.5 + offsetZ);
        }
        else if (forgePositions.size() == 3) {
            // For three-forge systems, render in the center forge
            class_2338 centerForge = forgePositions.get(forgePositions.size() / 2);

            // Only render if this is the center forge
            if (field_11867.equals(centerForge)) {
                return new class_243(0.5, 0, 0.5);
            }

            return null; // This side forge shouldn't render
        }

        return null;
    }

    public boolean shouldDisplayCompletedTool(float tickDelta) {
        // Use getToolRenderPosition to determine which forge should display
        return getToolRenderPosition(tickDelta) != null;
    }

    public boolean isFirstForgeWithTool(class_1937 world, class_2338 pos) {
        List<class_2338> allForges = getConnectedForgePositions();
        // The list always contains this forge's position, so it is never empty. The first forge is
        // the lowest by x, then y, then z.
        allForges.sort((a, b) -> {
            if (a.method_10263() != b.method_10263()) return a.method_10263() - b.method_10263();
            if (a.method_10264() != b.method_10264()) return a.method_10264() - b.method_10264();
            return a.method_10260() - b.method_10260();
        });

        return allForges.isEmpty() || pos.equals(allForges.get(0));
    }

    // Clear result items from all connected forges
    public void clearResultFromConnectedForges() {
        if (field_11863 != null && !field_11863.field_9236) { // Server-side only
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);

                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    // Clear the result slot and the result state of connected forge
                    neighborForge.method_5447(OUTPUT_SLOT, class_1799.field_8037);
                    neighborForge.forgingComplete = false;
                    neighborForge.resultPreview = class_1799.field_8037;
                }
            }
        }
    }

    public void notifyConnectedForgesOfRemoval(class_1937 world, class_2338 removedPos) {
        // State is not changed here. Neighbours around removedPos are only marked for saving and
        // sent block updates so clients redraw them.
        if (world == null || world.field_9236) return; // Server-side only

        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = removedPos.method_10093(dir);
            class_2586 blockEntity = world.method_8321(neighborPos);

            if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                // Force the forge to update its connection status
                neighborForge.method_5431(); // Mark as dirty to save changes

                // Sync the state to clients
                world.method_8413(neighborPos, world.method_8320(neighborPos), world.method_8320(neighborPos), 3);
            }
        }
    }

    /**
     * Each slot write can trigger forceClientSync through method_5447. The positions are zeroed
     * and then rebuilt to the default layout before the final sync.
     */
    public void clearAllComponentSlots() {
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            this.method_5447(i, class_1799.field_8037);
        }

        // Reset part positions and rotations
        for (int i = 0; i < COMPONENT_SLOTS; i++) {
            for (int j = 0; j < 3; j++) {
                partPositions[i][j] = 0;
            }
            partRotations[i] = 0;
        }
        initializePartPositions();
        this.forceClientSync();
    }

    public boolean isAnyConnectedForgeComplete() {
        // Checks only the six neighbours, not this forge.
        if (field_11863 != null) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = field_11867.method_10093(dir);
                class_2586 blockEntity = field_11863.method_8321(neighborPos);

                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    // Check if the connected forge has completed forging
                    if (neighborForge.isForgingComplete()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void forceClientSync() {
        // Server-only. Sends updates for this forge and for every forge returned by
        // getConnectedForges.
        if (field_11863 != null && !field_11863.field_9236) {
            // Force update this block entity
            this.method_5431();

            // Send block update packet to all nearby clients
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);

            // Also update all connected forges
            for (PrimitiveForgeBlockEntity forge : getConnectedForges()) {
                if (forge != this) {
                    forge.method_5431();
                    field_11863.method_8413(forge.method_11016(), forge.method_11010(), forge.method_11010(), 3);
                }
            }
        }
    }

    /**
     * The block position is the only payload. Every player in the world is sent the packet while
     * the chunk holding this position is loaded; the check is on the chunk, not on each player.
     */
    private void sendToolPickupPacket(class_3218 world, class_2338 pos) {
        // Create a simple packet to tell clients the tool was taken
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(pos);

        // Send to players while this chunk is loaded
        class_1923 chunkPos = new class_1923(pos);
        for (class_3222 player : world.method_18456()) {
            if (world.method_14178().method_12123(chunkPos.field_9181, chunkPos.field_9180)) {
                ServerPlayNetworking.send(
                        player,
                        new class_2960("apcraft", "forge_tool_pickup"),
                        buf
                );
            }
        }
    }

    /**
     * Clears all 7 slots, including OUTPUT_SLOT. Heat and the primary flag are kept. The position
     * arrays are replaced with new ones, so arrays handed out earlier by getPartPositions or
     * getPartRotations no longer belong to this forge.
     */
    public void nukeServerState() {
        for (int i = 0; i < method_5439(); i++) {
            this.method_5447(i, class_1799.field_8037);
        }
        this.forgingComplete = false;
        this.isForging = false;
        this.hammerStrikes = 0;
        this.resultPreview = class_1799.field_8037;
        this.partPositions = new float[5][3];
        this.partRotations = new float[5];
        initializePartPositions();
        this.method_5431();
    }

    /**
     * This forge is always wiped. Neighbours are wiped and synced only on the server.
     */
    public void nukeAllForgeServerStates() {
        // Reset this forge
        nukeServerState();

        // Reset all connected forges
        if (this.field_11863 != null && !field_11863.field_9236) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = this.field_11867.method_10093(dir);
                class_2586 blockEntity = this.field_11863.method_8321(neighborPos);
                if (blockEntity instanceof PrimitiveForgeBlockEntity neighborForge) {
                    neighborForge.nukeServerState();

                    // Make sure all forges get synced to client
                    field_11863.method_8413(neighborPos, neighborForge.method_11010(), neighborForge.method_11010(), 3);
                }
            }

            // Force sync this forge too
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    // Return the part positions for rendering
    public float[][] getPartPositions() { return this.partPositions; }

    // Return the part rotations for rendering
    public float[] getPartRotations() { return this.partRotations; }

    // Return the forge size
    public static int getForgeSize() { return forgeSize; }

    // Return the current heat level (0-10)
    public int getHeatLevel() { return heatLevel; }

    // Check if the forge is currently being used
    public boolean isForging() { return isForging; }

    public boolean isForgingComplete() { return forgingComplete; }

    public class_1799 getResultPreview() { return resultPreview; }

    // Class to store part rendering data
    public static class PartRenderData {
        public final class_1799 stack;
        public final float x, y, z, rotation;
        public PartRenderData(class_1799 stack, float x, float y, float z, float rotation) {
            this.stack = stack; this.x = x; this.y = y; this.z = z; this.rotation = rotation;
        }
    }

    private static class ComponentRemovalResult {
        final PrimitiveForgeBlockEntity forge;
        final int slot;
        final class_1799 stack;
        ComponentRemovalResult(PrimitiveForgeBlockEntity forge, int slot, class_1799 stack) {
            this.forge = forge; this.slot = slot; this.stack = stack;
        }
    }
}
