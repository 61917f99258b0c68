// Stand-in for Minecraft's ArmorItem (intermediary class_1738).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

// Equipping adds the armor points through GENERIC_ARMOR; toughness and knockback resistance are
// kept on the item but not turned into attribute modifiers here.
public class class_1738 extends class_1792 {
    private static final UUID FEET_ID = UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B");
    private static final UUID LEGS_ID = UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D");
    private static final UUID CHEST_ID = UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E");
    private static final UUID HEAD_ID = UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150");

    protected final class_1304 field_7880;
    private final int protection;
    private final float toughness;
    protected final float field_23742;
    protected final class_1741 field_7881;
    private final Multimap<class_1320, class_1322> attributeModifiers;

    /**
     * Minecraft's ArmorItem constructor also registers a dispenser behaviour, and its use equips
     * the piece; this stub does neither, so using it in the air keeps Item's pass result.
     */
    public class_1738(class_1741 material, class_1304 slot, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_7696(slot)));
        this.field_7881 = material;
        this.field_7880 = slot;
        this.protection = material.method_7697(slot);
        this.toughness = material.method_7700();
        this.field_23742 = material.method_24355();
        this.attributeModifiers = ImmutableMultimap.of(class_5134.field_23724,
                new class_1322(modifierId(slot), "Armor modifier", this.protection, class_1322.class_1323.field_6328));
    }

    private static UUID modifierId(class_1304 slot) {
        if (slot == class_1304.field_6166) {
            return FEET_ID;
        }
        if (slot == class_1304.field_6172) {
            return LEGS_ID;
        }
        if (slot == class_1304.field_6174) {
            return CHEST_ID;
        }
        return HEAD_ID;
    }

    // getSlotType
    public class_1304 method_7685() {
        return this.field_7880;
    }

    // getProtection
    public int method_7687() {
        return this.protection;
    }

    @Override
    public int method_7837() {
        return this.field_7881.method_7699();
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return this.field_7881.method_7695().method_8093(ingredient) || super.method_7878(stack, ingredient);
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == this.field_7880 ? this.attributeModifiers : super.method_7844(slot);
    }
}
