// Stand-in for Minecraft's Resource (intermediary class_3298).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    private final String packName;
    private final class_7367<InputStream> inputSupplier;

    public class_3298(String packName, class_7367<InputStream> inputSupplier) {
        this.packName = packName;
        this.inputSupplier = inputSupplier;
    }

    // getInputStream: a new stream over the file each call.
    public InputStream method_14482() throws IOException {
        return inputSupplier.get();
    }

    @Override
    public String toString() {
        return "Resource[" + packName + "]";
    }

    // Resource.InputSupplier
    @FunctionalInterface
    public interface class_7367<T> {
        T get() throws IOException;
    }
}
