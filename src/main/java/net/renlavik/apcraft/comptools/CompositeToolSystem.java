/*
 * Keeps static registries of tool components, type compatibility overrides and component
 * combinations, filled by a reload listener that init registers, and turns a list of component ids
 * into a ToolData. Each reload clears all four maps and refills them from tool_components JSON,
 * the compatibility matrix file and tool_combinations JSON. buildCompositeTool resolves ids, rolls
 * artifact rarities, folds each component's properties into ToolData in list order, then applies
 * matching combinations and WeaponTypeClassifier. canFormValidTool checks socket connectivity
 * separately; buildCompositeTool does not call it. The NBT methods store and restore the built
 * stats and id list.
 */
package net.renlavik.apcraft.comptools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.renlavik.apcraft.util.rarity.CustomRarity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CompositeToolSystem {
    private static final Logger LOGGER = LogManager.getLogger("apcraft");
    private static final Gson GSON = new Gson();
    /**
     * Component id to definition; a later registration with the same id replaces the earlier one
     * here.
     */
    private static final Map<class_2960, ToolComponent> COMPONENTS = new HashMap<>();
    /**
     * Type string to the components registered with it; unlike COMPONENTS, this list keeps both
     * entries when an id is registered twice.
     */
    private static final Map<String, List<ToolComponent>> COMPONENT_TYPES = new HashMap<>();
    /**
     * Overrides read from compatibility_matrix.json, keyed first by one type, then by the other
     * type, mapping to whether they may join.
     */
    private static final Map<String, Map<String, Boolean>> COMPATIBILITY_MATRIX = new HashMap<>();
    /**
     * Whole combination JSON keyed by its component ids sorted and joined with "+", the same key
     * applySpecialCombinations builds from a tool's ids.
     */
    private static final Map<String, JsonObject> SPECIAL_COMBINATIONS = new HashMap<>();

    /**
     * The registries stay empty until the listener registered here runs on a data reload, so
     * lookups before that find nothing.
     */
    public static void init() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new ToolComponentLoader());
        WeaponTypeClassifier.init();
        LOGGER.info("Initialized Composite Tool System");
    }

    /**
     * The reload loader also calls this; because each reload clears both maps, components
     * registered from elsewhere disappear at the next reload unless registered again.
     */
    public static void registerComponent(ToolComponent component) {
        class_2960 id = component.getId();
        String type = component.getType();

        COMPONENTS.put(id, component);
        COMPONENT_TYPES.computeIfAbsent(type, k -> new ArrayList<>()).add(component);

        LOGGER.debug("Registered tool component: {}", id);
    }

    public static ToolComponent getComponent(class_2960 id) {
        return COMPONENTS.get(id);
    }

    /**
     * Returns the registry's own list rather than a copy, so adding to it changes the registry; an
     * unknown type yields an immutable empty list.
     */
    public static List<ToolComponent> getComponentsByType(String type) {
        return COMPONENT_TYPES.getOrDefault(type, Collections.emptyList());
    }
    
    /**
     * Matrix entries win but are looked up only under type1, so an override written for (a, b) is
     * not consulted for (b, a). Without one, the fallback rules apply: a handle pairs with any
     * other type, blade with guard or pommel, guard with handle, pommel with handle, and an
     * artifact or fragment type with any different type. Example: ("blade", "axe_head") with no
     * matrix entry matches none of these and returns false.
     */
    public static boolean areComponentsCompatible(String type1, String type2) {
        Map<String, Boolean> compatMap = COMPATIBILITY_MATRIX.get(type1);
        if (compatMap != null) {
            Boolean compatible = compatMap.get(type2);
            if (compatible != null) {
                return compatible;
            }
        }

        // Checked before the artifact rule, so two components of type "artifact" are rejected
        // unless the matrix allows them.
        if (type1.equals(type2)) return false;

        if (type1.equals("handle") || type2.equals("handle")) {
            return true;
        }

        if ((type1.equals("blade") && (type2.equals("guard") || type2.equals("pommel"))) ||
            (type2.equals("blade") && (type1.equals("guard") || type1.equals("pommel")))) {
            return true;
        }

        if ((type1.equals("guard") && (type2.equals("blade") || type2.equals("handle"))) ||
            (type2.equals("guard") && (type1.equals("blade") || type1.equals("handle")))) {
            return true;
        }

        if ((type1.equals("pommel") && type2.equals("handle")) ||
            (type2.equals("pommel") && type1.equals("handle"))) {
            return true;
        }

        if (isArtifactOrFragment(type1) || isArtifactOrFragment(type2)) {
            return true;
        }

        return false;
    }
    
    private static boolean isSocketableType(String type) {
        return type.equals("handle") || 
               type.equals("blade") || 
               type.equals("guard") || 
               type.equals("pommel") || 
               type.endsWith("_head");
    }

    /**
     * Matches exact names and "artifact_" or "fragment_" prefixes; the loader also uses it to
     * decide which components become ArtifactComponent.
     */
    private static boolean isArtifactOrFragment(String type) {
        return type.equals("artifact") || 
               type.equals("fragment") || 
               type.startsWith("artifact_") || 
               type.startsWith("fragment_");
    }

    /**
     * Requires at least one registered component, one of type "handle" and one with a primary
     * type; unregistered ids are dropped for these checks but still count in the connectivity
     * check.
     */
    public static boolean canFormValidTool(List<class_2960> componentIds) {
        List<ToolComponent> components = getComponents(componentIds);
        if (components.isEmpty()) {
            return false;
        }

        boolean hasHandle = components.stream()
            .anyMatch(comp -> comp.getType().equals("handle"));
        if (!hasHandle) {
            return false;
        }

        boolean hasPrimaryComponent = components.stream()
            .anyMatch(comp -> isPrimaryComponent(comp.getType()));
        if (!hasPrimaryComponent) {
            return false;
        }

        return canAllComponentsConnect(componentIds);
    }
    
    /**
     * Builds a directed graph with an edge from each component to every other listed component
     * whose type appears in one of its sockets' accepts arrays, then walks it from the primary
     * component. The result is true only if every listed id is reached. Example: a blade socket
     * accepting handle, a handle socket accepting pommel, and a pommel give blade→handle→pommel,
     * reaching all three. Repeated ids collapse in the map and set, so a list holding one id twice
     * returns false, and an unregistered id is never reached unless it is the start.
     */
    private static boolean canAllComponentsConnect(List<class_2960> componentIds) {
        // A single id counts as connected without checking that it is registered.
        if (componentIds.size() <= 1) return true;

        Map<class_2960, List<class_2960>> connectionGraph = new HashMap<>();
        
        for (class_2960 componentId : componentIds) {
            connectionGraph.put(componentId, new ArrayList<>());
        }

        for (class_2960 sourceId : componentIds) {
            ToolComponent sourceComponent = getComponent(sourceId);
            if (sourceComponent == null) continue;

            JsonObject properties = sourceComponent.getProperties();
            // A component without sockets has no outgoing edges but can still be reached through
            // another component's socket.
            if (!properties.has("sockets")) continue;

            JsonObject socketsJson = properties.getAsJsonObject("sockets");

            for (Map.Entry<String, JsonElement> entry : socketsJson.entrySet()) {
                String socketName = entry.getKey();
                JsonObject socketData = entry.getValue().getAsJsonObject();

                if (!socketData.has("accepts")) continue;

                JsonArray acceptsArray = socketData.getAsJsonArray("accepts");
                List<String> acceptedTypes = new ArrayList<>();
                for (JsonElement element : acceptsArray) {
                    acceptedTypes.add(element.getAsString());
                }

                for (class_2960 targetId : componentIds) {
                    if (targetId.equals(sourceId)) continue;

                    ToolComponent targetComponent = getComponent(targetId);
                    if (targetComponent == null) continue;

                    if (acceptedTypes.contains(targetComponent.getType())) {
                        connectionGraph.get(sourceId).add(targetId);
                    }
                }
            }
        }

        class_2960 primaryComponent = findPrimaryComponent(componentIds);
        if (primaryComponent == null) return false;

        Set<class_2960> reachable = new HashSet<>();
        findReachableComponents(primaryComponent, connectionGraph, reachable);
        
        return reachable.size() == componentIds.size();
    }
    
    /**
     * Depth-first recursion; the visited check stops cycles, such as two components whose sockets
     * accept each other.
     */
    private static void findReachableComponents(class_2960 current, Map<class_2960, List<class_2960>> graph, Set<class_2960> visited) {
        if (visited.contains(current)) return;
        
        visited.add(current);
        
        List<class_2960> connections = graph.get(current);
        if (connections != null) {
            for (class_2960 connected : connections) {
                findReachableComponents(connected, graph, visited);
            }
        }
    }

    /**
     * Returns the first id in list order whose component has a primary type; otherwise falls back
     * to the first id so the walk still has a start, and returns null only for an empty list.
     */
    private static class_2960 findPrimaryComponent(List<class_2960> componentIds) {
        for (class_2960 id : componentIds) {
            ToolComponent component = getComponent(id);
            if (component != null && isPrimaryComponent(component.getType())) {
                return id;
            }
        }
        return componentIds.isEmpty() ? null : componentIds.get(0);
    }

    /**
     * Any type ending in "_head" counts, as does "blade".
     */
    private static boolean isPrimaryComponent(String type) {
        return type.equals("blade") || 
               type.endsWith("_head") || 
               type.equals("hammer_head") || 
               type.equals("axe_head") || 
               type.equals("pickaxe_head") || 
               type.equals("shovel_head");
    }

    /**
     * Returns null when no id resolves to a registered component. Rarities are rolled before
     * properties so artifact bonuses can be scaled, properties are applied in list order, and
     * combinations and weapon classification run last on the accumulated data. Unregistered ids
     * are skipped for stats but still take part in the combination key.
     */
    public static ToolData buildCompositeTool(List<class_2960> componentIds, Random random) {        
        List<ToolComponent> components = getComponents(componentIds);
        if (components.isEmpty()) {
            return null;
        }

        Map<class_2960, CustomRarity> componentRarities = rollComponentRarities(componentIds, random);

        ToolData toolData = new ToolData();

        toolData.setToolType(determineToolType(components));

        for (ToolComponent component : components) {
            processComponentProperties(component, toolData, componentRarities);
        }

        applySpecialCombinations(componentIds, toolData);

        WeaponTypeClassifier.classifyAndModify(components, toolData);

        return toolData;
    }

    /**
     * Uses a fresh unseeded Random, so building the same ids twice can roll different artifact
     * rarities.
     */
    public static ToolData buildCompositeTool(List<class_2960> componentIds) {
        return buildCompositeTool(componentIds, new Random());
    }
    
    /**
     * Only ArtifactComponent instances get an entry; a repeated id rolls again and keeps its last
     * roll.
     */
    private static Map<class_2960, CustomRarity> rollComponentRarities(List<class_2960> componentIds, Random random) {
        Map<class_2960, CustomRarity> rarities = new HashMap<>();
        
        for (class_2960 componentId : componentIds) {
            ToolComponent component = getComponent(componentId);
            if (component instanceof ArtifactComponent artifactComp) {
                rarities.put(componentId, artifactComp.rollRandomRarity(random));
            }
        }
        
        return rarities;
    }

    private static List<ToolComponent> getComponents(List<class_2960> componentIds) {
        List<ToolComponent> components = new ArrayList<>();
        for (class_2960 id : componentIds) {
            ToolComponent component = getComponent(id);
            if (component != null) {
                components.add(component);
            }
        }
        return components;
    }
    
    /**
     * The first matching component in list order decides; "blade" maps to sword, "axe" or
     * "axe_head" to axe, and the other head types to their own names. A list with none of these,
     * such as a handle and pommel only, defaults to "sword".
     */
    private static String determineToolType(List<ToolComponent> components) {
        for (ToolComponent component : components) {
            String type = component.getType();
            
            if (type.equals("blade")) {
                return "sword";
            } else if (type.equals("axe") || type.equals("axe_head")) {
                return "axe";
            } else if (type.equals("pickaxe_head")) {
                return "pickaxe";
            } else if (type.equals("shovel_head")) {
                return "shovel";
            } else if (type.equals("hammer_head")) {
                return "hammer";
            }
        }
        
        return "sword";
    }

    private static void processComponentProperties(ToolComponent component, ToolData toolData, Map<class_2960, CustomRarity> componentRarities) {
        JsonObject properties = component.getProperties();

        // Base stats are passed to applyBonus as read; durability and mining_level are read as
        // integers, the others as floats.
        if (properties.has("attack_damage")) {
            toolData.applyBonus("attack_damage", properties.get("attack_damage").getAsFloat());
        }

        if (properties.has("attack_speed")) {
            toolData.applyBonus("attack_speed", properties.get("attack_speed").getAsFloat());
        }

        if (properties.has("durability")) {
            toolData.applyBonus("durability", properties.get("durability").getAsInt());
        }

        if (properties.has("mining_level")) {
            toolData.applyBonus("mining_level", properties.get("mining_level").getAsInt());
        }

        if (properties.has("mining_speed")) {
            toolData.applyBonus("mining_speed", properties.get("mining_speed").getAsFloat());
        }

        // The handle's own durability, passed to applyBonus above, is included in what gets
        // scaled, while components listed after the handle are not. Example: if getDurability
        // returns 200 here and the multiplier is 1.5, durability becomes Math.round(300.0f) = 300.
        if (component.getType().equals("handle")) {
            if (properties.has("durability_multiplier")) {
                float multiplier = properties.get("durability_multiplier").getAsFloat();
                // Scale the durability accumulated so far
                int currentDurability = toolData.getDurability();
                toolData.setDurability(Math.round(currentDurability * multiplier));
            }

            if (properties.has("efficiency_multiplier")) {
                float multiplier = properties.get("efficiency_multiplier").getAsFloat();
                toolData.setEfficiency(toolData.getEfficiency() * multiplier);
            }
        }

        // Needs both an artifact or fragment type and an ArtifactComponent instance; the loader
        // creates the latter for exactly those types, so a plain ToolComponent registered
        // elsewhere with such a type skips this block.
        if (isArtifactOrFragment(component.getType()) && component instanceof ArtifactComponent artifactComp) {
            if (properties.has("stat_bonuses")) {
                CustomRarity rarity = componentRarities.get(component.getId());
                JsonObject statBonuses;
                
                // A rolled rarity gives tier-scaled bonuses; without one, the raw values from the
                // properties are used.
                if (rarity != null) {
                    statBonuses = artifactComp.getMultipliedStatBonuses(rarity);
                } else {
                    statBonuses = properties.getAsJsonObject("stat_bonuses");
                }
                
                processStatBonuses(statBonuses, toolData);
            }

            if (properties.has("abilities")) {
                JsonArray abilities = properties.getAsJsonArray("abilities");
                for (JsonElement ability : abilities) {
                    // Each ability becomes an effect named "ability_" plus its string, with value
                    // 1.0.
                    toolData.addEffect("ability_" + ability.getAsString(), 1.0f);
                }
            }
        }
    }

    /**
     * Bonuses become effects rather than base stats: a key "speed" with value 12.0 becomes effect
     * "stat_speed" = 12.0.
     */
    private static void processStatBonuses(JsonObject statBonuses, ToolData toolData) {
        for (Map.Entry<String, JsonElement> entry : statBonuses.entrySet()) {
            String statType = entry.getKey();
            float value = entry.getValue().getAsFloat();

            toolData.addEffect("stat_" + statType, value);
        }
    }
    
    /**
     * Sorting makes the key independent of component order: ids b:x and a:y give "a:y+b:x",
     * matching a combination file that lists them in either order. Repeated ids stay in the key,
     * so their count must match the file as well.
     */
    private static void applySpecialCombinations(List<class_2960> componentIds, ToolData toolData) {
        List<String> idStrings = new ArrayList<>();
        for (class_2960 id : componentIds) {
            idStrings.add(id.toString());
        }
        
        Collections.sort(idStrings);
        String combinationKey = String.join("+", idStrings);

        JsonObject specialCombo = SPECIAL_COMBINATIONS.get(combinationKey);
        if (specialCombo != null) {

            if (specialCombo.has("bonuses")) {
                JsonObject bonuses = specialCombo.getAsJsonObject("bonuses");
                
                for (Map.Entry<String, JsonElement> entry : bonuses.entrySet()) {
                    String property = entry.getKey();
                    
                    // "effects" holds a nested object of effect names to values; every other bonus
                    // key is passed to applyBonus as a stat name and must be numeric.
                    if (property.equals("effects")) {
                        JsonObject effects = entry.getValue().getAsJsonObject();
                        for (Map.Entry<String, JsonElement> effectEntry : effects.entrySet()) {
                            String effect = effectEntry.getKey();
                            float value = effectEntry.getValue().getAsFloat();
                            toolData.addEffect(effect, value);
                        }
                    } else {
                        float value = entry.getValue().getAsFloat();
                        toolData.applyBonus(property, value);
                    }
                }
            }
            
            if (specialCombo.has("name")) {
                toolData.setCustomName(specialCombo.get("name").getAsString());
            }
        }
    }

    /**
     * Writes each stat under a fixed key, effects as a nested compound and ids as a list of
     * strings in the given order; CustomName is written only when set. toolDataFromNbt reads the
     * same keys back, and getComponentsFromNbt reads the Components list.
     */
    public static class_2487 toolDataToNbt(ToolData data, List<class_2960> components) {
        class_2487 nbt = new class_2487();

        nbt.method_10582("ToolType", data.getToolType());
        nbt.method_10548("AttackDamage", data.getAttackDamage());
        nbt.method_10548("AttackSpeed", data.getAttackSpeed());
        nbt.method_10569("Durability", data.getDurability());
        nbt.method_10569("MiningLevel", data.getMiningLevel());
        nbt.method_10548("MiningSpeed", data.getMiningSpeed());
        nbt.method_10548("Efficiency", data.getEfficiency());

        class_2487 effectsNbt = new class_2487();
        Map<String, Float> effects = data.getEffects();
        for (Map.Entry<String, Float> entry : effects.entrySet()) {
            effectsNbt.method_10548(entry.getKey(), entry.getValue());
        }
        nbt.method_10566("Effects", effectsNbt);

        class_2499 componentsNbt = new class_2499();
        for (class_2960 id : components) {
            componentsNbt.add(class_2519.method_23256(id.toString()));
        }
        nbt.method_10566("Components", componentsNbt);

        if (data.hasCustomName()) {
            nbt.method_10582("CustomName", data.getCustomName());
        }

        return nbt;
    }

    /**
     * Each key is read only if present, so missing keys leave the ToolData defaults in place; the
     * Components list is not read here.
     */
    public static ToolData toolDataFromNbt(class_2487 nbt) {
        ToolData data = new ToolData();

        if (nbt.method_10545("ToolType")) {
            data.setToolType(nbt.method_10558("ToolType"));
        }

        if (nbt.method_10545("AttackDamage")) {
            data.setAttackDamage(nbt.method_10583("AttackDamage"));
        }

        if (nbt.method_10545("AttackSpeed")) {
            data.setAttackSpeed(nbt.method_10583("AttackSpeed"));
        }

        if (nbt.method_10545("Durability")) {
            data.setDurability(nbt.method_10550("Durability"));
        }

        if (nbt.method_10545("MiningLevel")) {
            data.setMiningLevel(nbt.method_10550("MiningLevel"));
        }

        if (nbt.method_10545("MiningSpeed")) {
            data.setMiningSpeed(nbt.method_10583("MiningSpeed"));
        }

        if (nbt.method_10545("Efficiency")) {
            data.setEfficiency(nbt.method_10583("Efficiency"));
        }

        if (nbt.method_10545("Effects")) {
            class_2487 effectsNbt = nbt.method_10562("Effects");
            for (String key : effectsNbt.method_10541()) {
                data.addEffect(key, effectsNbt.method_10583(key));
            }
        }

        if (nbt.method_10545("CustomName")) {
            data.setCustomName(nbt.method_10558("CustomName"));
        }

        return data;
    }

    /**
     * Returns an empty list when the Components key is absent.
     */
    public static List<class_2960> getComponentsFromNbt(class_2487 nbt) {
        List<class_2960> components = new ArrayList<>();

        if (nbt.method_10545("Components")) {
            class_2499 componentsNbt = nbt.method_10554("Components", 8);
            for (int i = 0; i < componentsNbt.size(); i++) {
                String id = componentsNbt.method_10608(i);
                components.add(new class_2960(id));
            }
        }

        return components;
    }

    /**
     * Each reload rebuilds all four shared maps from data files.
     */
    private static class ToolComponentLoader implements SimpleSynchronousResourceReloadListener {
        private static final class_2960 IDENTIFIER = new class_2960("apcraft", "tool_components");

        @Override
        public class_2960 getFabricId() {
            return IDENTIFIER;
        }

        /**
         * Clearing first drops every earlier registration, including any made outside the loader;
         * neither the matrix nor the combination step reads the component registry.
         */
        @Override
        public void method_14491(class_3300 manager) {
            COMPONENTS.clear();
            COMPONENT_TYPES.clear();
            COMPATIBILITY_MATRIX.clear();
            SPECIAL_COMBINATIONS.clear();

            loadComponentDefinitions(manager);

            loadCompatibilityMatrix(manager);
            
            loadSpecialCombinations(manager);

            LOGGER.info("Loaded {} tool components", COMPONENTS.size());
        }

        /**
         * Loads each .json resource under tool_components; a failure in one file is logged and
         * skipped so the others still load.
         */
        private void loadComponentDefinitions(class_3300 manager) {
            Map<class_2960, class_3298> resources = manager.method_14488(
                "tool_components", path -> path.method_12832().endsWith(".json"));

            for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
                class_2960 resourceId = entry.getKey();
                class_3298 resource = entry.getValue();

                try (InputStream stream = resource.method_14482();
                     Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {

                    JsonObject json = GSON.fromJson(reader, JsonObject.class);

                    // Skip compatibility matrix file
                    if (resourceId.method_12832().endsWith("compatibility_matrix.json")) {
                        continue;
                    }

                    // Without an "id" field the id is the file name minus its extension:
                    // tool_components/blades/iron_blade.json gives "iron_blade", paired with the
                    // resource's namespace below.
                    String id = json.has("id") ? json.get("id").getAsString() :
                            resourceId.method_12832().substring(resourceId.method_12832().lastIndexOf('/') + 1,
                                    resourceId.method_12832().lastIndexOf('.'));

                    // A missing type becomes "unknown", which still loads but can never serve as a
                    // handle or a primary component.
                    String type = json.has("type") ? json.get("type").getAsString() : "unknown";

                    JsonObject properties = json.has("properties") ?
                            json.getAsJsonObject("properties") : new JsonObject();

                    // Create the component
                    class_2960 componentId = new class_2960(resourceId.method_12836(), id);
                    ToolComponent component = createComponentOfCorrectType(componentId, type, properties);

                    // Register the component
                    registerComponent(component);

                } catch (Exception e) {
                    LOGGER.error("Error loading tool component from {}: {}", resourceId, e.getMessage());
                }
            }
        }
        
        /**
         * Artifact and fragment types get ArtifactComponent so the instanceof checks in
         * rollComponentRarities and processComponentProperties apply to them.
         */
        private static ToolComponent createComponentOfCorrectType(class_2960 id, String type, JsonObject properties) {
            if (isArtifactOrFragment(type)) {
                return new ArtifactComponent(id, type, properties);
            }
            
            return new ToolComponent(id, type, properties);
        }

        /**
         * Reads one fixed file in the apcraft namespace; if it is absent, only the fallback rules
         * in areComponentsCompatible apply. Each top-level key names a type whose object maps
         * other type names to booleans, and on an exception the types stored before it stay in the
         * matrix.
         */
        private void loadCompatibilityMatrix(class_3300 manager) {
            class_2960 matrixId = new class_2960("apcraft", "tool_components/compatibility_matrix.json");
            Optional<class_3298> resource = manager.method_14486(matrixId);

            if (resource.isPresent()) {
                try (InputStream stream = resource.get().method_14482();
                     Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {

                    JsonObject json = GSON.fromJson(reader, JsonObject.class);

                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        String type = entry.getKey();
                        JsonObject compatData = entry.getValue().getAsJsonObject();

                        Map<String, Boolean> typeCompat = new HashMap<>();
                        for (Map.Entry<String, JsonElement> compatEntry : compatData.entrySet()) {
                            String otherType = compatEntry.getKey();
                            boolean isCompatible = compatEntry.getValue().getAsBoolean();
                            typeCompat.put(otherType, isCompatible);
                        }

                        COMPATIBILITY_MATRIX.put(type, typeCompat);
                    }

                    LOGGER.info("Loaded compatibility matrix with {} component types", COMPATIBILITY_MATRIX.size());

                } catch (Exception e) {
                    LOGGER.error("Error loading compatibility matrix: {}", e.getMessage());
                }
            }
        }
        
        /**
         * Only files with a "components" array register, keyed as in applySpecialCombinations; a
         * later file with the same sorted ids replaces an earlier one, and the whole JSON is
         * stored so its bonuses and name are read at build time.
         */
        private void loadSpecialCombinations(class_3300 manager) {
            Map<class_2960, class_3298> resources = manager.method_14488(
                "tool_combinations", path -> path.method_12832().endsWith(".json"));

            for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
                class_2960 resourceId = entry.getKey();
                class_3298 resource = entry.getValue();

                try (InputStream stream = resource.method_14482();
                     Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {

                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    
                    if (json.has("components")) {
                        JsonArray componentsArray = json.getAsJsonArray("components");
                        List<String> componentIds = new ArrayList<>();
                        
                        for (JsonElement element : componentsArray) {
                            componentIds.add(element.getAsString());
                        }
                        
                        Collections.sort(componentIds);
                        String combinationKey = String.join("+", componentIds);
                        
                        SPECIAL_COMBINATIONS.put(combinationKey, json);
                        LOGGER.info("Loaded special combination: {}", combinationKey);
                    }

                } catch (Exception e) {
                    LOGGER.error("Error loading special combination from {}: {}", resourceId, e.getMessage());
                }
            }
        }
    }
}
