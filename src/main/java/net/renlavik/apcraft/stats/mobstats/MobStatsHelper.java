/*
 * Gives mobs spawned from a rift five integer stats chosen by the rift's type and rarity.
 * StatCalculator turns these stats into attribute values and a total health pool, and the result
 * is stored under STATS_NBT_KEY and in RiftStatsHolder data. applyRiftStats feeds setMobStats,
 * which for class_1308 mobs passes the stats compound through the mob's NBT into loadStatsFromNbt
 * to set max health, damage, speed and armor. Health above 1024 becomes a bonus pool that
 * processDamageWithBonusHealth drains before vanilla health, keeping the shown health scaled to
 * the share of the total left. While that runs, the mob's UUID sits in a per-thread set that
 * isProcessingDamage reads.
 */
package net.renlavik.apcraft.stats.mobstats;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1456;
import net.minecraft.class_1493;
import net.minecraft.class_1560;
import net.minecraft.class_1590;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5419;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;
import net.renlavik.apcraft.stats.StatCalculator;

public class MobStatsHelper {
    // NBT keys
    public static final String STATS_NBT_KEY = "apcraft_rift_stats";

    private static final Map<UUID, class_2487> ENTITY_STATS = new ConcurrentHashMap<>();

    // Entities whose damage is currently being processed, per thread
    private static final ThreadLocal<Set<UUID>> PROCESSING_DAMAGE = ThreadLocal.withInitial(HashSet::new);

    private static String getDamageKey(class_1309 mob, float amount, class_1282 source) {
        // Create unique key for this damage instance
        return mob.method_5667() + "_" + amount + "_" + System.currentTimeMillis();
    }
    /**
     * Derives the five stats from rarity and type: the base comes from getBaseStatForRarity and
     * the primary from getPrimaryStatForRiftType, then secondary and tertiary are 60% and 30% of
     * the primary, each cut to an int. For a RARE DEADLY rift the base is 100 and the primary 140,
     * so secondary is 84 and tertiary 42. That gives strength 140, vitality 84, agility 84,
     * fortification 42 and abstraction 0. setMobStats applies attributes and health, and the same
     * five values are then attached to the mob's NBT.
     */
    public static void applyRiftStats(class_1309 mob, AbstractedRiftBlockEntity.RiftType riftType,
            AbstractedRiftBlockEntity.RiftRarity rarity) {
        int baseStatValue = getBaseStatForRarity(rarity);

        // Calculate primary and secondary stats based on rift type
        int primaryStat = getPrimaryStatForRiftType(riftType, baseStatValue);
        int secondaryStat = (int) (primaryStat * 0.6f);
        int tertiaryStat = (int) (primaryStat * 0.3f);

        // Build the stats NBT
        class_2487 statsNbt = new class_2487();

        // Now all 5 stats affect the ONE health pool
        switch (riftType) {
            // Each case passes setMobStats its arguments in the order strength, vitality, agility,
            // fortification, abstraction, the same values written to the keys below; only PURE
            // gives abstraction a nonzero value, and it puts the primary stat there.
            case VITAL -> {
                // High vitality = more health
                setMobStats(mob, secondaryStat, primaryStat, tertiaryStat, secondaryStat, 0);
                statsNbt.method_10569("strength", secondaryStat);
                statsNbt.method_10569("vitality", primaryStat);
                statsNbt.method_10569("agility", tertiaryStat);
                statsNbt.method_10569("fortification", secondaryStat);
                statsNbt.method_10569("abstraction", 0);
            }
            case FORTIFIED -> {
                // High fortification = less damage taken
                setMobStats(mob, secondaryStat, secondaryStat, tertiaryStat, primaryStat, 0);
                statsNbt.method_10569("strength", secondaryStat);
                statsNbt.method_10569("vitality", secondaryStat);
                statsNbt.method_10569("agility", tertiaryStat);
                statsNbt.method_10569("fortification", primaryStat);
                statsNbt.method_10569("abstraction", 0);
            }
            case DEADLY -> {
                // High strength = more damage
                setMobStats(mob, primaryStat, secondaryStat, secondaryStat, tertiaryStat, 0);
                statsNbt.method_10569("strength", primaryStat);
                statsNbt.method_10569("vitality", secondaryStat);
                statsNbt.method_10569("agility", secondaryStat);
                statsNbt.method_10569("fortification", tertiaryStat);
                statsNbt.method_10569("abstraction", 0);
            }
            case PURE -> {
                // Pure stats contribute to all
                setMobStats(mob, tertiaryStat, secondaryStat, tertiaryStat, tertiaryStat, primaryStat);
                statsNbt.method_10569("strength", tertiaryStat);
                statsNbt.method_10569("vitality", secondaryStat);
                statsNbt.method_10569("agility", tertiaryStat);
                statsNbt.method_10569("fortification", tertiaryStat);
                statsNbt.method_10569("abstraction", primaryStat);
            }
        }

        // The mob's data is written out with method_5647, the stats compound is added under
        // STATS_NBT_KEY, and the data is read back in with method_5651; applyBehaviors and
        // preventPiglinZombification use the same write, edit, read round trip for their flags.
        class_2487 mobNbt = new class_2487();
        mob.method_5647(mobNbt);
        mobNbt.method_10566(STATS_NBT_KEY, statsNbt);
        mob.method_5651(mobNbt);
    }

