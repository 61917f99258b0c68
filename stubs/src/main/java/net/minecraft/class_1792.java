// Stand-in for Minecraft's Item (intermediary class_1792).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    // BLOCK_ITEMS: filled by each BlockItem as it is built, read by Block.asItem.
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    // ATTACK_DAMAGE_MODIFIER_ID / ATTACK_SPEED_MODIFIER_ID
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    @Nullable
    private final class_1761 group;
    private final class_1814 rarity;
    private final int maxCount;
    private final int maxDamage;
    private final boolean fireproof;
    @Nullable
    private final class_1792 recipeRemainder;
    @Nullable
    private String translationKey;

    public class_1792(class_1793 settings) {
        this.group = settings.group;
        this.rarity = settings.rarity;
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.fireproof = settings.fireproof;
        this.recipeRemainder = settings.recipeRemainder;
    }

    // asItem
    @Override
    public class_1792 method_8389() {
        return this;
    }

    // useOnBlock
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    // use: using the item in the air; the result's value is the stack the hand holds afterwards
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return new class_1271<>(class_1269.field_5811, user.method_5998(hand));
    }

    // getMiningSpeedMultiplier
    public float method_7865(class_1799 stack, class_2680 state) {
        return 1.0F;
    }

    // getMaxCount
    public final int method_7882() {
        return this.maxCount;
    }

    // getRecipeRemainder: what stays in the slot when this item is used up in a recipe or as fuel
    @Nullable
    public final class_1792 method_7858() {
        return this.recipeRemainder;
    }

    // getMaxDamage
    public final int method_7841() {
        return this.maxDamage;
    }

    // isDamageable
    public boolean method_7846() {
        return this.maxDamage > 0;
    }

    // postHit
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    // postMine
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    // isSuitableFor
    public boolean method_7856(class_2680 state) {
        return false;
    }

    // getName()
    public class_2561 method_7848() {
        return class_2561.method_43471(this.method_7876());
    }

    // getTranslationKey(): "item.<namespace>.<path>" of the registry id.
    public String method_7876() {
        if (this.translationKey == null) {
            class_2960 id = class_2378.field_11142.method_10221(this);
            // Minecraft's item registry is defaulted, so an unregistered item there gets air's id
            // and the key "item.minecraft.air"; this stub returns "item.unregistered" and caches
            // nothing.
            if (id == null) {
                return "item.unregistered";
            }
            this.translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return this.translationKey;
    }

    // getTranslationKey(ItemStack)
    public String method_7866(class_1799 stack) {
        return this.method_7876();
    }

    // inventoryTick
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    // onCraft
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
    }

    // appendTooltip
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    // getName(ItemStack)
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(this.method_7866(stack));
    }

    // getRarity(ItemStack): enchanted stacks go one step up, capped at EPIC.
    public class_1814 method_7862(class_1799 stack) {
        if (!stack.method_7942()) {
            return this.rarity;
        }
        switch (this.rarity) {
            case field_8906:
            case field_8907:
                return class_1814.field_8903;
            case field_8903:
                return class_1814.field_8904;
            default:
                return this.rarity;
        }
    }

    // isEnchantable(ItemStack)
    public boolean method_7870(class_1799 stack) {
        return this.method_7882() == 1 && this.method_7846();
    }

    // getEnchantability
    public int method_7837() {
        return 0;
    }

    // canRepair
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    // getAttributeModifiers(EquipmentSlot)
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return ImmutableMultimap.of();
    }

    // getDefaultStack
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    // Fabric API's FabricItem (interface-injected into Item): stack-aware attribute modifiers.
    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1799 stack, class_1304 slot) {
        return this.method_7844(slot);
    }

    // Fabric API's FabricItem (interface-injected into Item): stack-aware suitability.
    public boolean isSuitableFor(class_1799 stack, class_2680 state) {
        return this.method_7856(state);
    }

    @Override
    public String toString() {
        // Without an id this stub falls back to Object.toString, where Minecraft's defaulted
        // registry would print "air".
        class_2960 id = class_2378.field_11142.method_10221(this);
        return id == null ? super.toString() : id.method_12832();
    }

    // Item.Settings
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        @Nullable
        class_1761 group;
        class_1814 rarity = class_1814.field_8906;
        boolean fireproof;
        @Nullable
        class_1792 recipeRemainder;

        // maxCount
        public class_1793 method_7889(int maxCount) {
            if (this.maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxCount = maxCount;
            return this;
        }

        // recipeRemainder
        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        // maxDamageIfAbsent
        public class_1793 method_7898(int maxDamage) {
            return this.maxDamage == 0 ? this.method_7895(maxDamage) : this;
        }

        // maxDamage
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        // group
        public class_1793 method_7892(class_1761 group) {
            this.group = group;
            return this;
        }

        // rarity
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        // fireproof
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }
}
