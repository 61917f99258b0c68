/*
 * Turns a stored rift into an item that places it in the world, reading its type and rarity from
 * the stack's NBT tag. On use against a block, the server checks a 3x3x3 air space beside the
 * clicked face and parses "rift_type" and "rarity". It then asks RiftGenerationManager to spawn
 * the rift, marks the new block entity as player placed, and uses up one item outside creative
 * mode. createDormantRift writes the same three keys that the tooltip, the use method and the two
 * static getters read back, storing enum names so valueOf can restore them.
 */
package net.renlavik.apcraft.item.custom;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.world.feature.RiftGenerationManager;

public class DormantRiftItem extends class_1747 {

    public DormantRiftItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The client returns success without doing anything, so all checks and placement run on
        // the server. That is why the cast to class_3218 further down only comes after this check.
        if (context.method_8045().field_9236) {
            return class_1269.field_5812;
        }

        class_1657 player = context.method_8036();
        // Use without a player fails, since the messages and the creative check below both need
        // one.
        if (player == null) return class_1269.field_5814;

        class_1799 stack = context.method_8041();
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        class_3218 world = (class_3218) context.method_8045();

        // Check if there's space to place the rift (3x3x3 area)
        // The area starts at the rift's own block, next to the clicked face. A click on the top of
        // y=64 checks y=65 to 67, one block either side in x and z.

        if (!canPlaceRiftAt(world, pos)) {
            player.method_7353(class_2561.method_43470("§cNot enough air space to place the rift here! Need 3x3 blocks of air."), true);
            return class_1269.field_5814;
        }

        // Get rift data from item
        class_2487 nbt = stack.method_7969();
        // A stack with no tag at all is rejected, while a tag that lacks one of the keys falls
        // back to the VITAL and COMMON defaults below.
        if (nbt == null) {
            player.method_7353(class_2561.method_43470("§cCorrupted rift data!"), true);
            return class_1269.field_5814;
        }

        AbstractedRiftBlockEntity.RiftType riftType = AbstractedRiftBlockEntity.RiftType.VITAL;
        AbstractedRiftBlockEntity.RiftRarity rarity = AbstractedRiftBlockEntity.RiftRarity.COMMON;

        // valueOf is case-sensitive, so a stored "vital" throws and is rejected here, even though
        // the tooltip's colour lookup upper-cases it and shows it normally.
        try {
            if (nbt.method_10545("rift_type")) {
                riftType = AbstractedRiftBlockEntity.RiftType.valueOf(nbt.method_10558("rift_type"));
            }
            if (nbt.method_10545("rarity")) {
                rarity = AbstractedRiftBlockEntity.RiftRarity.valueOf(nbt.method_10558("rarity"));
            }
        } catch (IllegalArgumentException e) {
            player.method_7353(class_2561.method_43470("§cInvalid rift configuration!"), true);
            return class_1269.field_5814;
        }

