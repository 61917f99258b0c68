/*
 * Turns an assembled tool into a weapon type defined in data. init registers a loader that reads
 * apcraft's weapon_types.json into the static WEAPON_TYPES map, clearing and refilling it on each
 * resource reload. classifyAndModify first derives a base type from the first recognised component
 * type, then tests each loaded definition's requirements against the components; when a definition
 * matches and its id differs from the base type, that id becomes the tool type and the
 * definition's modifiers are applied to the ToolData. Until the first reload fills the map, every
 * tool keeps its base type.
 */
package net.renlavik.apcraft.comptools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WeaponTypeClassifier {
    private static final Logger LOGGER = LogManager.getLogger("apcraft");
    private static final Gson GSON = new Gson();
    
    /**
     * Keyed by definition id; a later entry with the same id replaces the earlier one, and HashMap
     * iteration order does not follow file order.
     */
    private static final Map<String, WeaponTypeDefinition> WEAPON_TYPES = new HashMap<>();
    
    /**
     * Registers the loader with ResourceManagerHelper for class_3264.field_14188; the map stays
     * empty until that loader first runs.
     */
    public static void init() {
        ResourceManagerHelper.get(class_3264.field_14188)
            .registerReloadListener(new WeaponTypeLoader());
        LOGGER.info("Initialized Weapon Type Classifier");
    }
    
    /**
     * For components [handle, blade] and a loaded "katana" definition that matches, the type
     * becomes "katana" and its modifiers apply; with no match it stays "sword" and toolData is
     * otherwise untouched.
     */
    public static void classifyAndModify(List<ToolComponent> components, ToolData toolData) {
        String baseType = determineBaseType(components);
        toolData.setToolType(baseType);
        
        String weaponType = classifyWeaponType(components);
        
        // A matching definition whose id equals the base type, such as one named "sword", leaves
        // the type unchanged and its modifiers are skipped.
        if (!weaponType.equals(baseType)) {
            toolData.setToolType(weaponType);
            applyTypeModifiers(weaponType, toolData);
        }
    }
    
    /**
     * The first component in list order with a known type wins, so [handle, axe_head, blade] gives
     * "axe"; an empty list or only unknown types gives "sword".
     */
    private static String determineBaseType(List<ToolComponent> components) {
        for (ToolComponent component : components) {
            String type = component.getType();
            if (type.equals("blade")) return "sword";
            if (type.equals("axe_head")) return "axe";
            if (type.equals("pickaxe_head")) return "pickaxe";
            if (type.equals("shovel_head")) return "shovel";
            if (type.equals("hammer_head")) return "hammer";
        }
        
        return "sword";
    }
    
    private static String classifyWeaponType(List<ToolComponent> components) {
        String baseType = determineBaseType(components);
        
        // The first matching definition in map iteration order is returned, so when several match,
        // which one wins is not set by the order in the file; a definition with empty requirements
        // matches every tool.
        for (WeaponTypeDefinition definition : WEAPON_TYPES.values()) {
            if (definition.matches(components)) {
                return definition.getId();
            }
        }
        
        return baseType;
    }
    
    private static void applyTypeModifiers(String weaponType, ToolData toolData) {
        WeaponTypeDefinition definition = WEAPON_TYPES.get(weaponType);
        if (definition != null) {
            definition.applyModifiers(toolData);
        }
    }
    
    /**
     * Requirements map a component type to an object of property keys and the primitive values
     * that component must carry; properties hold the stat changes applied on a match.
     */
    static class WeaponTypeDefinition {
        private final String id;
        private final JsonObject requirements;
        private final JsonObject properties;
        
        public WeaponTypeDefinition(String id, JsonObject requirements, JsonObject properties) {
            this.id = id;
            this.requirements = requirements;
            this.properties = properties;
        }
        
        public String getId() {
            return id;
        }
        
        /**
         * Every listed type needs at least one component of that type that satisfies all of its
         * key/value pairs: {"blade": {"material": "iron"}, "handle": {}} needs an iron blade plus
         * any handle. A requirement value that is not an object makes getAsJsonObject throw.
         */
        public boolean matches(List<ToolComponent> components) {
            for (Map.Entry<String, JsonElement> entry : requirements.entrySet()) {
                String type = entry.getKey();
                JsonObject typeReq = entry.getValue().getAsJsonObject();
                
                List<ToolComponent> matchingComponents = getComponentsByType(components, type);
                if (matchingComponents.isEmpty()) {
                    return false;
                }
                
                boolean anyMatch = false;
                for (ToolComponent component : matchingComponents) {
                    if (matchesRequirements(component, typeReq)) {
                        anyMatch = true;
                        break;
                    }
                }
                
                if (!anyMatch) return false;
            }
            
            return true;
        }
        
        /**
         * Additive stats go through applyBonus, so they add to whatever the tool already has
         * rather than replacing it.
         */
        public void applyModifiers(ToolData toolData) {
            if (properties.has("attack_damage")) {
                toolData.applyBonus("attack_damage", properties.get("attack_damage").getAsFloat());
            }
            
            if (properties.has("attack_speed")) {
                toolData.applyBonus("attack_speed", properties.get("attack_speed").getAsFloat());
            }
            
            // The multiplier scales the current durability and rounds to nearest: 250 × 1.5 gives
            // 375, and 251 × 0.5 = 125.5 rounds to 126.
            if (properties.has("durability_multiplier")) {
                float multiplier = properties.get("durability_multiplier").getAsFloat();
                int currentDurability = toolData.getDurability();
                toolData.setDurability(Math.round(currentDurability * multiplier));
            }
            
            // Each listed ability adds 1.0 to the effect of that name, so naming an ability twice
            // gives 2.0.
            if (properties.has("special_abilities")) {
                JsonArray abilities = properties.getAsJsonArray("special_abilities");
                for (JsonElement ability : abilities) {
                    toolData.addEffect(ability.getAsString(), 1.0f);
                }
            }
            
            // Effect values are summed into any existing total rather than overwriting it.
            if (properties.has("effects")) {
                JsonObject effects = properties.getAsJsonObject("effects");
                for (Map.Entry<String, JsonElement> entry : effects.entrySet()) {
                    String effect = entry.getKey();
                    float value = entry.getValue().getAsFloat();
                    toolData.addEffect(effect, value);
                }
            }
        }
        
        /**
         * Each required key must exist on the component and hold a primitive of the same kind with
         * an equal value; an object or array on either side fails the match, as does a kind
         * mismatch such as "3" against 3.
         */
        private boolean matchesRequirements(ToolComponent component, JsonObject requirements) {
            JsonObject props = component.getProperties();
            
            for (Map.Entry<String, JsonElement> entry : requirements.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                
                if (!props.has(key)) {
                    return false;
                }
    
                JsonElement compValue = props.get(key);
                
                if (value.isJsonPrimitive() && compValue.isJsonPrimitive()) {
                    if (value.getAsJsonPrimitive().isString() && compValue.getAsJsonPrimitive().isString()) {
                        if (!value.getAsString().equals(compValue.getAsString())) {
                            return false;
                        }
                    } else if (value.getAsJsonPrimitive().isNumber() && compValue.getAsJsonPrimitive().isNumber()) {
                        // Numbers are compared as floats, so 3 and 3.0 match, and values that
                        // differ only beyond float precision also count as equal.
                        if (value.getAsFloat() != compValue.getAsFloat()) {
                            return false;
                        }
                    } else if (value.getAsJsonPrimitive().isBoolean() && compValue.getAsJsonPrimitive().isBoolean()) {
                        if (value.getAsBoolean() != compValue.getAsBoolean()) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            
            return true;
        }
        
        private List<ToolComponent> getComponentsByType(List<ToolComponent> components, String type) {
            List<ToolComponent> result = new ArrayList<>();
            
            for (ToolComponent component : components) {
                if (component.getType().equals(type)) {
                    result.add(component);
                }
            }
            
            return result;
        }
    }
    
    /**
     * Fills WEAPON_TYPES from data each time resources are reloaded through the registered
     * listener.
     */
    private static class WeaponTypeLoader implements SimpleSynchronousResourceReloadListener {
        private static final class_2960 IDENTIFIER = new class_2960("apcraft", "weapon_types");
        
        @Override
        public class_2960 getFabricId() {
            return IDENTIFIER;
        }
        
        @Override
        public void method_14491(class_3300 manager) {
            // Clearing first drops definitions removed from the file; if the file is absent or
            // loading fails partway, the map stays empty or keeps only the entries put before the
            // failure.
            WEAPON_TYPES.clear();
            
            class_2960 typesId = new class_2960("apcraft", "weapon_types.json");
            Optional<class_3298> resource = manager.method_14486(typesId);
            
            if (resource.isPresent()) {
                try (InputStream stream = resource.get().method_14482();
                     Reader reader = new InputStreamReader(stream)) {
                    
                    // An empty file makes Gson return null, and the resulting NullPointerException
                    // on json.has is caught below like any parse error.
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    
                    if (json.has("weapon_types")) {
                        JsonArray types = json.getAsJsonArray("weapon_types");
                        
                        for (JsonElement element : types) {
                            JsonObject typeObj = element.getAsJsonObject();
                            // An entry without "id", or one that is not an object, throws and
                            // stops the loop, leaving the types loaded before it in place.
                            String id = typeObj.get("id").getAsString();
                            JsonObject requirements = typeObj.has("requirements") ?
                                    typeObj.getAsJsonObject("requirements") : new JsonObject();
                            JsonObject properties = typeObj.has("properties") ? 
                                    typeObj.getAsJsonObject("properties") : new JsonObject();
                            
                            WeaponTypeDefinition definition = new WeaponTypeDefinition(id, requirements, properties);
                            WEAPON_TYPES.put(id, definition);
                            
                            LOGGER.info("Loaded weapon type: {}", id);
                        }
                    }
                } catch (Exception e) {
                    // Only the exception message is logged, without its stack trace.
                    LOGGER.error("Error loading weapon types: {}", e.getMessage());
                }
            }
            
            // The count reflects whatever survived, so a partial load still reports its size here.
            LOGGER.info("Loaded {} weapon types", WEAPON_TYPES.size());
        }
    }
}