    /**
     * Reads the mob's current max health, speed and attack values and asks StatCalculator for a
     * total health from them and the five stats. It then splits that total at 1024 into the part
     * the game holds as max health and a bonus buffer. The visualization argument is stored under
     * the "abstraction" key. For a mob that is not class_1308, only the speed attribute changes
     * here. A class_1308 mob gets its attributes set through loadStatsFromNbt, its stats saved to
     * the holder and its health filled to the new maximum.
     */
    public static void setMobStats(class_1309 mob, int strength, int vitality, int agility, int fortification, int visualization) {
        // Get base values
        float baseHealth = (float)mob.method_5996(class_5134.field_23716).method_6201();
        float baseSpeed = (float)mob.method_5996(class_5134.field_23719).method_6201();
        // Mobs such as ghasts have no attack damage attribute; they count from 0
        class_1324 attackAttribute = mob.method_5996(class_5134.field_23721);
        float baseDamage = attackAttribute != null ? (float)attackAttribute.method_6201() : 0.0f;

        // Calculate stats using StatCalculator - this returns total health
        StatCalculator.MobStatsResult calculated = StatCalculator.calculateStatsForMob(
                baseHealth, baseDamage,
                strength, vitality, agility, fortification, visualization);

        // The calculated health is the TOTAL health pool
        float targetHealth = calculated.health;
        Apcraft.LOGGER.info("[SET STATS] Calculated total health: {}", targetHealth);

        // Split into Minecraft-compatible health
        float minecraftMaxHealth = Math.min(targetHealth, 1024.0f);
        // A total of 3000 gives 1024 as max health and 1976 as health_buffer; a total of 500 gives
        // 500 and 0, so such a mob has no bonus pool.
        float healthBuffer = Math.max(0, targetHealth - 1024.0f);

        Apcraft.LOGGER.info("[SET STATS] Split - Vanilla: {}, Bonus: {}", minecraftMaxHealth, healthBuffer);

        // Apply agility to movement speed
        float speedMultiplier = 1.0f + agility * 0.1f;
        // Each agility point adds 10% speed, so agility 5 on base 0.25 gives 0.375. Here zero or
        // negative agility leaves the attribute untouched; a class_1308 mob gets its speed from
        // loadStatsFromNbt below instead, so that it is raised only once.
        float finalSpeed = baseSpeed * speedMultiplier;
        if (agility > 0 && !(mob instanceof class_1308)) {
            mob.method_5996(class_5134.field_23719).method_6192(finalSpeed);
        }

        // Store all stats in NBT
        class_2487 statsNbt = new class_2487();
        // Both effective-health keys start equal. current_bonus_health is not written here, so
        // processDamageWithBonusHealth seeds it from health_buffer on the first hit.
        statsNbt.method_10569("strength", strength);
        statsNbt.method_10569("vitality", vitality);
        statsNbt.method_10569("agility", agility);
        statsNbt.method_10569("fortification", fortification);
        statsNbt.method_10569("abstraction", visualization);
        statsNbt.method_10548("effective_health", calculated.effectiveHealth);
        statsNbt.method_10548("total_health", targetHealth);
        statsNbt.method_10548("minecraft_health", minecraftMaxHealth);
        statsNbt.method_10548("health_buffer", healthBuffer);
        statsNbt.method_10548("current_effective_health", calculated.effectiveHealth);

        // loadStatsFromNbt is given the same compound just written, so max health is raised to
        // minecraftMaxHealth before method_6033 sets the health to that value.
        if (mob instanceof class_1308) {
            // Save to NBT
            class_2487 mobNbt = new class_2487();
            ((class_1308) mob).method_5652(mobNbt);
            mobNbt.method_10566(STATS_NBT_KEY, statsNbt);
            ((class_1308) mob).method_5749(mobNbt);
            loadStatsFromNbt(mob, mobNbt);

            // ALSO save to persistent storage
            if (mob instanceof RiftStatsHolder) {
                ((RiftStatsHolder)mob).setRiftStatsData(statsNbt);
            }
            // Raising max health leaves the current health as it was, so the mob is filled up
            mob.method_6033(minecraftMaxHealth);
        }
        Apcraft.LOGGER.info("Applied mob stats: STR={} VIT={} AGI={} FORT={} (Health: {}->{}  Speed: {}->{})",
                strength, vitality, agility, fortification,
                baseHealth, calculated.health, baseSpeed, finalSpeed);
    }
    /**
     * Applies one hit to a mob with rift stats. The damage is first passed through StatCalculator
     * with fortification, then the bonus pool takes it, and any excess comes off vanilla health on
     * the scale of the shown health. Returns false when the mob has no stats or the hit is lethal,
     * so vanilla damage runs. Returns true when health was already set here.
     */
    public static boolean processDamageWithBonusHealth(class_1309 mob, float incomingDamage, class_1282 source) {
        class_2487 statsNbt = getRiftStats(mob);
        // getRiftStats returns an empty compound both for mobs that are not RiftStatsHolder and
        // for holders without stats, so both fall back to vanilla here before anything is marked.
        if (statsNbt.method_33133()) {
            return false; // No rift stats, vanilla handling
        }

        // The UUID goes into the per-thread set before the try, so isProcessingDamage is true
        // during the method_5643 call below; the finally takes it out on every return and on an
        // exception.
        markProcessingDamage(mob, true);

        try {
            // Get stats
            float fortification = statsNbt.method_10583("fortification");
            float maxBonusHealth = statsNbt.method_10583("health_buffer"); // This is constant!
            float vanillaMaxHealth = statsNbt.method_10583("minecraft_health");
            float totalMaxHealth = statsNbt.method_10583("total_health");

            // Get current vanilla health from the mob (what's displayed)
            float currentVanillaHealth = mob.method_6032();

            // Get current bonus health from NBT (or initialize it)
            float currentBonusHealth;
            // On a mob's first hit the key is absent, so the pool starts full at health_buffer;
            // the seeded value is written into statsNbt and saved with the rest on whichever
            // branch returns.
            if (statsNbt.method_10545("current_bonus_health")) {
                currentBonusHealth = statsNbt.method_10583("current_bonus_health");
            } else {
                currentBonusHealth = maxBonusHealth;
                statsNbt.method_10548("current_bonus_health", currentBonusHealth);
            }

            // Apply fortification to incoming damage
            float damageAfterDefense = StatCalculator.calculateDamageWithEffectiveHealth(
                    incomingDamage, fortification);

            Apcraft.LOGGER.info("[BONUS HEALTH] Incoming: {}, After defense: {}, Bonus pool: {}, Vanilla health: {}",
                    incomingDamage, damageAfterDefense, currentBonusHealth, currentVanillaHealth);

            // Three cases follow: the pool absorbs the whole hit, the pool empties and the rest
            // spills over, or the pool is already empty. A mob whose total was at most 1024 has
            // health_buffer 0, so all its hits take the last case.
            if (currentBonusHealth > 0) {
                // Still have bonus health
                if (damageAfterDefense <= currentBonusHealth) {
                    // Fully absorbed by bonus health
                    float newBonusHealth = currentBonusHealth - damageAfterDefense;
                    statsNbt.method_10548("current_bonus_health", newBonusHealth);

                    // Scale the displayed health to the share of total health remaining; vanilla
                    // health is untouched while the pool lasts
                    float totalCurrentHealth = vanillaMaxHealth + newBonusHealth;
                    // With 1024 vanilla, a 1976 pool and 3000 total, a 500 hit after defense
                    // leaves 1476 in the pool; (1024 + 1476) / 3000 is about 0.833, so the mob
                    // shows about 853.3 health.
                    float healthPercentage = totalCurrentHealth / totalMaxHealth;
                    float displayHealth = healthPercentage * vanillaMaxHealth;

                    // The 0.1 floor keeps health positive ahead of the 0.01 method_5643 call,
                    // which runs while the UUID is still marked as processing; the line after that
                    // call sets displayHealth again, so the stored health ends at that value
                    // whatever the small hit did.
                    mob.method_6033(Math.max(0.1f, displayHealth));

                    // Still need to trigger entity events without damage
                    mob.method_5643(source, 0.01f);
                    mob.method_6033(displayHealth); // Reset to calculated value

                    Apcraft.LOGGER.info("[BONUS HEALTH] Fully absorbed, new bonus: {}, display health: {}",
                            newBonusHealth, displayHealth);
                    // Each of the five returns inside the try saves statsNbt first, so the next
                    // hit reads the updated current_bonus_health.
                    saveStats(mob, statsNbt);
                    return true; // Cancel vanilla damage
                } else {
                    // Bonus health depleted and overflow damage goes to vanilla health
                    float overflow = damageAfterDefense - currentBonusHealth;
                    // With the pool at zero, later hits take the no-bonus branch. The overflow
                    // comes off the untouched vanilla health, shown as its share of the total.
                    statsNbt.method_10548("current_bonus_health", 0);

                    // With 100 left in the pool and a 300 hit after defense, overflow is 200 and
                    // the mob shows (1024 − 200) / 3000 × 1024, about 281.3.
                    float newHealth = (vanillaMaxHealth - overflow) / totalMaxHealth * vanillaMaxHealth;

                    // A living mob is left the least health and false returned, so vanilla's
                    // damage deals the killing blow and its death handling runs; a dead one stays
                    // at 0. The emptied pool is saved first.
                    if (newHealth <= 0) {
                        mob.method_6033(Math.min(currentVanillaHealth, Float.MIN_VALUE));
                        Apcraft.LOGGER.info("[BONUS HEALTH] Mob should die from overflow damage");
                        saveStats(mob, statsNbt);
                        return false; // Allow vanilla death handling
                    } else {
                        // Set health to new value
                        mob.method_6033(newHealth);
                        Apcraft.LOGGER.info("[BONUS HEALTH] Bonus depleted, {} overflow applied, health now {}",
                                overflow, newHealth);
                        saveStats(mob, statsNbt);
                        return true; // Cancel vanilla since we handled damage
                    }
                }
            } else {
                // No bonus health left - apply damage to current vanilla health, at the shown scale
                float newHealth = currentVanillaHealth - damageAfterDefense / totalMaxHealth * vanillaMaxHealth;

                // The damage is scaled by vanillaMax / total to match the shown health. At 281.3
                // shown with a 3000 total, a 300 hit removes 102.4 and leaves about 178.9. With no
                // buffer the factor is 1, so a 500-total mob at 500 health drops to 380 after a
                // 120 hit.
                if (newHealth <= 0) {
                    // Mob should die
                    mob.method_6033(Math.min(currentVanillaHealth, Float.MIN_VALUE));
                    Apcraft.LOGGER.info("[BONUS HEALTH] No bonus health, mob should die");
                    saveStats(mob, statsNbt);
                    return false; // Allow vanilla death handling
                } else {
                    mob.method_6033(newHealth);
                    Apcraft.LOGGER.info("[BONUS HEALTH] No bonus health, applied {} damage, health now {}",
                            damageAfterDefense, newHealth);
                    saveStats(mob, statsNbt);
                    return true;
                }
            }
        } finally {
            markProcessingDamage(mob, false);
        }
    }

