// Stand-in for Minecraft's StateManager (intermediary class_2689).
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S> {
    private final O owner;
    private final ImmutableMap<String, class_2769<?>> properties;
    private final ImmutableList<S> states;

    private class_2689(O owner, Map<String, class_2769<?>> properties, class_2691<O, S> factory) {
        this.owner = owner;
        // Keeps add order; Minecraft sorts properties by name, which can reorder the state list
        // but not its first state.
        this.properties = ImmutableMap.copyOf(properties);
        // Every combination of property values becomes one state; all of them share one lookup
        // table so that with() returns the canonical instance.
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : this.properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        ImmutableList.Builder<S> list = ImmutableList.builder();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            ImmutableMap<class_2769<?>, Comparable<?>> entries = ImmutableMap.copyOf(combo);
            S state = factory.create(owner, entries, table);
            table.put(entries, state);
            list.add(state);
        }
        this.states = list.build();
    }

    // getDefaultState: the first combination (each property at its first value)
    public S method_11664() {
        return states.get(0);
    }

    // StateManager.Factory: builds one state from its owner, its property values and the shared table
    public interface class_2691<O, S> {
        S create(O owner, ImmutableMap<class_2769<?>, Comparable<?>> entries, Map<Map<class_2769<?>, Comparable<?>>, S> table);
    }

    // StateManager.Builder
    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        // add
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                // Only duplicates are rejected here; Minecraft also rejects names or value names
                // outside [a-z0-9_] and properties with under two values.
                if (this.properties.containsKey(property.method_11899())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.method_11899());
                }
                this.properties.put(property.method_11899(), property);
            }
            return this;
        }

        // build
        public class_2689<O, S> method_11668(class_2691<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
