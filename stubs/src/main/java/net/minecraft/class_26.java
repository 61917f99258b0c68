// Stand-in for Minecraft's PersistentStateManager (intermediary class_26).
package net.minecraft;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import org.apache.logging.log4j.LogManager;
import org.jetbrains.annotations.Nullable;

// States live in memory by id; with a directory, each loads from and saves to <directory>/<id>.dat.
public class class_26 {
    private final Map<String, class_18> loadedStates = new LinkedHashMap<>();
    @Nullable
    private final File directory;

    public class_26(@Nullable File directory) {
        this.directory = directory;
    }

    // getOrCreate
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loadedStates.get(id);
        if (state == null) {
            state = readFromFile(readFunction, id);
            if (state == null) {
                state = supplier.get();
            }
            loadedStates.put(id, state);
        }
        return (T) state;
    }

    @Nullable
    private <T extends class_18> T readFromFile(Function<class_2487, T> readFunction, String id) {
        if (directory == null) return null;
        File file = new File(directory, id + ".dat");
        if (!file.exists()) return null;
        try (InputStream in = Files.newInputStream(file.toPath());
             DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
            return readFunction.apply(class_2507.method_10627(data).method_10562("data"));
        } catch (Exception e) {
            LogManager.getLogger("PersistentStateManager").error("Error loading saved data: {}", id, e);
            return null;
        }
    }

    // save: writes every dirty state to its file.
    public void method_125() {
        if (directory == null) return;
        for (Map.Entry<String, class_18> e : loadedStates.entrySet()) {
            e.getValue().method_17919(new File(directory, e.getKey() + ".dat"));
        }
    }
}