    /**
     * Fills equipment slots from a JSON object with optional "armor" (head, chest, legs, feet),
     * "mainhand", "offhand" and "drop_chances" entries; a slot whose key is absent keeps what it
     * had. Only class_1308 mobs are equipped; for any other mob a warning is logged and nothing
     * changes. parseItemStack builds each item.
     */
    public static void applyEquipment(class_1309 mob, JsonObject equipment, class_3218 world) {
        if (mob instanceof class_1308 mobEntity) {
            // Gson's getAsJsonObject throws if the value under a key is not a JSON object, so each
            // slot entry must be an object.
            if (equipment.has("armor")) {
                JsonObject armor = equipment.getAsJsonObject("armor");

                if (armor.has("head")) {
                    class_1799 helmet = parseItemStack(armor.get("head").getAsJsonObject(), world);
                    mobEntity.method_5673(class_1304.field_6169, helmet);
                }
                if (armor.has("chest")) {
                    class_1799 chestplate = parseItemStack(armor.get("chest").getAsJsonObject(), world);
                    mobEntity.method_5673(class_1304.field_6174, chestplate);
                }
                if (armor.has("legs")) {
                    class_1799 leggings = parseItemStack(armor.get("legs").getAsJsonObject(), world);
                    mobEntity.method_5673(class_1304.field_6172, leggings);
                }
                if (armor.has("feet")) {
                    class_1799 boots = parseItemStack(armor.get("feet").getAsJsonObject(), world);
                    mobEntity.method_5673(class_1304.field_6166, boots);
                }
            }

            if (equipment.has("mainhand")) {
                class_1799 mainhand = parseItemStack(equipment.get("mainhand").getAsJsonObject(), world);
                mobEntity.method_5673(class_1304.field_6173, mainhand);
            }

            if (equipment.has("offhand")) {
                class_1799 offhand = parseItemStack(equipment.get("offhand").getAsJsonObject(), world);
                mobEntity.method_5673(class_1304.field_6171, offhand);
            }

            if (equipment.has("drop_chances")) {
                JsonObject dropChances = equipment.getAsJsonObject("drop_chances");
                if (dropChances.has("armor")) {
                    // One "armor" chance is applied to all four armor slots, while the hand slots
                    // take their own values.
                    float armorChance = dropChances.get("armor").getAsFloat();
                    mobEntity.method_5946(class_1304.field_6169, armorChance);
                    mobEntity.method_5946(class_1304.field_6174, armorChance);
                    mobEntity.method_5946(class_1304.field_6172, armorChance);
                    mobEntity.method_5946(class_1304.field_6166, armorChance);
                }
                if (dropChances.has("mainhand")) {
                    mobEntity.method_5946(class_1304.field_6173,
                            dropChances.get("mainhand").getAsFloat());
                }
                if (dropChances.has("offhand")) {
                    mobEntity.method_5946(class_1304.field_6171,
                            dropChances.get("offhand").getAsFloat());
                }
            }

            Apcraft.LOGGER.info("Applied equipment to mob: {}",
                    mob.method_5864().method_5882());
        } else {
            Apcraft.LOGGER.warn("Cannot apply equipment to non-MobEntity");
        }
    }

