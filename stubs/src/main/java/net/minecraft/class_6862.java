// Stand-in for Minecraft's TagKey (intermediary class_6862).
package net.minecraft;

import java.util.Objects;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Makes a new key on each call, whereas Minecraft interns keys, so equal keys here need
        // equals, not ==.
        return new class_6862<>(Objects.requireNonNull(registry), Objects.requireNonNull(id));
    }

    // registry()
    public class_5321<? extends class_2378<T>> comp_326() {
        return registry;
    }

    // id()
    public class_2960 comp_327() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_6862<?> other)) return false;
        return registry.equals(other.registry) && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
