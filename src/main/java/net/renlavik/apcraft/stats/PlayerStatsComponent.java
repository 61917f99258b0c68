package net.renlavik.apcraft.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_2487;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.enchantments.FortificationEnchantment;
import net.renlavik.apcraft.enchantments.LethalityEnchantment;
import net.renlavik.apcraft.enchantments.ModEnchantments;
import net.renlavik.apcraft.enchantments.SurplusEnchantment;
import net.renlavik.apcraft.enchantments.VitalityEnchantment;

/**
 * Component that manages a player's current stat state
 * Handles base stats, equipment modifiers, temporary effects, and caching
 */
public class PlayerStatsComponent {

    // Static registry for managing player stats components
    private static final Map<UUID, PlayerStatsComponent> PLAYER_STATS = new HashMap<>();

    private final class_1657 player;
    private final UUID playerId;

    // Stat management
    private final PlayerStats baseStats;
    private StatModifiers equipmentModifiers;
    private StatModifiers temporaryModifiers;
    private StatCalculator.CalculatedStats cachedStats;

    // Cache invalidation
    private boolean statsDirty = true;
    private long lastSyncTime = 0;
    private static final long SYNC_INTERVAL = 5000; // 5 seconds

    /**
     * Private constructor - use get() to obtain instances
     */
    private PlayerStatsComponent(class_1657 player) {
        this.player = player;
        this.playerId = player.method_5667();
        this.baseStats = new PlayerStats();
        this.equipmentModifiers = new StatModifiers();
        this.temporaryModifiers = new StatModifiers();
        this.cachedStats = new StatCalculator.CalculatedStats(baseStats, new StatModifiers());
    }

    /**
     * Gets or creates a stats component for the player
     */
    public static PlayerStatsComponent get(class_1657 player) {
        UUID playerId = player.method_5667();
        // Keyed by UUID only. A later call with a new player object for the same UUID returns the
        // component bound to the first object. After remove(), the next get() builds a fresh
        // component around the player passed in.
        return PLAYER_STATS.computeIfAbsent(playerId, k -> new PlayerStatsComponent(player));
    }

    /**
     * Gets a stats component if it exists, otherwise returns null
     */
    public static PlayerStatsComponent getIfPresent(UUID playerId) {
        return PLAYER_STATS.get(playerId);
    }

    /**
     * Removes a player's stats component
     */
    public static void remove(UUID playerId) {
        PLAYER_STATS.remove(playerId);
    }

    /**
     * Gets a copy of all active stats components
     */
    public static Map<UUID, PlayerStatsComponent> getAllStats() {
        // Shallow copy. Callers can iterate or alter the map without touching the registry, but
        // the components are the live ones.
        return new HashMap<>(PLAYER_STATS);
    }

    // Core stat management

    /**
     * Gets the player's base stats
     */
    public PlayerStats getBaseStats() {
        return baseStats;
    }

    /**
     * Gets equipment-based stat modifiers
     */
    public StatModifiers getEquipmentModifiers() {
        return equipmentModifiers;
    }

    /**
     * Gets temporary stat modifiers (buffs/debuffs)
     */
    public StatModifiers getTemporaryModifiers() {
        return temporaryModifiers;
    }

    /**
     * Gets the final calculated stats with all modifiers applied
     */
    public StatCalculator.CalculatedStats getCalculatedStats() {
        // Lazy: recalculation happens on the first read after any markDirty().
        if (statsDirty) {
            recalculateStats();
        }
        return cachedStats;
    }

    /**
     * Marks stats as needing recalculation
     */
    public void markDirty() {
        statsDirty = true;
    }

    /**
     * Recalculates all stats with current modifiers
     */
    public void recalculateStats() {
        // Combine all modifiers
        StatModifiers combinedModifiers = equipmentModifiers.copy();
        // Merges into a separate object so the stored equipment modifiers keep their own values.
        combinedModifiers.combine(temporaryModifiers);

        // Calculate final stats
        cachedStats = new StatCalculator.CalculatedStats(baseStats, combinedModifiers);
        // Cleared only after the new result is stored, so a failed calculation leaves the flag
        // set.
        statsDirty = false;

        Apcraft.LOGGER.debug("Recalculated stats for {}: {}",
                player.method_5477().getString(), cachedStats);
    }

