/*
 * A loot function that gives an artifact stack a rarity drawn at random from a table of tier
 * weights. Each instance carries a RarityWeights preset or custom set, plus an ArtifactWeights set
 * that LootTableModifiers uses through getWeightedArtifactList to decide how many pool entries
 * each artifact gets. Serializer writes both weight sets as nested JSON objects and reads them
 * back. When an object is missing it falls back to a preset, and when a single key is missing it
 * falls back to a per-key default. ModLootFunctions registers this function's type under an id.
 */
package net.renlavik.apcraft.loot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_120;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3518;
import net.minecraft.class_47;
import net.minecraft.class_5339;
import net.minecraft.class_5341;
import net.minecraft.class_5819;
import net.renlavik.apcraft.item.ModItems;
import net.renlavik.apcraft.item.custom.ArtifactComponentItem;
import net.renlavik.apcraft.util.rarity.CustomRarity;
import net.renlavik.apcraft.util.rarity.CustomRarityManager;
import net.renlavik.apcraft.util.rarity.RarityHelper;

public class ArtifactRarityLootFunction extends class_120 {

    /**
     * These are read by the cumulative roll when a stack is generated, and are written out by
     * Serializer.
     */
    private final RarityWeights rarityWeights;
    /**
     * The artifact weights are not read when a stack is processed; they are kept only so that
     * Serializer can write them out.
     */
    private final ArtifactWeights artifactWeights;

    protected ArtifactRarityLootFunction(class_5341[] conditions,
                                         RarityWeights rarityWeights,
                                         ArtifactWeights artifactWeights) {
        super(conditions);
        this.rarityWeights = rarityWeights;
        this.artifactWeights = artifactWeights;
    }

    @Override
    protected class_1799 method_522(class_1799 stack, class_47 context) {
        // Stacks whose item is not an artifact pass through untouched, so the function can sit on
        // a pool entry of any item.
        if (!(stack.method_7909() instanceof ArtifactComponentItem)) {
            return stack;
        }

        class_5819 random = context.method_294();
        // The random source comes from the loot context, so the roll follows the same randomness
        // as the rest of the loot generation.
        CustomRarity rarity = rollRarityWithWeights(random, rarityWeights);

        // The rarity is written onto the stack itself, and that same stack is returned.
        RarityHelper.setCustomRarity(stack, rarity);

        return stack;
    }

    /**
     * Walks the tiers in order, adding each weight to a running total, and returns the first tier
     * whose total is above the roll. With COMMON_STRUCTURE the totals are 0.5, 0.8, 0.95 and then
     * about 1.0, so a roll of 0.83 lands on rare. Tiers with zero weight add nothing and so can
     * never be chosen.
     */
    private CustomRarity rollRarityWithWeights(class_5819 random, RarityWeights weights) {
        float roll = random.method_43057();
        float cumulative = 0;

        cumulative += weights.common;
        if (roll < cumulative) return CustomRarityManager.getRarity("common");

        cumulative += weights.uncommon;
        if (roll < cumulative) return CustomRarityManager.getRarity("uncommon");

        cumulative += weights.rare;
        if (roll < cumulative) return CustomRarityManager.getRarity("rare");

        cumulative += weights.epic;
        if (roll < cumulative) return CustomRarityManager.getRarity("epic");

        cumulative += weights.legendary;
        if (roll < cumulative) return CustomRarityManager.getRarity("legendary");

        cumulative += weights.exotic;
        if (roll < cumulative) return CustomRarityManager.getRarity("exotic");

        cumulative += weights.mythic;
        if (roll < cumulative) return CustomRarityManager.getRarity("mythic");

        // This is reached only when the roll is at or above the sum of the seven earlier weights.
        // The exclusive weight itself is never read here; that tier's share is whatever remains
        // below 1.
        return CustomRarityManager.getRarity("EXCLUSIVE");
    }

    /**
     * Builds a flat list in which each artifact appears as many times as its weight times ten.
     * With HEALING_FOCUSED that gives 60 healing, 10 strength, 10 protection and 5 abstracted
     * copies, 85 entries in all. The caller adds one pool entry per copy, so each artifact's share
     * matches its weight.
     */
    public static List<class_1792> getWeightedArtifactList(ArtifactWeights weights, class_5819 random) {
        List<class_1792> artifacts = new ArrayList<>();

        addItemWithWeight(artifacts, ModItems.ARTIFACT_OF_HEALING, weights.healing);
        addItemWithWeight(artifacts, ModItems.ARTIFACT_OF_STRENGTH, weights.strength);
        addItemWithWeight(artifacts, ModItems.ARTIFACT_OF_PROTECTION, weights.protection);
        addItemWithWeight(artifacts, ModItems.ABSTRACTED_ARTIFACT, weights.abstracted);

        return artifacts;
    }

