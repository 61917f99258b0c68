// Stand-in for Minecraft's SoundEvents (intermediary class_3417).
package net.minecraft;

/**
 * Only the sound events listed here exist in this stub; vanilla SoundEvents defines many more.
 */
public class class_3417 {
    public static final class_3414 field_14559 = register("block.anvil.use");
    public static final class_3414 field_14833 = register("block.anvil.land");
    public static final class_3414 field_14675 = register("item.axe.strip");
    public static final class_3414 field_15045 = register("block.beacon.ambient");
    public static final class_3414 field_14703 = register("block.beacon.activate");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14846 = register("item.hoe.till");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_14956 = register("entity.lightning_bolt.impact");
    public static final class_3414 field_14802 = register("block.portal.ambient");
    public static final class_3414 field_14716 = register("block.portal.travel");
    public static final class_3414 field_14616 = register("item.shovel.flatten");
    public static final class_3414 field_14723 = register("block.stone.fall");
    public static final class_3414 field_14574 = register("block.stone.place");
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");

    public static final class_3414 field_14883 = register("item.armor.equip_generic");
    public static final class_3414 field_14862 = register("item.armor.equip_iron");

    private static class_3414 register(String id) {
        class_2960 identifier = new class_2960(id);
        return class_2378.method_10230(class_2378.field_11156, identifier, new class_3414(identifier));
    }
}