    /**
     * Updates equipment modifiers based on current inventory.
     * Extracts stats from custom enchantments and composite tools.
     */
    public void updateEquipmentModifiers() {
        StatModifiers newModifiers = new StatModifiers();

        float totalEquipmentHealth = 0;
        float totalEquipmentStrength = 0;
        float totalEquipmentDefense = 0;
        float totalEquipmentAbstraction = 0;

        // Check main hand
        class_1799 mainHand = player.method_6047();
        if (!mainHand.method_7960()) {
            StatModifiers itemMods = getItemStatModifiers(mainHand);
            if (itemMods != null) {
                newModifiers.combine(itemMods);
                totalEquipmentHealth += itemMods.getHealthBonus();
                totalEquipmentStrength += itemMods.getStrengthBonus();
                totalEquipmentDefense += itemMods.getDefenseBonus();
                totalEquipmentAbstraction += itemMods.getAbstractionBonus();
            }
        }

        // Check off hand
        class_1799 offHand = player.method_6079();
        if (!offHand.method_7960()) {
            StatModifiers itemMods = getItemStatModifiers(offHand);
            if (itemMods != null) {
                newModifiers.combine(itemMods);
                totalEquipmentHealth += itemMods.getHealthBonus();
                totalEquipmentStrength += itemMods.getStrengthBonus();
                totalEquipmentDefense += itemMods.getDefenseBonus();
                totalEquipmentAbstraction += itemMods.getAbstractionBonus();
            }
        }

        // Check armor slots
        for (class_1799 armorPiece : player.method_5661()) {
            if (!armorPiece.method_7960()) {
                StatModifiers itemMods = getItemStatModifiers(armorPiece);
                if (itemMods != null) {
                    newModifiers.combine(itemMods);
                    totalEquipmentHealth += itemMods.getHealthBonus();
                    totalEquipmentStrength += itemMods.getStrengthBonus();
                    totalEquipmentDefense += itemMods.getDefenseBonus();
                    totalEquipmentAbstraction += itemMods.getAbstractionBonus();
                }
            }
        }

        // Update base stats with equipment bonuses. Strength, defense and abstraction count through
        // the modifiers below, on top of the player's own base values.
        baseStats.setBonusHealth(totalEquipmentHealth);

        // Clear health bonus from modifiers since we're using base stats for it
        newModifiers.setHealthBonus(0.0f);

        // Replaced rather than merged, so items no longer held or worn stop counting on the next
        // call.
        equipmentModifiers = newModifiers;
        markDirty();

        Apcraft.LOGGER.debug("Updated equipment modifiers for {}: {}",
                player.method_5477().getString(), equipmentModifiers);
    }

    /**
     * Gets stat modifiers from a specific item.
     * Checks for:
     * 1. Custom "APCraftStats" NBT (direct stat bonuses)
     * 2. "CompositeData" NBT (composite tool stats)
     * 3. Custom enchantments (Vitality, Lethality, Fortification, Surplus)
     */
    private StatModifiers getItemStatModifiers(class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }

        StatModifiers modifiers = new StatModifiers();
        var nbt = stack.method_7969();

        // Returns before the enchantment check, so a stack without NBT contributes no modifiers at
        // all.
        if (nbt == null) {
            return null;
        }

        // Priority 1: Check for direct APCraftStats NBT
        if (nbt.method_10545("APCraftStats")) {
            // APCraftStats wins outright. CompositeData and enchantments on the same stack are
            // then ignored.
            var statsNbt = nbt.method_10562("APCraftStats");
            modifiers.readFromNbt(statsNbt);
            return modifiers;
        }

        // Priority 2: Check for CompositeData (composite tools)
        if (nbt.method_10545("CompositeData")) {
            // Composite tools take their stats only from CompositeData. Enchantments on them add
            // nothing here.
            return extractCompositeToolStats(nbt.method_10562("CompositeData"));
        }

        // Priority 3: Check for custom enchantments
        StatModifiers enchantmentStats = extractEnchantmentStats(stack);
        if (enchantmentStats != null) {
            modifiers.combine(enchantmentStats);
            // A stack whose enchantments add nothing is reported as null, so callers skip
            // combining it.
            return modifiers.getHealthBonus() == 0 &&
                   modifiers.getDefenseBonus() == 0 &&
                   modifiers.getStrengthBonus() == 0 &&
                   modifiers.getAbstractionBonus() == 0 &&
                   modifiers.getAbilityDamageBonus() == 0 &&
                   modifiers.getMobilityBonus() == 0 ? null : modifiers;
        }