    /**
     * Builds a stack from "item", which must be present, with "count" defaulting to 1. It then
     * applies optional "enchantments" as id-to-level pairs and sets the "name" text with
     * method_7977.
     */
    private static class_1799 parseItemStack(JsonObject itemData, class_3218 world) {
        String itemId = itemData.get("item").getAsString();
        int count = itemData.has("count") ? itemData.get("count").getAsInt() : 1;

        class_1792 item = class_2378.field_11142.method_10223(new class_2960(itemId));
        class_1799 stack = new class_1799(item, count);

        if (itemData.has("enchantments")) {
            JsonObject enchantments = itemData.getAsJsonObject("enchantments");
            Map<class_1887, Integer> enchantmentMap = new HashMap<>();

            for (String enchantKey : enchantments.keySet()) {
                int level = enchantments.get(enchantKey).getAsInt();
                class_2960 enchantId = new class_2960(enchantKey);
                class_1887 enchantment = class_2378.field_11160.method_10223(enchantId);

                // Enchantment ids for which the registry lookup gives null are skipped rather than
                // failing the whole stack; the collected map is applied once, after the loop.
                if (enchantment != null) {
                    enchantmentMap.put(enchantment, level);
                }
            }

            class_1890.method_8214(enchantmentMap, stack);
        }

        if (itemData.has("name")) {
            stack.method_7977(class_2561.method_43470(itemData.get("name").getAsString()));
        }

        return stack;
    }

