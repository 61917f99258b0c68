// Stand-in for Minecraft's ToolMaterials (intermediary class_1834).
package net.minecraft;

// The vanilla repair items (cobblestone, iron ingot, diamond) are not part of the stand-in, so the
// repair ingredients are empty.
public enum class_1834 implements class_1832 {
    // STONE
    field_8927(1, 131, 4.0F, 1.0F, 5),
    // IRON
    field_8923(2, 250, 6.0F, 2.0F, 14),
    // DIAMOND
    field_8930(3, 1561, 8.0F, 3.0F, 10);

    private final int miningLevel;
    private final int durability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;

    class_1834(int miningLevel, int durability, float miningSpeed, float attackDamage, int enchantability) {
        this.miningLevel = miningLevel;
        this.durability = durability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
    }

    @Override
    public int method_8025() {
        return this.durability;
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
        return class_1856.field_9017;
    }
}
