// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    // world
    public class_1937 field_6002;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    // fallDistance
    public float field_6017;
    private boolean onGround;
    private boolean sprinting;
    private boolean sneaking;
    private boolean touchingWater;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> scoreboardTags = new HashSet<>();
    private class_5529 removalReason;
    private int fireTicks = -1;
    private boolean invulnerable;
    private boolean silent;
    private boolean glowing;
    private boolean customNameVisible;
    private class_2561 customName;
    // age
    public int field_6012;
    // timeUntilRegen: the hurt cooldown a living entity counts down
    public int field_6008;
    // dataTracker
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
        this.field_6011 = new class_2945(this);
    }

    // getDataTracker
    public class_2945 method_5841() {
        return field_6011;
    }

    // getType
    public class_1299<?> method_5864() {
        return type;
    }

    // getWorld
    public class_1937 method_37908() {
        return field_6002;
    }

    // getServer
    public MinecraftServer method_5682() {
        return field_6002 == null ? null : field_6002.method_8503();
    }

    // getX
    public final double method_23317() {
        return x;
    }

    // getY
    public final double method_23318() {
        return y;
    }

    // getZ
    public final double method_23321() {
        return z;
    }

    // getEyeY
    public final double method_23320() {
        return y + method_5751();
    }

    // getStandingEyeHeight
    public float method_5751() {
        return type.method_17686() * 0.85F;
    }

    // getPos
    public final class_243 method_19538() {
        return new class_243(x, y, z);
    }

    // getBlockPos
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // getBoundingBox: the type's width and height around the position
    public final class_238 method_5829() {
        double halfWidth = type.method_17685() / 2.0;
        return new class_238(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.method_17686(), z + halfWidth);
    }

    // setPosition
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // teleport
    public void method_20620(double destX, double destY, double destZ) {
        method_5814(destX, destY, destZ);
    }

    // squaredDistanceTo
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // getVelocity
    public class_243 method_18798() {
        return velocity;
    }

    // setVelocity
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    // setVelocity
    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    // addVelocity
    public void method_5762(double deltaX, double deltaY, double deltaZ) {
        method_18800(velocity.field_1352 + deltaX, velocity.field_1351 + deltaY, velocity.field_1350 + deltaZ);
    }

    // getYaw
    public float method_36454() {
        return yaw;
    }

    // setYaw
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    // getPitch
    public float method_36455() {
        return pitch;
    }

    // setPitch
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    // getRotationVector: the unit vector the entity looks along
    public final class_243 method_5720() {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    // isOnGround
    public boolean method_24828() {
        return onGround;
    }

    // setOnGround
    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    // isSprinting
    public boolean method_5624() {
        return sprinting;
    }

    // setSprinting
    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    // isSneaking
    public boolean method_5715() {
        return sneaking;
    }

    // setSneaking
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // hasVehicle: the stand-in has no riding
    public boolean method_5765() {
        return false;
    }

    // isTouchingWater: whether the block at the entity's feet holds water (updated every tick)
    public boolean method_5799() {
        return touchingWater;
    }

    // isAlive
    public boolean method_5805() {
        return !method_31481();
    }

    // isRemoved
    public final boolean method_31481() {
        return removalReason != null;
    }

    // remove: marks the entity removed; the world drops removed entities
    public void method_5650(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    // discard
    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    // kill
    public void method_5768() {
        method_5650(class_5529.field_26998);
    }

    // getUuid
    public UUID method_5667() {
        return uuid;
    }

    // setUuid
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    // getUuidAsString
    public String method_5845() {
        return uuid.toString();
    }

    // getName: the custom name, else the type's name
    public class_2561 method_5477() {
        return customName != null ? customName : type.method_5897();
    }

    // setCustomName
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    // getScoreboardTags: the entity's own (mutable) tag set
    public Set<String> method_5752() {
        return scoreboardTags;
    }

    // setInvulnerable
    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    // isInvulnerableTo: removed entities, and invulnerable ones except to the void and creative players
    public boolean method_5679(class_1282 source) {
        return method_31481() || invulnerable && !source.method_5538() && !source.method_5530();
    }

    // setSilent
    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    // setGlowing
    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    // setCustomNameVisible
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    // setOnFireFor
    public void method_5639(int seconds) {
        int ticks = seconds * 20;
        if (fireTicks < ticks) {
            fireTicks = ticks;
        }
    }

    // isFireImmune
    public boolean method_5753() {
        return false;
    }

    // isAttackable
    public boolean method_5732() {
        return true;
    }

    // handleAttack: true when the entity handles the attack itself (the player's attack then stops)
    public boolean method_5698(class_1297 attacker) {
        return false;
    }

    // damage: a plain entity takes no damage
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    // onStruckByLightning
    public void method_5800(class_3218 world, class_1538 lightning) {
        ++fireTicks;
        if (fireTicks == 0) {
            method_5639(8);
        }
        method_5643(class_1282.field_5861, 5.0F);
    }

    // getArmorItems
    public Iterable<class_1799> method_5661() {
        return Collections.emptyList();
    }

    // equipStack: a plain entity has no equipment
    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    // dropStack: an item entity at the entity's position plus yOffset, added to the world
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || field_6002 == null || field_6002.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(field_6002, x, y + yOffset, z, stack);
        item.method_6988();
        field_6002.method_8649(item);
        return item;
    }

    // getPermissionLevel
    protected int method_5691() {
        return 0;
    }

    // getCommandSource: a command source standing at this entity, with its permission level
    public class_2168 method_5671() {
        return new class_2168(method_19538(), field_6002 instanceof class_3218 serverWorld ? serverWorld : null,
                method_5691(), method_5477().getString(), method_5477(), method_5682(), this);
    }

    // tick
    public void method_5773() {
        method_5670();
    }

    // baseTick: age, water, fire and the void
    public void method_5670() {
        ++field_6012;
        touchingWater = isWaterAt(method_24515());
        if (touchingWater) {
            fireTicks = Math.min(fireTicks, 0);
            field_6017 = 0.0F;
        }
        if (fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0) {
                    method_5643(class_1282.field_5854, 1.0F);
                }
                --fireTicks;
            }
        }
        if (field_6002 != null && y < field_6002.method_31607() - 64) {
            method_5825();
        }
    }

    // tickInVoid
    protected void method_5825() {
        method_31472();
    }

    // handleFallDamage: a plain entity takes no fall damage
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    /**
     * The stand-in's movement (vanilla's move without collision shapes): horizontal moves are free;
     * a downward move stops on the top face of the first block below that blocks movement, which
     * sets the entity on the ground, clears the vertical velocity and settles the fall distance.
     */
    protected void moveBy(double dx, double dy, double dz) {
        double nx = x + dx;
        double ny = y + dy;
        double nz = z + dz;
        boolean landed = false;
        if (dy < 0 && field_6002 != null) {
            int bx = (int) Math.floor(nx);
            int bz = (int) Math.floor(nz);
            int lowest = (int) Math.floor(ny);
            for (int by = (int) Math.ceil(y) - 1; by >= lowest; by--) {
                double top = by + 1;
                if (top <= y + 1.0E-7 && top > ny && blocksMovementAt(new class_2338(bx, by, bz))) {
                    ny = top;
                    landed = true;
                    break;
                }
            }
        }
        method_5814(nx, ny, nz);
        if (landed) {
            velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
            if (field_6017 > 0.0F) {
                method_5747(field_6017, 1.0F, class_1282.field_5868);
            }
            field_6017 = 0.0F;
        } else if (dy < 0) {
            field_6017 -= (float) dy;
        }
        onGround = landed;
    }

    // A block stops a fall when its material blocks movement (not air, fluids, plants or snow layers).
    private boolean blocksMovementAt(class_2338 pos) {
        class_2680 state = field_6002.method_8320(pos);
        return state != null && !state.method_26215() && state.method_26207().blocksMovement;
    }

    private boolean isWaterAt(class_2338 pos) {
        return field_6002 != null && field_6002.method_8316(pos).method_39360(class_3612.field_15910);
    }

    // writeNbt: the entity's saved state, then the subclass data
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_25927("UUID", uuid);
        if (customNameVisible) {
            nbt.method_10556("CustomNameVisible", true);
        }
        if (silent) {
            nbt.method_10556("Silent", true);
        }
        if (glowing) {
            nbt.method_10556("Glowing", true);
        }
        if (!scoreboardTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : scoreboardTags) {
                tags.add(class_2519.method_23256(tag));
            }
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }

    // readNbt: restores what writeNbt saved, then the subclass data
    public void method_5651(class_2487 nbt) {
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_10545("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent");
        glowing = nbt.method_10577("Glowing");
        if (nbt.method_10545("Tags")) {
            scoreboardTags.clear();
            class_2499 tags = nbt.method_10554("Tags", 8);
            for (int i = 0; i < Math.min(tags.size(), 1024); i++) {
                scoreboardTags.add(tags.method_10608(i));
            }
        }
        method_5749(nbt);
    }

    // writeCustomDataToNbt
    protected abstract void method_5652(class_2487 nbt);

    // readCustomDataFromNbt
    protected abstract void method_5749(class_2487 nbt);

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s', x=%.2f, y=%.2f, z=%.2f]",
                getClass().getSimpleName(), method_5477().getString(), x, y, z);
    }

    // Entity.RemovalReason
    public enum class_5529 {
        field_26998, // KILLED
        field_26999  // DISCARDED
    }
}