        // Place the rift using the generation manager
        if (RiftGenerationManager.forceSpawnRift(world, pos, riftType, rarity)) {
            ((AbstractedRiftBlockEntity) world.method_8321(pos)).setPlayerPlaced(true);
            // Consume the item if not in creative mode
            if (!player.method_31549().field_7477) {
                // The item is only removed after a successful spawn, so every failure path keeps
                // it.
                stack.method_7934(1);
            }

            player.method_7353(class_2561.method_43470("§aRift placed successfully!"), true);
            return class_1269.field_5812;
        } else {
            player.method_7353(class_2561.method_43470("§cFailed to place rift!"), true);
            return class_1269.field_5814;
        }
    }

    /**
     * Tests 27 positions and returns false at the first block that is not air, so one stray block
     * anywhere in the cube blocks placement.
     */
    private boolean canPlaceRiftAt(class_3218 world, class_2338 center) {
        // Check 3x3x3 area around and above the center
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 2; y++) { // Check from center up 2 blocks
                for (int z = -1; z <= 1; z++) {
                    class_2338 checkPos = center.method_10069(x, y, z);
                    if (!world.method_8320(checkPos).method_26215()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
    
        // A stack without a tag gets only the corrupted line, which matches the use method
        // refusing such a stack.
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§7Dormant Abstracted Rift").method_27695(class_124.field_1080, class_124.field_1056));
        
            if (nbt.method_10545("rift_type")) {
                String riftType = nbt.method_10558("rift_type");
                // Colours come from the raw stored string, so an unknown or misspelled value still
                // shows, in the default colour.
                String typeColor = getRiftTypeColor(riftType);
                tooltip.add(class_2561.method_43470("§7Type: " + typeColor + riftType));
            }
        
            if (nbt.method_10545("rarity")) {
                String rarity = nbt.method_10558("rarity");
                String rarityColor = getRarityColor(rarity);
                tooltip.add(class_2561.method_43470("§7Rarity: " + rarityColor + rarity));
            }
        
            if (nbt.method_10545("cooldown_days")) {
                int cooldown = nbt.method_10550("cooldown_days");
                // Pluralises by value, so a stored 1 reads "1 day" and 0 or 3 reads "0 days" or "3
                // days".
                tooltip.add(class_2561.method_43470("§7Cooldown: §e" + cooldown + " day" + (cooldown != 1 ? "s" : "")));
            }
        
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§6Right-click to place this rift").method_27692(class_124.field_1065));
            tooltip.add(class_2561.method_43470("§8Requires a 3x3x3 clear area").method_27692(class_124.field_1063));
        } else {
            tooltip.add(class_2561.method_43470("§cCorrupted rift data").method_27692(class_124.field_1061));
        }
    }

    private String getRiftTypeColor(String type) {
        // Matching is done on the upper-cased string, so "pure" and "PURE" both give the same
        // colour.
        return switch (type.toUpperCase()) {
            case "VITAL" -> "§a";
            case "FORTIFIED" -> "§6";
            case "DEADLY" -> "§4";
            case "PURE" -> "§d";
            default -> "§f";
        };
    }

    private String getRarityColor(String rarity) {
        return switch (rarity.toUpperCase()) {
            case "COMMON" -> "§f";
            case "UNCOMMON" -> "§a";
            case "RARE" -> "§9";
            case "EPIC" -> "§5";
            case "LEGENDARY" -> "§6";
            case "EXOTIC" -> "§c";
            default -> "§7";
        };
    }

    /**
     * Create a dormant rift item with specific properties
     */
    public static class_1799 createDormantRift(AbstractedRiftBlockEntity.RiftType riftType, 
                                            AbstractedRiftBlockEntity.RiftRarity rarity,
                                            int cooldownDays) {
        class_1799 stack = new class_1799(ModItems.DORMANT_RIFT);
        // Getting or creating the tag here means every stack built by this method carries all
        // three keys and never hits the corrupted-data branches. In the shown code, cooldown_days
        // is only read back by the tooltip.
        class_2487 nbt = stack.method_7948();
        
        nbt.method_10582("rift_type", riftType.name());
        nbt.method_10582("rarity", rarity.name());
        nbt.method_10569("cooldown_days", cooldownDays);
        
        return stack;
    }

    /**
     * Get the rift type from an item stack
     */
    public static AbstractedRiftBlockEntity.RiftType getRiftType(class_1799 stack) {
        // Unlike the use method, which rejects bad data with a message, this returns VITAL for a
        // missing tag, a missing key or an unparsable name.
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545("rift_type")) {
            try {
                return AbstractedRiftBlockEntity.RiftType.valueOf(nbt.method_10558("rift_type"));
            } catch (IllegalArgumentException e) {
                return AbstractedRiftBlockEntity.RiftType.VITAL;
            }
        }
        return AbstractedRiftBlockEntity.RiftType.VITAL;
    }

    /**
     * Get the rift rarity from an item stack
     */
    public static AbstractedRiftBlockEntity.RiftRarity getRiftRarity(class_1799 stack) {
        // Falls back to COMMON in the same three cases that getRiftType falls back to VITAL.
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545("rarity")) {
            try {
                return AbstractedRiftBlockEntity.RiftRarity.valueOf(nbt.method_10558("rarity"));
            } catch (IllegalArgumentException e) {
                return AbstractedRiftBlockEntity.RiftRarity.COMMON;
            }
        }
        return AbstractedRiftBlockEntity.RiftRarity.COMMON;
    }
}
