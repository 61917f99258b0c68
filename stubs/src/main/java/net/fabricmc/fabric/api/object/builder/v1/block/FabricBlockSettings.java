// Stand-in for Fabric API's FabricBlockSettings (net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings).
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_3614;
import net.minecraft.class_4970;

/**
 * AbstractBlock.Settings whose setters return FabricBlockSettings. The covariant overrides
 * (noCollision, nonOpaque, strength, requiresTool) keep their yarn names in Fabric API's
 * intermediary jar, as do Fabric's own additions (of, luminance(int), hardness, resistance).
 */
public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings(class_3614 material) {
        super(material);
    }

    public static FabricBlockSettings of(class_3614 material) {
        return new FabricBlockSettings(material);
    }

    public FabricBlockSettings noCollision() {
        super.method_9634();
        return this;
    }

    public FabricBlockSettings nonOpaque() {
        super.method_22488();
        return this;
    }

    public FabricBlockSettings strength(float strength) {
        super.method_9632(strength);
        return this;
    }

    public FabricBlockSettings requiresTool() {
        super.method_29292();
        return this;
    }

    public FabricBlockSettings luminance(int luminance) {
        super.method_9631(state -> luminance);
        return this;
    }

    /** Sets only the hardness (Fabric writes the field through an accessor). */
    public FabricBlockSettings hardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    /** Sets only the blast resistance, never below zero. */
    public FabricBlockSettings resistance(float resistance) {
        this.resistance = Math.max(0.0F, resistance);
        return this;
    }
}
