// Stand-in for Fabric API's FabricItemSettings (net.fabricmc.fabric.api.item.v1.FabricItemSettings).
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;

/**
 * Item.Settings whose setters return FabricItemSettings. These covariant overrides keep their
 * yarn names in Fabric API's intermediary jar (only the bridge methods carry the method_NNNN
 * names), so the mod calls them by these names.
 */
public class FabricItemSettings extends class_1792.class_1793 {
    public FabricItemSettings maxCount(int maxCount) {
        super.method_7889(maxCount);
        return this;
    }

    public FabricItemSettings recipeRemainder(class_1792 recipeRemainder) {
        super.method_7896(recipeRemainder);
        return this;
    }

    public FabricItemSettings maxDamage(int maxDamage) {
        super.method_7895(maxDamage);
        return this;
    }

    public FabricItemSettings group(class_1761 group) {
        super.method_7892(group);
        return this;
    }

    public FabricItemSettings rarity(class_1814 rarity) {
        super.method_7894(rarity);
        return this;
    }

    public FabricItemSettings fireproof() {
        super.method_24359();
        return this;
    }
}
