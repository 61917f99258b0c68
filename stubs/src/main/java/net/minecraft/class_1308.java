// Stand-in for Minecraft's MobEntity (intermediary class_1308).
package net.minecraft;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Holds hand and armor stacks in arrays indexed by each slot's entity slot id, each with a drop
 * chance that dropEquipment rolls against.
 */
public abstract class class_1308 extends class_1309 {
    private final class_1799[] handItems = {class_1799.field_8037, class_1799.field_8037};
    private final class_1799[] armorItems = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};
    // handDropChances
    protected final float[] field_6187 = {0.085F, 0.085F};
    // armorDropChances
    protected final float[] field_6186 = {0.085F, 0.085F, 0.085F, 0.085F};
    private final Random random = new Random();
    private boolean persistent;
    private boolean aiDisabled;
    private boolean attacking;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    // getEquippedStack
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot.method_5925() == class_1304.class_1305.field_6177
                ? handItems[slot.method_5927()] : armorItems[slot.method_5927()];
    }

    // getArmorItems: feet, legs, chest, head
    @Override
    public Iterable<class_1799> method_5661() {
        return Collections.unmodifiableList(Arrays.asList(armorItems));
    }

    // equipStack
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot.method_5925() == class_1304.class_1305.field_6177) {
            handItems[slot.method_5927()] = stack;
        } else {
            armorItems[slot.method_5927()] = stack;
        }
    }

    // setEquipmentDropChance: above 1 the stack always drops, whoever killed the mob
    public void method_5946(class_1304 slot, float chance) {
        if (slot.method_5925() == class_1304.class_1305.field_6177) {
            field_6187[slot.method_5927()] = chance;
        } else {
            field_6186[slot.method_5927()] = chance;
        }
    }

    // setAiDisabled: a mob without AI does not move at all, not even by gravity
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    // setAttacking
    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    // tick
    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void tickMovement() {
        if (!aiDisabled) {
            super.tickMovement();
        }
    }

    // Each equipped stack drops when a random roll falls under its drop chance; below a chance of 1
    // only when a player killed the mob.
    @Override
    protected void dropEquipment(class_1282 source) {
        boolean killedByPlayer = source.method_5529() instanceof class_1657;
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = slot.method_5925() == class_1304.class_1305.field_6177
                    ? field_6187[slot.method_5927()] : field_6186[slot.method_5927()];
            boolean guaranteed = chance > 1.0F;
            // Unlike Minecraft, looting, the curse of vanishing and random wear on non-guaranteed
            // stacks play no part here, and only a player attacker in this source counts as a
            // player kill.
            if (!stack.method_7960() && (killedByPlayer || guaranteed) && random.nextFloat() < chance) {
                method_5699(stack, 0.0F);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    // writeCustomDataToNbt
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        if (aiDisabled) {
            nbt.method_10556("NoAI", true);
        }
    }

    // readCustomDataFromNbt
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
