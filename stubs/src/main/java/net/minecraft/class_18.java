// Stand-in for Minecraft's PersistentState (intermediary class_18).
package net.minecraft;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import org.apache.logging.log4j.LogManager;

public abstract class class_18 {
    private boolean dirty;

    // writeNbt
    public abstract class_2487 method_75(class_2487 nbt);

    // markDirty
    public void method_80() {
        this.dirty = true;
    }

    // isDirty
    public boolean method_79() {
        return dirty;
    }

    // save: writes {data: writeNbt(...)} as gzip-compressed NBT when dirty, then clears the flag.
    public void method_17919(File file) {
        if (!dirty) return;
        class_2487 root = new class_2487();
        root.method_10566("data", method_75(new class_2487()));
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) Files.createDirectories(parent.toPath());
            try (OutputStream out = Files.newOutputStream(file.toPath());
                 DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
                class_2507.method_10628(root, data);
            }
        } catch (IOException e) {
            LogManager.getLogger("PersistentState").error("Could not save data {}", this, e);
        }
        dirty = false;
    }
}
