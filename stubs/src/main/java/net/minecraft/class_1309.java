// Stand-in for Minecraft's LivingEntity (intermediary class_1309).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import com.google.common.collect.Multimap;

/**
 * Keeps a living entity's attributes, status effects and tracked health, applies damage, knockback
 * and death, and on each tick counts down hurt timers, ticks effects, moves the entity and, on the
 * server, swaps equipment attribute modifiers.
 */
public abstract class class_1309 extends class_1297 {
    // HEALTH
    private static final class_2940<Float> field_6247 = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);
    private boolean dead;
    private float lastDamageTaken;
    // hurtTime
    public int field_6235;
    // deathTime
    public int field_6213;
    // lastAttackedTicks: ticks since the last attack (drives the attack cooldown)
    protected int field_6273;
    private class_1309 attacker;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        // what initDataTracker starts tracking for a living entity
        field_6011.method_12784(field_6247, 1.0F);
        for (Map.Entry<class_1320, Double> entry : type.defaultAttributes().entrySet()) {
            class_1324 instance = new class_1324(entry.getKey(), null);
            instance.method_6192(entry.getValue());
            attributes.put(entry.getKey(), instance);
        }
        method_6033(method_6063());
    }

    // getAttributeInstance: null when this kind of entity has no such attribute
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    // getAttributeValue
    public double method_26825(class_1320 attribute) {
        class_1324 instance = method_5996(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.method_26830());
        }
        return instance.method_6194();
    }

    // getHealth
    public float method_6032() {
        return field_6011.method_12789(field_6247);
    }

    // setHealth: clamped to 0..max health
    public void method_6033(float health) {
        field_6011.method_12778(field_6247, Math.max(0.0F, Math.min(health, method_6063())));
    }

    // getMaxHealth
    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    // heal
    public void method_6025(float amount) {
        float health = method_6032();
        if (health > 0.0F) {
            method_6033(health + amount);
        }
    }

    // isDead
    public boolean method_29504() {
        return method_6032() <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && method_6032() > 0.0F;
    }

    // getArmor
    public int method_6096() {
        return (int) Math.floor(method_26825(class_5134.field_23724));
    }

    // isClimbing: the stand-in has no climbable blocks
    public boolean method_6101() {
        return false;
    }

    // getEquippedStack
    public abstract class_1799 method_6118(class_1304 slot);

    @Override
    public abstract Iterable<class_1799> method_5661();

    @Override
    public abstract void method_5673(class_1304 slot, class_1799 stack);

    // getMainHandStack
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    // getOffHandStack
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    // getStackInHand
    public class_1799 method_5998(class_1268 hand) {
        if (hand == class_1268.field_5808) {
            return method_6118(class_1304.field_6173);
        } else if (hand == class_1268.field_5810) {
            return method_6118(class_1304.field_6171);
        }
        throw new IllegalArgumentException("Invalid hand " + hand);
    }

    // sendEquipmentBreakStatus: the break animation and sound are client effects
    public void method_20235(class_1304 slot) {
    }

    // sendToolBreakStatus
    public void method_20236(class_1268 hand) {
        method_20235(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    // addStatusEffect: a new effect, or an upgrade of the one already active
    public boolean method_6092(class_1293 effect) {
        // Unlike Minecraft, which first asks canHaveStatusEffect and stores the given instance
        // itself, any effect is accepted here and a new one is stored as a fresh instance.
        class_1291 type = effect.method_5579();
        class_1293 existing = activeStatusEffects.get(type);
        if (existing == null) {
            class_1293 copy = new class_1293(type, effect.method_5584(), effect.method_5578());
            copy.method_5590(effect);
            activeStatusEffects.put(type, copy);
            type.applyAttributeModifiers(this, copy.method_5578());
            return true;
        }
        if (existing.method_5590(effect)) {
            type.removeAttributeModifiers(this);
            type.applyAttributeModifiers(this, existing.method_5578());
            return true;
        }
        return false;
    }

    // removeStatusEffect
    public boolean method_6016(class_1291 type) {
        class_1293 removed = activeStatusEffects.remove(type);
        if (removed != null) {
            type.removeAttributeModifiers(this);
            return true;
        }
        return false;
    }

    // hasStatusEffect
    public boolean method_6059(class_1291 type) {
        return activeStatusEffects.containsKey(type);
    }

    // getStatusEffect
    public class_1293 method_6112(class_1291 type) {
        return activeStatusEffects.get(type);
    }

    private void tickStatusEffects() {
        Iterator<class_1291> types = new ArrayList<>(activeStatusEffects.keySet()).iterator();
        while (types.hasNext()) {
            class_1291 type = types.next();
            class_1293 effect = activeStatusEffects.get(type);
            if (effect != null && !effect.method_5585(this, () -> { })) {
                method_6016(type);
            }
        }
    }

    // damage: the hurt cooldown, armor, resistance and death as vanilla does them
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (field_6002 == null || field_6002.field_9236) {
            return false;
        }
        if (method_29504()) {
            return false;
        }
        if (source.method_5534() && method_6059(class_1294.field_5918)) {
            return false;
        }
        // Minecraft checks shield blocking before this point; this stub has no blocking check.
        boolean freshHit = true;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            freshHit = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            applyDamage(source, amount);
            field_6235 = 10;
        }
        class_1297 attackerEntity = source.method_5529();
        if (attackerEntity instanceof class_1309 livingAttacker) {
            this.attacker = livingAttacker;
        }
        if (freshHit && attackerEntity != null) {
            double dx = attackerEntity.method_23317() - method_23317();
            double dz = attackerEntity.method_23321() - method_23321();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            method_6005(0.4, dx, dz);
        }
        // Fabric API asks ALLOW_DEATH before a server player dies; a false answer cancels the death
        if (method_29504() && (!(this instanceof class_3222 player)
                || net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.ALLOW_DEATH.invoker().allowDeath(player, source, amount))) {
            // Minecraft first tries a totem of undying, which can cancel the death; no totem is
            // checked here.
            method_6078(source);
        }
        return true;
    }

    // applyDamage: armor (unless bypassed), then resistance, then health
    protected void applyDamage(class_1282 source, float amount) {
        if (method_5679(source)) {
            return;
        }
        float damage = amount;
        if (!source.method_5537()) {
            float armor = method_6096();
            double toughnessValue = method_5996(class_5134.field_23725) == null ? 0.0 : method_26825(class_5134.field_23725);
            float toughness = 2.0F + (float) toughnessValue / 4.0F;
            float effective = Math.max(armor * 0.2F, Math.min(armor - damage / toughness, 20.0F));
            damage = damage * (1.0F - effective / 25.0F);
        }
        if (!source.method_5504() && source != class_1282.field_5849 && method_6059(class_1294.field_5907)) {
            int reduction = (method_6112(class_1294.field_5907).method_5578() + 1) * 5;
            damage = Math.max(damage * (25 - reduction) / 25.0F, 0.0F);
        }
        // Unlike Minecraft, protection enchantments and absorption do not lower the damage here,
        // and worn armor takes no wear.
        if (damage != 0.0F) {
            method_6033(method_6032() - damage);
        }
    }

    // takeKnockback
    public void method_6005(double strength, double x, double z) {
        class_1324 resistance = method_5996(class_5134.field_23718);
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.method_6194());
        if (strength > 0.0) {
            double length = Math.sqrt(x * x + z * z);
            double kx = x / length * strength;
            double kz = z / length * strength;
            class_243 velocity = method_18798();
            method_18800(velocity.field_1352 / 2.0 - kx,
                    method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
                    velocity.field_1350 / 2.0 - kz);
        }
    }

    // onDeath
    public void method_6078(class_1282 source) {
        if (method_31481() || dead) {
            return;
        }
        dead = true;
        // Minecraft also drops loot and experience, credits the killer and sends the death status
        // here; this stub drops only equipment.
        if (field_6002 != null && !field_6002.field_9236) {
            dropEquipment(source);
        }
    }

    // What a dying entity drops besides its loot (the stand-in has no loot tables for entities).
    protected void dropEquipment(class_1282 source) {
    }

    // kill
    @Override
    public void method_5768() {
        method_5643(class_1282.field_5849, Float.MAX_VALUE);
    }

    @Override
    protected void method_5825() {
        method_5643(class_1282.field_5849, 4.0F);
    }

    // handleFallDamage: one point per block fallen beyond three
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Unlike Minecraft, Jump Boost does not raise the three-block allowance, and no fall
        // sounds play.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        if (damage > 0) {
            method_5643(damageSource, damage);
            return true;
        }
        return false;
    }

    // jump: 0.42 upwards, plus a push along the facing when sprinting
    public void method_6043() {
        class_243 velocity = method_18798();
        // Unlike Minecraft, the 0.42 is not changed by Jump Boost or the block's jump-velocity
        // factor.
        method_18800(velocity.field_1352, 0.42, velocity.field_1350);
        if (method_5624()) {
            double yawRad = Math.toRadians(method_36454());
            method_5762(-Math.sin(yawRad) * 0.2, 0.0, Math.cos(yawRad) * 0.2);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6002 != null && !field_6002.field_9236) {
            applyEquipmentChanges();
        }
        ++field_6273;
        tickMovement();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) {
            --field_6235;
        }
        if (field_6008 > 0) {
            --field_6008;
        }
        if (method_29504() && field_6002 != null && !field_6002.field_9236) {
            updatePostDeath();
        }
        if (!method_29504()) {
            tickStatusEffects();
        }
    }

    // A dead entity is removed 20 ticks after it died (players stay until they respawn).
    protected void updatePostDeath() {
        ++field_6213;
        if (field_6213 >= 20 && !method_31481()) {
            method_5650(class_5529.field_26998);
        }
    }

    // Gravity and air drag, as for a mob with no AI.
    protected void tickMovement() {
        class_243 velocity = method_18798();
        moveBy(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        class_243 after = method_18798();
        // Minecraft takes ground drag from the block's slipperiness, 0.6 for most blocks times
        // 0.91 giving 0.546, so ice acts like stone here.
        double drag = method_24828() ? 0.546 : 0.91;
        method_18800(after.field_1352 * drag, (after.field_1351 - 0.08) * 0.98, after.field_1350 * drag);
    }

    // The attribute modifiers of equipment that changed since the last tick move over to the new stacks.
    private void applyEquipmentChanges() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 current = method_6118(slot);
            class_1799 previous = lastEquipment.getOrDefault(slot, class_1799.field_8037);
            if (!class_1799.method_7973(current, previous)) {
                if (!previous.method_7960()) {
                    for (Map.Entry<class_1320, class_1322> entry : previous.method_7926(slot).entries()) {
                        class_1324 instance = method_5996(entry.getKey());
                        if (instance != null) {
                            instance.method_6202(entry.getValue());
                        }
                    }
                }
                if (!current.method_7960()) {
                    Multimap<class_1320, class_1322> modifiers = current.method_7926(slot);
                    for (Map.Entry<class_1320, class_1322> entry : modifiers.entries()) {
                        class_1324 instance = method_5996(entry.getKey());
                        if (instance != null) {
                            instance.method_6202(entry.getValue());
                            instance.method_26835(entry.getValue());
                        }
                    }
                }
                lastEquipment.put(slot, current.method_7960() ? class_1799.field_8037 : current.method_7972());
            }
        }
    }

    // writeCustomDataToNbt
    @Override
    public void method_5652(class_2487 nbt) {
        class_2487 attributesNbt = new class_2487();
        for (class_1324 instance : attributes.values()) {
            // Unlike Minecraft, which saves each attribute's identifier, double base value and
            // modifiers, only the base is saved, as a float under the translation key, so
            // modifiers and double precision are lost; status effects are not saved either.
            attributesNbt.method_10548(instance.method_6198().method_26830(), (float) instance.method_6201());
        }
        nbt.method_10566("Attributes", attributesNbt);
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
    }

    // readCustomDataFromNbt
    @Override
    public void method_5749(class_2487 nbt) {
        // the attribute base values (by translation key) come back before the health they bound
        class_2487 attributesNbt = nbt.method_10562("Attributes");
        for (class_1324 instance : attributes.values()) {
            if (attributesNbt.method_10545(instance.method_6198().method_26830())) {
                instance.method_6192(attributesNbt.method_10583(instance.method_6198().method_26830()));
            }
        }
        if (nbt.method_10545("Health")) {
            method_6033(nbt.method_10583("Health"));
        }
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
