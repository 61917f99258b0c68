// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID uuid;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(String name, double value, class_1323 operation) {
        this(UUID.randomUUID(), name, value, operation);
    }

    public class_1322(UUID uuid, String name, double value, class_1323 operation) {
        this.uuid = uuid;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    // getId
    public UUID method_6189() {
        return uuid;
    }

    // getOperation
    public class_1323 method_6182() {
        return operation;
    }

    // getValue
    public double method_6186() {
        return value;
    }

    // Modifiers are the same modifier when their ids match.
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_1322 other && uuid.equals(other.uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + value + ", operation=" + operation + ", name='" + name + "', id=" + uuid + "}";
    }

    // EntityAttributeModifier.Operation
    public enum class_1323 {
        field_6328, // ADDITION: added to the base value
        field_6330, // MULTIPLY_BASE: base value (after additions) times the amount, added
        field_6331  // MULTIPLY_TOTAL: the running total times (1 + amount)
    }
}
