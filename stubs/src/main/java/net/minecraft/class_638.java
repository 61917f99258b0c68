// Stand-in for Minecraft's ClientWorld (intermediary class_638).
package net.minecraft;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey, class_1863 recipeManager) {
        super(registryKey, true, recipeManager);
    }

    @Override
    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

}