    /**
     * Each key is optional. prevent_zombification and force_aggressive act only when true and
     * never undo anything. The other keys pass their boolean straight through, so an explicit
     * false is applied as false. ai_disabled applies only to class_1308 mobs, and persistent is
     * set through the mob's NBT as PersistenceRequired.
     */
    public static void applyBehaviors(class_1309 mob, JsonObject behaviors) {
        if (behaviors.has("prevent_zombification") &&
                behaviors.get("prevent_zombification").getAsBoolean()) {
            preventPiglinZombification(mob);
        }

        if (behaviors.has("force_aggressive") &&
                behaviors.get("force_aggressive").getAsBoolean()) {
            makeNeutralMobAggressive(mob);
        }

        if (behaviors.has("ai_disabled") && mob instanceof class_1308 mobEntity) {
            mobEntity.method_5977(behaviors.get("ai_disabled").getAsBoolean());
        }

        if (behaviors.has("persistent")) {
            class_2487 nbt = new class_2487();
            mob.method_5647(nbt);
            nbt.method_10556("PersistenceRequired", behaviors.get("persistent").getAsBoolean());
            mob.method_5651(nbt);
        }

        if (behaviors.has("invulnerable")) {
            mob.method_5684(behaviors.get("invulnerable").getAsBoolean());
        }

        if (behaviors.has("silent")) {
            mob.method_5803(behaviors.get("silent").getAsBoolean());
        }

        if (behaviors.has("glowing")) {
            mob.method_5834(behaviors.get("glowing").getAsBoolean());
        }

        if (behaviors.has("custom_name_visible")) {
            mob.method_5880(behaviors.get("custom_name_visible").getAsBoolean());
        }

        Apcraft.LOGGER.info("Applied behaviors to mob: {}",
                mob.method_5864().method_5882());
    }
    /**
     * Sets IsImmuneToZombification through an NBT round trip. class_4836 mobs also get CannotHunt
     * set to false, class_5419 mobs get only the immunity flag, and any other mob is left
     * unchanged.
     */
    public static void preventPiglinZombification(class_1309 mob) {
        if (mob instanceof class_4836 piglin) {
            // Add NBT data to prevent zombification
            class_2487 nbt = new class_2487();
            piglin.method_5647(nbt);
            nbt.method_10556("IsImmuneToZombification", true);
            nbt.method_10556("CannotHunt", false);
            piglin.method_5651(nbt);

            Apcraft.LOGGER.info("Prevented zombification for piglin");
        } else if (mob instanceof class_5419 piglinBrute) {
            class_2487 nbt = new class_2487();
            piglinBrute.method_5647(nbt);
            nbt.method_10556("IsImmuneToZombification", true);
            piglinBrute.method_5651(nbt);

            Apcraft.LOGGER.info("Prevented zombification for piglin brute");
        }
    }