    private static void addItemWithWeight(List<class_1792> list, class_1792 item, float weight) {
        if (item != null && weight > 0) {
            // Rounding decides the copy count: 0.5 gives 5 copies and 0.2 gives 2, while any
            // weight below 0.05 rounds to 0 and adds nothing. Null items and non-positive weights
            // are skipped before this step.
            int count = Math.round(weight * 10);
            for (int i = 0; i < count; i++) {
                list.add(item);
            }
        }
    }

    @Override
    public class_5339 method_29321() {
        // Returns the type that ModLootFunctions registers, which ties this instance to the
        // Serializer below.
        return ModLootFunctions.ARTIFACT_RARITY;
    }

    public static class_120.class_121<?> builder(RarityWeights rarityWeights,
                                                 ArtifactWeights artifactWeights) {
        // The helper provides the loot conditions, and the lambda binds them to the two weight
        // sets, so every built instance shares the same weights.
        return method_520(conditions ->
                new ArtifactRarityLootFunction(conditions, rarityWeights, artifactWeights)
        );
    }

    public static class RarityWeights {
        /**
         * Each field is one tier's share of a roll in the range 0 to 1, and the cumulative walk
         * reads them in the order they are declared.
         */
        public final float common, uncommon, rare, epic, legendary, exotic, mythic, exclusive;

        public RarityWeights(float common, float uncommon, float rare,
                             float epic, float legendary, float exotic,
                             float mythic, float exclusive) {
            this.common = common;
            this.uncommon = uncommon;
            this.rare = rare;
            this.epic = epic;
            this.legendary = legendary;
            this.exotic = exotic;
            this.mythic = mythic;
            this.exclusive = exclusive;
        }

        /**
         * In each preset the first seven weights add up to about 1 at most, and any gap left over
         * goes to the exclusive tier.
         */
        public static final RarityWeights COMMON_STRUCTURE =
                new RarityWeights(0.5f, 0.3f, 0.15f, 0.05f, 0, 0, 0, 0);

        public static final RarityWeights JUNGLE_TEMPLE =
                new RarityWeights(0.2f, 0.25f, 0.35f, 0.15f, 0.05f, 0, 0, 0);

        public static final RarityWeights WOODLAND_MANSION =
                new RarityWeights(0.15f, 0.3f, 0.3f, 0.2f, 0.05f, 0, 0, 0);

        public static final RarityWeights NETHER_STRUCTURE =
                new RarityWeights(0.3f, 0.35f, 0.2f, 0.1f, 0.05f, 0, 0, 0);

        public static final RarityWeights OCEAN_STRUCTURE =
                new RarityWeights(0.25f, 0.35f, 0.25f, 0.1f, 0.05f, 0, 0, 0);

        public static final RarityWeights END_STRUCTURE =
                new RarityWeights(0.10f, 0.20f, 0.25f, 0.25f, 0.15f, 0.04f, 0.01f, 0);

        /**
         * The first seven weights add up to 0.99, so a roll of 0.99 or more gives the exclusive
         * tier, which matches its listed 0.01.
         */
        public static final RarityWeights ANCIENT_CITY =
                new RarityWeights(0.05f, 0.15f, 0.20f, 0.25f, 0.20f, 0.10f, 0.04f, 0.01f);
    }

    public static class ArtifactWeights {
        /**
         * These are relative weights, not probabilities; only their ratios and their rounding
         * through addItemWithWeight matter.
         */
        public final float healing, strength, protection, abstracted, fragments;

        public ArtifactWeights(float healing, float strength, float protection,
                               float abstracted, float fragments) {
            this.healing = healing;
            this.strength = strength;
            this.protection = protection;
            this.abstracted = abstracted;
            this.fragments = fragments;
        }

        public static final ArtifactWeights HEALING_FOCUSED =
                new ArtifactWeights(6.0f, 1.0f, 1.0f, 0.5f, 1.5f);

        public static final ArtifactWeights STRENGTH_FOCUSED =
                new ArtifactWeights(1.0f, 6.0f, 1.0f, 0.5f, 2.0f);

