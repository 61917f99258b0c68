// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324).
package net.minecraft;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Holds an attribute's base value and modifiers, grouped by operation and indexed by id, and
 * caches the computed value until a change marks it dirty and runs the optional callback.
 * Additions go onto the base, multiply-base adds that sum times each amount, multiply-total scales
 * the running total, and the attribute clamps it: base 10 with amounts 2, 0.5, 0.1 gives (12 + 6)
 * × 1.1 = 19.8.
 */
public class class_1324 {
    private final class_1320 type;
    private final Map<class_1322.class_1323, Set<class_1322>> operationToModifiers = new EnumMap<>(class_1322.class_1323.class);
    private final Map<UUID, class_1322> idToModifiers = new LinkedHashMap<>();
    private final Set<class_1322> persistentModifiers = new HashSet<>();
    private final Consumer<class_1324> updateCallback;
    private double baseValue;
    private boolean dirty = true;
    private double value;

    public class_1324(class_1320 type, Consumer<class_1324> updateCallback) {
        this.type = type;
        this.updateCallback = updateCallback;
        this.baseValue = type.method_6169();
        for (class_1322.class_1323 operation : class_1322.class_1323.values()) {
            operationToModifiers.put(operation, new LinkedHashSet<>());
        }
    }

    // getAttribute
    public class_1320 method_6198() {
        return type;
    }

    // getBaseValue
    public double method_6201() {
        return baseValue;
    }

    // setBaseValue
    public void method_6192(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            onUpdate();
        }
    }

    // getModifier
    public class_1322 method_6199(UUID uuid) {
        return idToModifiers.get(uuid);
    }

    private void addModifier(class_1322 modifier) {
        class_1322 existing = idToModifiers.putIfAbsent(modifier.method_6189(), modifier);
        if (existing != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        operationToModifiers.get(modifier.method_6182()).add(modifier);
        onUpdate();
    }

    // addTemporaryModifier
    public void method_26835(class_1322 modifier) {
        addModifier(modifier);
    }

    // addPersistentModifier
    public void method_26837(class_1322 modifier) {
        addModifier(modifier);
        persistentModifiers.add(modifier);
    }

    // removeModifier
    public void method_6202(class_1322 modifier) {
        operationToModifiers.get(modifier.method_6182()).remove(modifier);
        idToModifiers.remove(modifier.method_6189());
        persistentModifiers.remove(modifier);
        onUpdate();
    }

    // removeModifier
    public void method_6200(UUID uuid) {
        class_1322 modifier = method_6199(uuid);
        if (modifier != null) {
            method_6202(modifier);
        }
    }

    // setFrom: this instance takes the other's base value and modifiers
    public void method_26831(class_1324 other) {
        this.baseValue = other.baseValue;
        idToModifiers.clear();
        idToModifiers.putAll(other.idToModifiers);
        persistentModifiers.clear();
        persistentModifiers.addAll(other.persistentModifiers);
        operationToModifiers.forEach((operation, modifiers) -> {
            modifiers.clear();
            modifiers.addAll(other.operationToModifiers.get(operation));
        });
        onUpdate();
    }

    // getValue
    public double method_6194() {
        if (dirty) {
            value = computeValue();
            dirty = false;
        }
        return value;
    }

    private void onUpdate() {
        dirty = true;
        if (updateCallback != null) {
            updateCallback.accept(this);
        }
    }

    private double computeValue() {
        double base = baseValue;
        for (class_1322 modifier : operationToModifiers.get(class_1322.class_1323.field_6328)) {
            base += modifier.method_6186();
        }
        double total = base;
        for (class_1322 modifier : operationToModifiers.get(class_1322.class_1323.field_6330)) {
            total += base * modifier.method_6186();
        }
        for (class_1322 modifier : operationToModifiers.get(class_1322.class_1323.field_6331)) {
            total *= 1.0 + modifier.method_6186();
        }
        return type.method_6165(total);
    }
}
