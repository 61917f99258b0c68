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
    /**
     * Never read or cleared here, unlike in Minecraft.
     */
    private boolean dirty;

    // writeNbt
    public abstract class_2487 method_75(class_2487 nbt);

    // markDirty
    public void method_80() {
        this.dirty = true;
    }

}