    /**
     * Branches are tried in order and the first matching type wins, so the closing class_5354
     * branch only handles mobs not matched above; a mob matching none is left as is. Some types
     * get method_19540(true), others method_29513(null) with method_29514(Integer.MAX_VALUE), and
     * class_1560 gets method_29513(null) plus method_22331.
     */
    public static void makeNeutralMobAggressive(class_1309 mob) {
        if (mob instanceof class_4836 piglin) {
            piglin.method_19540(true);
            Apcraft.LOGGER.info("Made piglin aggressive");
        } else if (mob instanceof class_5419 piglinBrute) {
            piglinBrute.method_19540(true);
            Apcraft.LOGGER.info("Made piglin brute aggressive");
        } else if (mob instanceof class_1493 wolf) {
            wolf.method_29513(null);
            wolf.method_29514(Integer.MAX_VALUE);

            Apcraft.LOGGER.info("Made wolf aggressive");
        } else if (mob instanceof class_1456 bear) {
            bear.method_19540(true);

            Apcraft.LOGGER.info("Made polar bear aggressive");
        } else if (mob instanceof class_1439 golem) {
            golem.method_19540(true);
            Apcraft.LOGGER.info("Made iron golem aggressive");
        } else if (mob instanceof class_1560 enderman) {
            enderman.method_29513(null);
            enderman.method_22331();

            Apcraft.LOGGER.info("Made enderman aggressive");
        } else if (mob instanceof class_1590 zombifiedPiglin) {
            zombifiedPiglin.method_29513(null);
            zombifiedPiglin.method_29514(Integer.MAX_VALUE);

            Apcraft.LOGGER.info("Made zombified piglin aggressive");
        } else if (mob instanceof class_5354) {
            ((class_5354) mob).method_29514(Integer.MAX_VALUE);
            ((class_5354) mob).method_29513(null);
            Apcraft.LOGGER.info("Made {} aggressive via Angerable interface",
                    mob.method_5864().method_5882());
        }
    }

