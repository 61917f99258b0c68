/*
 * Supplies armor stats for two materials as enum constants. Per-slot durability is a base value
 * for the slot times the material's multiplier, and protection is read straight from the
 * constant's array. The repair ingredient is built once on first request and then reused.
 */
package net.renlavik.apcraft.item;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;

import net.minecraft.class_1304;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * The mod's armor materials. The name is the armor texture's name; durability and protection are
 * per slot, indexed by the slot's entity index (feet, legs, chest, head).
 */
public enum ModArmorMaterials implements class_1741 {
    /**
     * SIMPLE_ION: multiplier 33, protection feet 3, legs 6, chest 8, head 3, enchantability 25,
     * toughness 2, no knockback resistance.
     */
    SIMPLE_ION("simple_ion", 33, new int[]{3, 6, 8, 3}, 25, class_3417.field_14862, 2.0f, 0.0f,
            () -> class_1856.method_8091(ModItems.INFUSED_ION_SHARD)),
    COPPER("copper", 11, new int[]{1, 4, 5, 2}, 12, class_3417.field_14883, 0.0f, 0.0f,
            () -> class_1856.method_8091(class_1802.field_27022));

    /**
     * Base durability per slot index; the chest, index 2, has the most at 16.
     */
    private static final int[] BASE_DURABILITY = {13, 15, 16, 11};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] protectionAmounts;
    private final int enchantability;
    private final class_3414 equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<class_1856> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] protectionAmounts, int enchantability,
                      class_3414 equipSound, float toughness, float knockbackResistance,
                      Supplier<class_1856> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionAmounts = protectionAmounts;
        this.enchantability = enchantability;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        // Memoizing defers the repair lambda to the first get and keeps its result, so the item it
        // names only has to exist by then.
        this.repairIngredient = Suppliers.memoize(repairIngredient::get);
    }

    @Override
    public int method_7696(class_1304 slot) {
        // For example, SIMPLE_ION's chestplate gets 16 × 33 = 528 and COPPER's boots get 13 × 11 =
        // 143.
        return BASE_DURABILITY[slot.method_5927()] * this.durabilityMultiplier;
    }

    @Override
    public int method_7697(class_1304 slot) {
        // The slot index picks the entry, so COPPER's leggings (index 1) give 4.
        return this.protectionAmounts[slot.method_5927()];
    }

    @Override
    public int method_7699() {
        return this.enchantability;
    }

    @Override
    public class_3414 method_7698() {
        return this.equipSound;
    }

    @Override
    public class_1856 method_7695() {
        return this.repairIngredient.get();
    }

    @Override
    public String method_7694() {
        return this.name;
    }

    @Override
    public float method_7700() {
        return this.toughness;
    }

    @Override
    public float method_24355() {
        return this.knockbackResistance;
    }
}
