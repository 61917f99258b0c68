/*
 * Supplies tool stats for four materials. Each constant stores its mining level, durability,
 * mining speed, attack damage and enchantability, in that order, and returns them unchanged. The
 * repair ingredient comes from a memoized supplier.
 */
package net.renlavik.apcraft.item;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;

import net.minecraft.class_1802;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

/**
 * The mod's tool materials. The repair ingredient is built on first use, since ModItems is still
 * initialising when this enum is first read.
 */
public enum ModToolMaterial implements class_1832 {
    /**
     * STORMBLADE: mining level 5, 10000 uses, speed 15, attack damage 20, enchantability 30.
     */
    STORMBLADE(5, 10000, 15.0f, 20.0f, 30, () -> class_1856.method_8091(ModItems.INFUSED_ION_SHARD)),
    ION(4, 2500, 10.0f, 6.0f, 25, () -> class_1856.method_8091(ModItems.INFUSED_ION_SHARD)),
    MASTIFF(4, 3000, 9.0f, 7.0f, 22, () -> class_1856.method_8091(ModItems.WHITESTEEL_INGOT)),
    /**
     * COPPER repairs with a vanilla item, while the other three repair with mod items.
     */
    COPPER(2, 200, 5.0f, 1.5f, 14, () -> class_1856.method_8091(class_1802.field_27022));

    private final int miningLevel;
    private final int itemDurability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;
    private final Supplier<class_1856> repairIngredient;

    ModToolMaterial(int miningLevel, int itemDurability, float miningSpeed, float attackDamage, int enchantability,
                    Supplier<class_1856> repairIngredient) {
        this.miningLevel = miningLevel;
        this.itemDurability = itemDurability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
        // The wrapped supplier runs once, on the first repair lookup, and every later call returns
        // that same ingredient.
        this.repairIngredient = Suppliers.memoize(repairIngredient::get);
    }

    @Override
    public int method_8025() {
        return this.itemDurability;
    }

    @Override
    public float method_8027() {
        return this.miningSpeed;
    }

    @Override
    public float method_8028() {
        return this.attackDamage;
    }

    @Override
    public int method_8024() {
        return this.miningLevel;
    }

    @Override
    public int method_8026() {
        return this.enchantability;
    }

    @Override
    public class_1856 method_8023() {
        return this.repairIngredient.get();
    }
}
