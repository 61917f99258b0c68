// Stand-in for Minecraft's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.Random;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private final String name;
    private final Random random = new Random();

    /** A player named {@code name} standing at the bottom centre of {@code pos} (vanilla takes a GameProfile). */
    public class_1657(class_1937 world, class_2338 pos, float yaw, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        method_5826(uuid);
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        method_36456(yaw);
    }

    /**
     * Temporary bridge for the client player stand-in (class_746), which does not pass its world
     * yet: a player without a world at the origin. Remove once class_746 calls the constructor above.
     */
    @Deprecated
    protected class_1657() {
        this(null, new class_2338(0, 0, 0), 0.0F, UUID.randomUUID(), "Player");
    }

    // currentScreenHandler: the screen the player has open, or null
    public class_1703 field_7512;
    private int screenHandlerSyncId;

    // openHandledScreen: builds the factory's handler for this player and keeps it open
    public java.util.OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return java.util.OptionalInt.empty();
        }
        this.screenHandlerSyncId = this.screenHandlerSyncId % 100 + 1;
        this.field_7512 = factory.method_17357(this.screenHandlerSyncId, this.inventory, this);
        return this.field_7512 == null ? java.util.OptionalInt.empty() : java.util.OptionalInt.of(this.screenHandlerSyncId);
    }

    // getInventory
    public class_1661 method_31548() {
        return inventory;
    }

    // getAbilities
    public class_1656 method_31549() {
        return abilities;
    }

    // getHungerManager: food stays as a new player has it (the stand-in does not model hunger)
    public class_1702 method_7344() {
        return hungerManager;
    }

    // getName: the profile name
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    // getEntityName
    public String method_5820() {
        return name;
    }

    @Override
    public float method_5751() {
        return 1.62F;
    }

    // isSpectator (abstract in vanilla; the stand-in's players are never spectators unless a subclass says so)
    public boolean method_7325() {
        return false;
    }

    // getEquippedStack: the selected hotbar stack, the off hand or the armor slots of the inventory
    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) {
            return inventory.method_7391();
        } else if (slot == class_1304.field_6171) {
            return inventory.field_7544.get(0);
        }
        return inventory.field_7548.get(slot.method_5927());
    }

    // equipStack
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            inventory.field_7547.set(inventory.field_7545, stack);
        } else if (slot == class_1304.field_6171) {
            inventory.field_7544.set(0, stack);
        } else {
            inventory.field_7548.set(slot.method_5927(), stack);
        }
    }

    // getArmorItems
    @Override
    public Iterable<class_1799> method_5661() {
        return inventory.field_7548;
    }

    // giveItemStack
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    // dropItem: thrown from the eyes along the look direction
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    // dropItem: the item entity, not yet added to the world (the server player adds it)
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(field_6002, method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (throwRandomly) {
            float speed = random.nextFloat() * 0.5F;
            float angle = random.nextFloat() * (float) (Math.PI * 2);
            item.method_18800(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            double pitchSin = Math.sin(Math.toRadians(method_36455()));
            double pitchCos = Math.cos(Math.toRadians(method_36455()));
            double yawSin = Math.sin(Math.toRadians(method_36454()));
            double yawCos = Math.cos(Math.toRadians(method_36454()));
            double spread = random.nextFloat() * (Math.PI * 2);
            double scatter = 0.02 * random.nextFloat();
            item.method_18800(-yawSin * pitchCos * 0.3 + Math.cos(spread) * scatter,
                    -pitchSin * 0.3 + 0.1 + (random.nextFloat() - random.nextFloat()) * 0.1,
                    yawCos * pitchCos * 0.3 + Math.sin(spread) * scatter);
        }
        return item;
    }

    // sendMessage: the server player shows it to the person playing
    public void method_7353(class_2561 message, boolean overlay) {
    }

    // playSound: sounds are client effects
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    // getAttackCooldownProgressPerTick: ticks for a full swing
    public float method_7279() {
        return (float) (1.0 / method_26825(class_5134.field_23723) * 20.0);
    }

    // getAttackCooldownProgress
    public float method_7261(float baseTime) {
        return Math.max(0.0F, Math.min(1.0F, (field_6273 + baseTime) / method_7279()));
    }

    // resetLastAttackedTicks
    public void method_7350() {
        field_6273 = 0;
    }

    // attack: the attack damage attribute scaled by the cooldown, critical hits (x1.5 while falling),
    // knockback when sprinting, then enchantment and item after-hit effects
    public void method_7324(class_1297 target) {
        if (!target.method_5732() || target.method_5698(this)) {
            return;
        }
        float damage = (float) method_26825(class_5134.field_23721);
        float cooldown = method_7261(0.5F);
        damage *= 0.2F + cooldown * cooldown * 0.8F;
        method_7350();
        if (damage <= 0.0F) {
            return;
        }
        boolean charged = cooldown > 0.9F;
        boolean knockback = method_5624() && charged;
        boolean critical = charged && field_6017 > 0.0F && !method_24828() && !method_6101() && !method_5799()
                && !method_6059(class_1294.field_5919) && !method_5765() && target instanceof class_1309;
        critical = critical && !method_5624();
        if (critical) {
            damage *= 1.5F;
        }
        class_243 targetVelocity = target.method_18798();
        boolean damaged = target.method_5643(class_1282.method_5532(this), damage);
        if (damaged) {
            if (knockback) {
                double yawRad = Math.toRadians(method_36454());
                if (target instanceof class_1309 living) {
                    living.method_6005(0.5, Math.sin(yawRad), -Math.cos(yawRad));
                } else {
                    target.method_5762(-Math.sin(yawRad) * 0.5, 0.1, Math.cos(yawRad) * 0.5);
                }
                class_243 own = method_18798();
                method_18800(own.field_1352 * 0.6, own.field_1351, own.field_1350 * 0.6);
                method_5728(false);
            }
            if (target instanceof class_3222 && !target.method_18798().equals(targetVelocity)) {
                target.method_18799(targetVelocity);
            }
            class_1890.method_8213(this, target);
            class_1799 weapon = method_6047();
            if (!weapon.method_7960() && target instanceof class_1309 livingTarget) {
                weapon.method_7909().method_7873(weapon, livingTarget, this);
                if (weapon.method_7960()) {
                    method_5673(class_1304.field_6173, class_1799.field_8037);
                }
            }
        }
    }

    // jump
    @Override
    public void method_6043() {
        super.method_6043();
    }

    // damage: creative (invulnerable) players only take void damage
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (abilities.field_7480 && !source.method_5538()) {
            return false;
        }
        if (method_29504()) {
            return false;
        }
        return amount == 0.0F ? false : super.method_5643(source, amount);
    }

    // The host moves players (the server does not simulate their movement); a living player picks
    // up the item entities it touches (its box grown by 1 sideways and 0.5 up and down).
    @Override
    protected void tickMovement() {
        if (field_6002 == null || field_6002.field_9236 || method_6032() <= 0.0F || method_7325()) {
            return;
        }
        class_238 box = method_5829();
        class_238 reach = new class_238(box.field_1323 - 1.0, box.field_1322 - 0.5, box.field_1321 - 1.0,
                box.field_1320 + 1.0, box.field_1325 + 0.5, box.field_1324 + 1.0);
        for (class_1542 item : field_6002.method_8390(class_1542.class, reach, item -> !item.method_31481())) {
            item.method_5694(this);
        }
    }
}