    /**
     * Only a RiftStatsHolder can report stats; for any other mob this returns false without a
     * cast.
     */
    public static boolean hasRiftStats(class_1309 mob) {
        if (!(mob instanceof RiftStatsHolder)) {
            return false;
        }
        return ((RiftStatsHolder)mob).hasRiftStats();
    }
    /**
     * Both checks return a fresh empty compound rather than null, so callers such as
     * processDamageWithBonusHealth can test the result with method_33133.
     */
    public static class_2487 getRiftStats(class_1309 mob) {
        if (!(mob instanceof RiftStatsHolder)) {
            return new class_2487();
        }

        // Check if mob has rift stats
        if (!hasRiftStats(mob)) {
            return new class_2487();
        }

        return ((RiftStatsHolder)mob).getRiftStatsData();
    }
    /**
     * Writes only to RiftStatsHolder data; for other mobs the updated stats are not kept.
     */
    private static void saveStats(class_1309 mob, class_2487 statsNbt) {
        // Save to persistent storage instead of NBT
        if (mob instanceof RiftStatsHolder) {
            ((RiftStatsHolder)mob).setRiftStatsData(statsNbt);  // This saves currently effective & total health
            Apcraft.LOGGER.info("[SAVE STATS] Updated stored data");
        }
    }

    /**
     * Copies the STATS_NBT_KEY entry that a class_1308 mob writes through method_5652 into nbt;
     * for other mobs, or when the entry is absent, nbt is left untouched.
     */
    public static void saveStatsToNbt(class_1309 mob, class_2487 nbt) {
        // Save the stats to the provided NBT compound
        class_2487 tempNbt = new class_2487();
        if (mob instanceof class_1308) {
            ((class_1308) mob).method_5652(tempNbt);
            if (tempNbt.method_10545(STATS_NBT_KEY)) {
                nbt.method_10566(STATS_NBT_KEY, tempNbt.method_10562(STATS_NBT_KEY));
            }
        }
    }

    /**
     * Rebuilds attributes from a compound that holds STATS_NBT_KEY, and does nothing otherwise.
     * Max health comes straight from minecraft_health, while damage and armor come from
     * StatCalculator run with that value as base health. Speed is the agility multiplier applied
     * to the speed read at the start.
     */
    public static void loadStatsFromNbt(class_1309 mob, class_2487 nbt) {
        if (!nbt.method_10545(STATS_NBT_KEY)) {
            return;
        }

        class_2487 statsNbt = nbt.method_10562(STATS_NBT_KEY);

        Apcraft.LOGGER.info("[LOAD NBT] Loading from NBT: {}", statsNbt);

        // Load all stats
        int strength = statsNbt.method_10550("strength");
        int vitality = statsNbt.method_10550("vitality");
        int agility = statsNbt.method_10550("agility");
        int fortification = statsNbt.method_10550("fortification");
        int abstraction = statsNbt.method_10550("abstraction");

        // Load health data
        float vanillaMaxHealth = statsNbt.method_10583("minecraft_health");
        float bonusMaxHealth = statsNbt.method_10583("health_buffer");  // Max bonus health (constant)
        float currentBonusHealth = bonusMaxHealth;  // Start with full bonus health
        float totalMaxHealth = statsNbt.method_10583("total_health");  // Total max health for percentage

        // Apply vanilla health (capped at 1024)
        float baseSpeed = (float)mob.method_5996(class_5134.field_23719).method_6201();
        class_1324 attackAttribute = mob.method_5996(class_5134.field_23721);
        float baseDamage = attackAttribute != null ? (float)attackAttribute.method_6201() : 0.0f;
        StatCalculator.MobStatsResult calculated = StatCalculator.calculateStatsForMob(
                vanillaMaxHealth, baseDamage, strength, vitality, agility, fortification, abstraction);

        // Max health gets only the stored vanilla share, at most 1024 when setMobStats wrote it;
        // the bonus part lives only in the stats compound.
        mob.method_5996(class_5134.field_23716).method_6192(vanillaMaxHealth);

        // Restore attack damage
        if (attackAttribute != null) {
            attackAttribute.method_6192(Math.max(0.5f, calculated.damage));
        }

        // Restore speed
        float speedMultiplier = 1.0f + (agility * 0.1f);
        // Agility below −10 makes the multiplier negative: agility −20 gives −1, so a 0.25 base
        // becomes −0.25 and is raised to the 0.1 floor.
        float finalSpeed = baseSpeed * speedMultiplier;
        // As in setMobStats each agility point adds 10%, so agility 5 gives 1.5 times base speed.
        // Floors keep speed at least 0.1, damage at least 0.5 and armor at least 0.
        mob.method_5996(class_5134.field_23719).method_6192(Math.max(0.1f, finalSpeed));

        // Restore armor
        class_1324 armorAttribute = mob.method_5996(class_5134.field_23724);
        // Mobs without an armor attribute are skipped, as mobs without attack damage are above.
        if (armorAttribute != null) {
            armorAttribute.method_6192(Math.max(0.0f, calculated.armor));
        }

        Apcraft.LOGGER.info("[LOAD NBT] Restored - STR:{} VIT:{} AGI:{} FORT:{} | Total Health:{} (Vanilla:{} + Bonus:{})",
                strength, vitality, agility, fortification, totalMaxHealth, vanillaMaxHealth, bonusMaxHealth);
    }