        return null;
    }

    /**
     * Extracts stat modifiers from composite tool NBT.
     */
    private StatModifiers extractCompositeToolStats(class_2487 toolData) {
        StatModifiers modifiers = new StatModifiers();

        if (toolData.method_10545("AttackDamage")) {
            // Tool's attack damage is converted to strength bonus
            float attackDamage = toolData.method_10583("AttackDamage");
            // Scales attack damage into strength, e.g. 7.0 gives 0.7.
            modifiers.addStrengthBonus(attackDamage * 0.1f); // Scale factor
        }

        if (toolData.method_10545("Durability")) {
            // Durability above 1000 provides a small health bonus
            int durability = toolData.method_10550("Durability");
            if (durability > 1000) {
                // Only durability above 1000 counts, e.g. 1500 gives 0.5 health. 1000 or less
                // gives nothing.
                modifiers.addHealthBonus((durability - 1000) * 0.001f);
            }
        }

        // Check for effect-based stats
        if (toolData.method_10545("Effects")) {
            var effects = toolData.method_10562("Effects");
            for (String effectName : effects.method_10541()) {
                // Every effect is read as a float.
                float effectValue = effects.method_10583(effectName);
                // Names not listed here add nothing. Examples: fire_damage 10 gives 0.5 ability
                // damage, life_steal 10 gives 0.1 regen, knockback 5 gives 0.1 strength,
                // cleave_damage 10 gives 0.3 strength.
                switch (effectName) {
                    case "fire_damage", "frost_damage", "poison_damage" ->
                        modifiers.addAbilityDamageBonus(effectValue * 0.05f);
                    case "life_steal" ->
                        modifiers.addHealthRegenBonus(effectValue * 0.01f);
                    case "knockback" ->
                        modifiers.addStrengthBonus(effectValue * 0.02f);
                    case "cleave_damage" ->
                        modifiers.addStrengthBonus(effectValue * 0.03f);
                }
            }
        }

        return modifiers;
    }

    /**
     * Extracts stat modifiers from custom enchantments on an item.
     *
     * @param stack The item stack to check for enchantments
     * @return StatModifiers with bonuses from enchantments
     */
    private StatModifiers extractEnchantmentStats(class_1799 stack) {
        StatModifiers modifiers = new StatModifiers();

        // Check for Vitality enchantment
        int vitalityLevel = class_1890.method_8225(ModEnchantments.VITALITY, stack);
        // A level of 0 means the enchantment is absent, and that stat is left untouched.
        int lethalityLevel = class_1890.method_8225(ModEnchantments.LETHALITY, stack);
        int fortificationLevel = class_1890.method_8225(ModEnchantments.FORTIFICATION, stack);
        int surplusLevel = class_1890.method_8225(ModEnchantments.SURPLUS, stack);

        if (vitalityLevel > 0) {
            float healthBonus = VitalityEnchantment.getHealthBonus(vitalityLevel);
            modifiers.addHealthBonus(healthBonus);
            Apcraft.LOGGER.debug("Found Vitality {} on {}, adding {} health",
                    vitalityLevel, stack.method_7909().toString(), healthBonus);
        }

        // Check for Lethality enchantment
        if (lethalityLevel > 0) {
            float strengthBonus = LethalityEnchantment.getStrengthBonus(lethalityLevel);
            modifiers.addStrengthBonus(strengthBonus);
            Apcraft.LOGGER.debug("Found Lethality {} on {}, adding {} strength",
                    lethalityLevel, stack.method_7909().toString(), strengthBonus);
        }

        // Check for Fortification enchantment
        if (fortificationLevel > 0) {
            float defenseBonus = FortificationEnchantment.getDefenseBonus(fortificationLevel);
            modifiers.addDefenseBonus(defenseBonus);
            Apcraft.LOGGER.debug("Found Fortification {} on {}, adding {} defense",
                    fortificationLevel, stack.method_7909().toString(), defenseBonus);
        }

        // Check for Surplus enchantment
        if (surplusLevel > 0) {
            float abstractionBonus = SurplusEnchantment.getAbstractionBonus(surplusLevel);
            modifiers.addAbstractionBonus(abstractionBonus);
            Apcraft.LOGGER.debug("Found Surplus {} on {}, adding {} Abstraction",
                    surplusLevel, stack.method_7909().toString(), abstractionBonus);
        }

        return modifiers;
    }

    /**
     * Adds temporary stat modifiers (buffs/debuffs)
     */
    public void addTemporaryModifiers(StatModifiers modifiers) {
        // Stacks onto the existing temporary modifiers instead of replacing them.
        temporaryModifiers.combine(modifiers);
        markDirty();
    }

    /**
     * Clears all temporary modifiers
     */
    public void clearTemporaryModifiers() {
        // Resets the existing object in place, so a reference from getTemporaryModifiers() sees
        // the cleared values.
        temporaryModifiers.reset();
        markDirty();
    }

    /**
     * Sets temporary modifiers (replaces existing)
     */
    public void setTemporaryModifiers(StatModifiers modifiers) {
        // Replaces all temporary modifiers, unlike addTemporaryModifiers(), which stacks.
        temporaryModifiers = modifiers.copy();
        markDirty();
    }

    // Convenience methods for common stat operations

    /**
     * Tries to consume abstraction for abilities
     */
    public boolean consumeAbstraction(float amount) {
        // The current abstraction pool lives in base stats, while its maximum comes from
        // calculated stats.
        return baseStats.consumeAbstraction(amount);
    }

    /**
     * Restores abstraction points
     */
    public void restoreAbstraction(float amount) {
        baseStats.restoreAbstraction(amount);
    }

    /**
     * Gets current abstraction points
     */
    public float getCurrentAbstraction() {
        return baseStats.getCurrentAbstraction();
    }

    /**
     * Gets maximum abstraction points
     */
    public float getMaxAbstraction() {
        // Includes modifiers, and may trigger a recalculation if stats are dirty.
        return getCalculatedStats().getAbstraction();
    }

    /**
     * Gets calculated health (as half-hearts)
     */
    public float getHealthInHalfHearts() {
        return getCalculatedStats().getHealthInHalfHearts();
    }

    /**
     * Gets defense reduction percentage
     */
    public float getDefensePercentage() {
        return getCalculatedStats().getDefensePercentage();
    }

    /**
     * Calculates damage reduction against incoming damage
     */
    public float calculateDamageReduction(float incomingDamage) {
        float defense = getCalculatedStats().getDefense();
        return StatCalculator.calculateDamageReduction(defense, incomingDamage);
    }

    /**
     * Calculates damage with strength bonus applied
     */
    public float calculateStrengthDamage(float baseDamage) {
        float strength = getCalculatedStats().getStrength();
        return StatCalculator.calculateStrengthDamage(baseDamage, strength);
    }

    /**
     * Calculates damage with Crit Damage bonus applied
     */
    public float calculateCriticalDamage(float baseDamage) {
        float critDamage = getCalculatedStats().getCritDamage();
        return StatCalculator.calculateCriticalDamage(baseDamage, critDamage);
    }

    // Data synchronization and persistence

    /**
     * Serializes the component to NBT
     */
    public class_2487 writeToNbt(class_2487 nbt) {
        // Equipment modifiers and cached stats are not written. tick() rebuilds them from the
        // inventory.
        class_2487 baseStatsNbt = new class_2487();
        baseStats.writeToNbt(baseStatsNbt);
        nbt.method_10566("BaseStats", baseStatsNbt);

        // Save temporary modifiers (buffs/debuffs)
        class_2487 tempModsNbt = new class_2487();
        temporaryModifiers.writeToNbt(tempModsNbt);
        nbt.method_10566("TemporaryModifiers", tempModsNbt);

        return nbt;
    }

    /**
     * Deserializes the component from NBT
     */
    public void readFromNbt(class_2487 nbt) {
        // A missing key leaves the current values in place rather than resetting them.
        if (nbt.method_10545("BaseStats")) {
            baseStats.readFromNbt(nbt.method_10562("BaseStats"));
        }

        // Load temporary modifiers (buffs/debuffs)
        if (nbt.method_10545("TemporaryModifiers")) {
            temporaryModifiers.readFromNbt(nbt.method_10562("TemporaryModifiers"));
        }

        // Force recalculation after loading
        markDirty();
        // Recalculates eagerly so cached stats match the loaded data before the first read. This
        // also leaves statsDirty false.
        recalculateStats();

        Apcraft.LOGGER.debug("Loaded stats for {}: {}",
                player.method_5477().getString(), baseStats);
    }

    /**
     * Checks if stats need to be synced
     */
    public boolean needsSync() {
        long currentTime = System.currentTimeMillis();
        // statsDirty is cleared by recalculation, not by markSynced(). A pending change forces a
        // sync only until calculated stats are next read.
        return (currentTime - lastSyncTime) >= SYNC_INTERVAL || statsDirty;
    }

    /**
     * Marks stats as synced
     */
    public void markSynced() {
        // Uses wall-clock time, matching needsSync().
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Forces sync on next update cycle
     */
    public void forceSync() {
        // Zero puts the last sync far enough back that the interval check passes at once.
        lastSyncTime = 0;
    }

    /**
     * Updates the component each tick.
     * Handles automatic health and abstraction regeneration.
     */
    public void tick() {
        // Skip processing for dead players
        if (!player.method_5805() || player.method_29504() || player.method_6032() <= 0) {
            // Returns before the equipment refresh, so a dead player keeps the modifiers from the
            // last live tick.
            return;
        }

        // Refresh equipment modifiers
        // This ensures enchantment and composite tool stats are applied
        updateEquipmentModifiers();

        // Handle health regeneration
        if (player.method_6032() < player.method_6063()) {
            // Entered only while health is below the player's max, which holds the bonus health.
            handleHealthRegeneration();
        }

        // Handle abstraction regeneration
        handleAbstractionRegeneration();
    }

    /**
     * Handles automatic health regeneration based on calculated stats.
     * Uses the Health Regen stat to determine regeneration rate.
     */
    private void handleHealthRegeneration() {
        // Don't regen if player is dead
        if (!player.method_5805() || player.method_29504() || player.method_6032() <= 0) {
            return;
        }

        StatCalculator.CalculatedStats stats = getCalculatedStats();
        float regenRate = stats.getHealthRegen(); // HP per second including modifiers

        if (regenRate > 0) {
            // Max health already holds our HP bonuses (base stats + modifiers) through the health
            // modifier StatsManager applies, e.g. 20 + 4 = 24.
            float totalMaxHealth = player.method_6063();
            float currentHealth = player.method_6032();

            // Only regen if we're below max health
            if (currentHealth < totalMaxHealth) {
                // Calculate regen per tick
                float regenPerTick = StatCalculator.calculateHealthRegeneration(
                        totalMaxHealth,
                        regenRate,
                        0.05f // 50ms per tick
                );

                // Ticks gaining 0.01 or less are skipped entirely, so very low regen rates restore
                // nothing.
                if (regenPerTick > 0.01f) { // Avoid tiny updates
                    // Clamped so one tick never lifts health past the combined cap.
                    float newHealth = Math.min(totalMaxHealth, currentHealth + regenPerTick);

                    // Only log significant regen events to avoid spam
                    if (regenPerTick > 0.1f) {
                        Apcraft.LOGGER.debug("Health regen for {}: {} -> {} (+{}) [max: {}]",
                                player.method_5477().getString(),
                                currentHealth,
                                newHealth,
                                regenPerTick,
                                totalMaxHealth);
                    }

                    player.method_6033(newHealth);
                }
            }
        }
    }

    /**
     * Handles automatic abstraction regeneration based on base stats.
     * Uses the base abstraction regen stat.
     */
    private void handleAbstractionRegeneration() {
        // Don't regen if player is dead
        if (!player.method_5805() || player.method_29504() || player.method_6032() <= 0) {
            return;
        }

        // Get base abstraction regen stat
        float regenRate = baseStats.getBaseAbstractionRegen();

        // The rate comes from base stats only, while the cap comes from calculated stats including
        // modifiers.
        if (regenRate > 0 && baseStats.getCurrentAbstraction() < getMaxAbstraction()) {
            // Use tick-scaled regeneration
            float deltaTime = 0.05f; // 50ms per tick (1 tick = 1/20 second)

            // 0.05 seconds per tick, at 20 ticks per second.
            baseStats.tickAbstractionRegen(deltaTime);
        }
    }

    @Override
    public String toString() {
        return String.format("PlayerStatsComponent{player=%s, stats=%s}",
                player.method_5477().getString(), getCalculatedStats());
    }
}