        public static final ArtifactWeights PROTECTION_FOCUSED =
                new ArtifactWeights(1.0f, 1.0f, 6.0f, 0.5f, 1.5f);

        public static final ArtifactWeights ABSTRACTED_FOCUSED =
                new ArtifactWeights(0.5f, 1.0f, 1.0f, 6.0f, 2.0f);

        public static final ArtifactWeights BALANCED =
                new ArtifactWeights(2.0f, 2.0f, 2.0f, 2.0f, 2.0f);

        public static final ArtifactWeights JUNGLE_TEMPLE =
                new ArtifactWeights(8.0f, 0.5f, 1.0f, 0.2f, 1.0f);
    }

    public static class Serializer extends class_120.class_123<ArtifactRarityLootFunction> {

        @Override
        public void method_529(JsonObject json, ArtifactRarityLootFunction function, JsonSerializationContext context) {
            // The parent writes the shared fields such as conditions first, and the two weight
            // objects are then added next to them.
            super.method_529(json, function, context);

            JsonObject rarityJson = new JsonObject();
            rarityJson.addProperty("common", function.rarityWeights.common);
            rarityJson.addProperty("uncommon", function.rarityWeights.uncommon);
            rarityJson.addProperty("rare", function.rarityWeights.rare);
            rarityJson.addProperty("epic", function.rarityWeights.epic);
            rarityJson.addProperty("legendary", function.rarityWeights.legendary);
            rarityJson.addProperty("exotic", function.rarityWeights.exotic);
            rarityJson.addProperty("mythic", function.rarityWeights.mythic);
            rarityJson.addProperty("exclusive", function.rarityWeights.exclusive);
            json.add("rarity_weights", rarityJson);

            JsonObject artifactJson = new JsonObject();
            artifactJson.addProperty("healing", function.artifactWeights.healing);
            artifactJson.addProperty("strength", function.artifactWeights.strength);
            artifactJson.addProperty("protection", function.artifactWeights.protection);
            artifactJson.addProperty("abstracted", function.artifactWeights.abstracted);
            artifactJson.addProperty("fragments", function.artifactWeights.fragments);
            json.add("artifact_weights", artifactJson);
        }

        @Override
        public ArtifactRarityLootFunction method_530(JsonObject json, JsonDeserializationContext context, class_5341[] conditions) {
            // If the rarity_weights object is missing entirely, the COMMON_STRUCTURE preset is
            // used instead of the per-key defaults below.
            RarityWeights rarityWeights = RarityWeights.COMMON_STRUCTURE;
            if (json.has("rarity_weights")) {
                JsonObject rarityJson = class_3518.method_15296(json, "rarity_weights");
                // Any key that is missing takes its own default, and the defaults do not have to
                // sum to 1 once mixed with given values. For example, {"common": 0.9} gives
                // running totals of 0.9 and then 1.15, so every roll stops at common or uncommon.
                rarityWeights = new RarityWeights(
                        class_3518.method_15277(rarityJson, "common", 0.4f),
                        class_3518.method_15277(rarityJson, "uncommon", 0.25f),
                        class_3518.method_15277(rarityJson, "rare", 0.15f),
                        class_3518.method_15277(rarityJson, "epic", 0.10f),
                        class_3518.method_15277(rarityJson, "legendary", 0.06f),
                        class_3518.method_15277(rarityJson, "exotic", 0.03f),
                        class_3518.method_15277(rarityJson, "mythic", 0.009f),
                        class_3518.method_15277(rarityJson, "exclusive", 0.001f)
                );
            }

            // A missing artifact_weights object means BALANCED is used; a missing key inside the
            // object falls back to 2.0.
            ArtifactWeights artifactWeights = ArtifactWeights.BALANCED;
            if (json.has("artifact_weights")) {
                JsonObject artifactJson = class_3518.method_15296(json, "artifact_weights");
                artifactWeights = new ArtifactWeights(
                        class_3518.method_15277(artifactJson, "healing", 2.0f),
                        class_3518.method_15277(artifactJson, "strength", 2.0f),
                        class_3518.method_15277(artifactJson, "protection", 2.0f),
                        class_3518.method_15277(artifactJson, "abstracted", 2.0f),
                        class_3518.method_15277(artifactJson, "fragments", 2.0f)
                );
            }

            return new ArtifactRarityLootFunction(conditions, rarityWeights, artifactWeights);
        }
    }
}
