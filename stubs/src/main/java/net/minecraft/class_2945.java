// Stand-in for Minecraft's DataTracker (intermediary class_2945): the values an entity keeps by TrackedData key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<? extends class_1297>, Integer> TRACKED_ENTITIES = new HashMap<>();
    private final class_1297 trackedEntity;
    private final Map<Integer, Object> entries = new HashMap<>();

    public class_2945(class_1297 trackedEntity) {
        this.trackedEntity = trackedEntity;
    }

    // registerData: ids run on from the last one its class, or its nearest superclass, registered
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> dataHandler) {
        int id = 0;
        for (Class<?> type = entityClass; type != null; type = type.getSuperclass()) {
            if (TRACKED_ENTITIES.containsKey(type)) {
                id = TRACKED_ENTITIES.get(type) + 1;
                break;
            }
        }
        TRACKED_ENTITIES.put(entityClass, id);
        return new class_2940<>(id, dataHandler);
    }

    // startTracking
    public <T> void method_12784(class_2940<T> key, T initialValue) {
        entries.put(key.method_12713(), initialValue);
    }

    // get
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) entries.get(data.method_12713());
    }

    // set
    public <T> void method_12778(class_2940<T> key, T value) {
        entries.put(key.method_12713(), value);
    }
}
