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

    @Nullable
    private <T extends class_18> T readFromFile(Function<class_2487, T> readFunction, String id) {
        if (directory == null) return null;
        File file = new File(directory, id + ".dat");
        if (!file.exists()) return null;
        try (InputStream in = Files.newInputStream(file.toPath());
             DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
            // The compound is used exactly as stored; Minecraft first updates it through its
            // DataFixer from the file's DataVersion to the current one.
            return readFunction.apply(class_2507.method_10627(data).method_10562("data"));
        } catch (Exception e) {
            LogManager.getLogger("PersistentStateManager").error("Error loading saved data: {}", id, e);
            return null;
        }
    }

}
