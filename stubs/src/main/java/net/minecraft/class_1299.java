// Stand-in for Minecraft's EntityType (intermediary class_1299).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_1299<T extends class_1297> {
    private static final Map<String, class_1299<?>> BY_ID = new LinkedHashMap<>();

    // The living entities' default attribute base values (vanilla's DefaultAttributeRegistry).
    private static Map<class_1320, Double> living(double maxHealth, double speed, double attackDamage, double armor) {
        Map<class_1320, Double> map = new LinkedHashMap<>();
        map.put(class_5134.field_23716, maxHealth);
        map.put(class_5134.field_23718, 0.0);
        map.put(class_5134.field_23719, speed);
        map.put(class_5134.field_23724, armor);
        map.put(class_5134.field_23725, 0.0);
        if (attackDamage >= 0) {
            map.put(class_5134.field_23721, attackDamage);
        }
        return map;
    }

    // ITEM
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, 0.25F, 0.25F, null);
    // FALLING_BLOCK
    public static final class_1299<class_1540> field_6089 = register("falling_block", class_1540::new, 0.98F, 0.98F, null);
    // LIGHTNING_BOLT
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, 0.0F, 0.0F, null);
    // PLAYER: players are made by the server, not by the type
    public static final class_1299<class_1657> field_6097 = register("player", null, 0.6F, 1.8F, players());
    // ZOMBIE
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, 0.6F, 1.95F, living(20, 0.23, 3, 2));
    // IRON_GOLEM
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, 1.4F, 2.7F, golem());
    // POLAR_BEAR
    public static final class_1299<class_1456> field_6042 = register("polar_bear", class_1456::new, 1.4F, 1.4F, living(30, 0.25, 6, 0));
    // WOLF
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1493::new, 0.6F, 0.85F, living(8, 0.3, 2, 0));
    // ENDERMAN
    public static final class_1299<class_1560> field_6091 = register("enderman", class_1560::new, 0.6F, 2.9F, living(40, 0.3, 7, 0));
    // ZOMBIFIED_PIGLIN
    public static final class_1299<class_1590> field_6050 = register("zombified_piglin", class_1590::new, 0.6F, 1.95F, living(20, 0.23, 5, 2));
    // PIGLIN
    public static final class_1299<class_4836> field_22281 = register("piglin", class_4836::new, 0.6F, 1.95F, living(16, 0.35, 5, 0));
    // PIGLIN_BRUTE
    public static final class_1299<class_5419> field_25751 = register("piglin_brute", class_5419::new, 0.6F, 1.95F, living(50, 0.35, 7, 0));

    private static Map<class_1320, Double> players() {
        Map<class_1320, Double> map = living(20, 0.1, 1, 0);
        map.put(class_5134.field_23723, 4.0);
        return map;
    }

    private static Map<class_1320, Double> golem() {
        Map<class_1320, Double> map = living(100, 0.25, 15, 0);
        map.put(class_5134.field_23718, 1.0);
        return map;
    }

    // EntityType.EntityFactory
    interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    private final String id;
    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private final Map<class_1320, Double> defaultAttributes;

    /**
     * Takes only an id, factory, size and default attributes, whereas Minecraft's EntityType also
     * carries a spawn group, tracking range and flags such as fire immunity.
     */
    private class_1299(String id, class_4049<T> factory, float width, float height, Map<class_1320, Double> defaultAttributes) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.defaultAttributes = defaultAttributes == null ? Collections.emptyMap() : Collections.unmodifiableMap(defaultAttributes);
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_4049<T> factory, float width, float height,
                                                               Map<class_1320, Double> attributes) {
        class_1299<T> type = new class_1299<>("minecraft:" + path, factory, width, height, attributes);
        BY_ID.put(type.id, type);
        return type;
    }

    // get: the type registered under an id such as "minecraft:zombie" or "zombie"; empty for an unknown id
    public static Optional<class_1299<?>> method_5898(String id) {
        // Looks only in this stub's own map, so just the types declared above are found; Minecraft
        // looks the id up in its entity type registry.
        if (id == null) {
            return Optional.empty();
        }
        String full = id.indexOf(':') < 0 ? "minecraft:" + id : id;
        return Optional.ofNullable(BY_ID.get(full));
    }

    // create: a new entity of this type in the world (not yet added to it); null for types made elsewhere
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    // spawn: creates the entity at the block's bottom centre, names it, adds it to the world and returns it
    public T method_5899(class_3218 world, class_2487 itemNbt, class_2561 name, class_1657 player, class_2338 pos,
                         class_3730 spawnReason, boolean alignPosition, boolean invertY) {
        // The itemNbt, player, spawnReason, alignPosition and invertY arguments are ignored here,
        // while Minecraft applies the item's entity data, shifts the height when aligning and
        // initializes mobs before adding them.
        T entity = method_5883(world);
        if (entity == null) {
            return null;
        }
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        if (name != null) {
            entity.method_5665(name);
        }
        world.method_8649(entity);
        return entity;
    }

    // getTranslationKey
    public String method_5882() {
        return "entity." + id.replace(':', '.');
    }

    // getName
    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    // getWidth
    public float method_17685() {
        return width;
    }

    // getHeight
    public float method_17686() {
        return height;
    }

    // The attribute base values a living entity of this type starts with.
    Map<class_1320, Double> defaultAttributes() {
        return defaultAttributes;
    }

    @Override
    public String toString() {
        return id;
    }
}
