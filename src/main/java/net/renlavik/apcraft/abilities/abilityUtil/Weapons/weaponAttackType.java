/*
 * Mutable holder for a weapon attack's crit, combo and unlock values.
 */
package net.renlavik.apcraft.abilities.abilityUtil.Weapons;

public class weaponAttackType {
    public float critMultiplier;
    public float critChance;
    public float comboHitCount;
    public boolean critDamageUnlocked;
    public boolean altActionUnlocked;
}