    /**
     * Looks only in the calling thread's set, so a mark made on another thread is not seen here.
     */
    public static boolean isProcessingDamage(class_1309 target) {
        return PROCESSING_DAMAGE.get().contains(target.method_5667());
    }

    /**
     * true adds the UUID and false removes it; because the set holds each UUID at most once,
     * marking twice or removing an unmarked UUID changes nothing.
     */
    public static void markProcessingDamage(class_1309 mob, boolean processing) {
        if (processing) {
            PROCESSING_DAMAGE.get().add(mob.method_5667());
        } else {
            PROCESSING_DAMAGE.get().remove(mob.method_5667());
        }
    }

    /**
     * Does the same copy as saveStatsToNbt, but works on any class_1309 through method_5647 and
     * copies the element fetched with method_10580. nbt gains nothing when the mob's data lacks
     * STATS_NBT_KEY.
     */
    public static void writeMobStatsToNbt(class_1309 mob, class_2487 nbt) {
        class_2487 currentNbt = new class_2487();
        mob.method_5647(currentNbt);

        if (currentNbt.method_10545(STATS_NBT_KEY)) {
            nbt.method_10566(STATS_NBT_KEY, currentNbt.method_10580(STATS_NBT_KEY));
            Apcraft.LOGGER.info("[WRITE NBT] Saved rift stats for {}", mob.method_5864());
        }
    }

    /**
     * Base stat per rarity runs from 50 for COMMON up to 500 for MYTHIC. As a switch expression
     * without default it must cover every constant, and a null rarity throws a
     * NullPointerException.
     */
    private static int getBaseStatForRarity(AbstractedRiftBlockEntity.RiftRarity rarity) {
        return switch (rarity) {
            case COMMON -> 50;
            case UNCOMMON -> 75;
            case RARE -> 100;
            case EPIC -> 150;
            case LEGENDARY -> 200;
            case EXOTIC -> 300;
            case MYTHIC -> 500;
        };
    }

    /**
     * Scales the base by 1.2, 1.3 or 1.4 and truncates, so RARE DEADLY gives (int)(100 × 1.4f) =
     * 140. PURE keeps the base, which is the lowest primary for a given rarity.
     */
    private static int getPrimaryStatForRiftType(AbstractedRiftBlockEntity.RiftType riftType, int baseStat) {
        return switch (riftType) {
            case VITAL -> (int) (baseStat * 1.2f);
            case FORTIFIED -> (int) (baseStat * 1.3f);
            case DEADLY -> (int) (baseStat * 1.4f);
            case PURE -> baseStat;
        };
    }
}
