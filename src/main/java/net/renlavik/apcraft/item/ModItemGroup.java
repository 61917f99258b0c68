/*
 * Builds three item groups under apcraft ids, each with its own icon stack taken from a mod item.
 */
package net.renlavik.apcraft.item;

import net.fabricmc.fabric.api.client.itemgroup.FabricItemGroupBuilder;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class ModItemGroup {
    /**
     * The icon is passed as a lambda, so the ModItems field is read only when the supplier is
     * called, not while this constant is being initialized.
     */
    public static final class_1761 APCRAFT = FabricItemGroupBuilder.build(
            new class_2960("apcraft", "apcraft"), () -> new class_1799(ModItems.RAW_ION_SHARD));
            
    public static final class_1761 APCRAFT_WEAPONS = FabricItemGroupBuilder.build(
            new class_2960("apcraft", "apcraft_weapons"), () -> new class_1799(ModItems.STORMBLADE));
            
    public static final class_1761 APCRAFT_COMPTOOLS = FabricItemGroupBuilder.build(
            new class_2960("apcraft", "apcraft_comptools"), () -> new class_1799(ModItems.COMPOSITE_SWORD_BLADE));
}
