// Stand-in for Minecraft's DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    // LIGHTNING_BOLT
    public static final class_1282 field_5861 = new class_1282("lightningBolt");
    // ON_FIRE
    public static final class_1282 field_5854 = new class_1282("onFire").bypassArmor().fire();
    // FALL
    public static final class_1282 field_5868 = new class_1282("fall").bypassArmor();
    // OUT_OF_WORLD
    public static final class_1282 field_5849 = new class_1282("outOfWorld").bypassArmor().outOfWorld();
    // GENERIC
    public static final class_1282 field_5869 = new class_1282("generic").bypassArmor();
    // MAGIC
    public static final class_1282 field_5846 = new class_1282("magic").bypassArmor();

    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private boolean bypassesArmor;
    private boolean unblockable;
    private boolean outOfWorld;
    private boolean fire;

    public class_1282(String name) {
        this(name, null, null);
    }

    private class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    private class_1282 bypassArmor() {
        this.bypassesArmor = true;
        return this;
    }

    private class_1282 outOfWorld() {
        this.outOfWorld = true;
        return this;
    }

    private class_1282 fire() {
        this.fire = true;
        return this;
    }

    // player: damage dealt by a player's attack (source and attacker are the player)
    public static class_1282 method_5532(class_1657 attacker) {
        return new class_1282("player", attacker, attacker);
    }

    // mob: damage dealt by a mob's attack
    public static class_1282 method_5511(class_1309 attacker) {
        return new class_1282("mob", attacker, attacker);
    }

    // getName
    public String method_5525() {
        return name;
    }

    // getSource: the entity that dealt the damage directly, or null
    public class_1297 method_5526() {
        return source;
    }

    // getAttacker: the entity responsible for the damage, or null
    public class_1297 method_5529() {
        return attacker;
    }

    // bypassesArmor
    public boolean method_5537() {
        return bypassesArmor;
    }

    // isUnblockable
    public boolean method_5504() {
        return unblockable;
    }

    // isOutOfWorld
    public boolean method_5538() {
        return outOfWorld;
    }

    // isFire
    public boolean method_5534() {
        return fire;
    }

    // isSourceCreativePlayer
    public boolean method_5530() {
        return attacker instanceof class_1657 player && player.method_31549().field_7477;
    }

    @Override
    public String toString() {
        return "DamageSource (" + name + ")";
    }
}
