// Stand-in for Minecraft's SimpleRegistry (intermediary class_2370), with DefaultedRegistry's default id folded in.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike vanilla, entries get no raw numeric ids or holders. The registry is also never frozen, so
 * additions are accepted at any time.
 */
public class class_2370<T> extends class_2378<T> {
    private static final Logger LOGGER = LogManager.getLogger("Registry");

    private final class_5321<? extends class_2378<T>> key;
    @Nullable
    private final class_2960 defaultId;
    private final Map<class_2960, T> idToEntry = new LinkedHashMap<>();
    private final Map<T, class_2960> entryToId = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, @Nullable class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override
    synchronized void add(class_2960 id, T entry) {
        if (id == null || entry == null) throw new NullPointerException("Registry " + this + ": null id or entry");
        T previous = idToEntry.get(id);
        if (previous != null) {
            // Vanilla logs this outside development and lets the new entry replace the old one.
            LOGGER.error("Adding duplicate key '{}' to registry {}", id, this);
            entryToId.remove(previous);
        }
        class_2960 previousId = entryToId.get(entry);
        if (previousId != null && !previousId.equals(id)) {
            LOGGER.error("Adding duplicate value '{}' to registry {}", entry, this);
        }
        idToEntry.put(id, entry);
        entryToId.put(entry, id);
    }

    @Override
    @Nullable
    public synchronized class_2960 method_10221(T entry) {
        class_2960 id = entryToId.get(entry);
        return id == null ? defaultId : id;
    }

    @Override
    @Nullable
    public synchronized T method_10223(@Nullable class_2960 id) {
        T entry = id == null ? null : idToEntry.get(id);
        if (entry == null && defaultId != null) return idToEntry.get(defaultId);
        return entry;
    }

    @Override
    public synchronized Optional<T> method_17966(@Nullable class_2960 id) {
        return Optional.ofNullable(id == null ? null : idToEntry.get(id));
    }

    @Override
    public synchronized boolean method_10250(class_2960 id) {
        return idToEntry.containsKey(id);
    }

    @Override
    public synchronized Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(idToEntry.keySet()));
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return java.util.List.copyOf(idToEntry.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
