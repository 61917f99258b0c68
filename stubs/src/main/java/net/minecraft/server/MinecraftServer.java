// Stand-in for Minecraft's MinecraftServer (the integrated server of a singleplayer game).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_60;

public class MinecraftServer {
    private final Path saveDirectory;
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.field_25421, null);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread = Thread.currentThread();
    private int runningTasks;
    private int ticks;
    private class_3300 resourceManager;
    private final class_60 lootManager = new class_60();

    /** A server whose world is saved under {@code saveDirectory}; the host adds its worlds with {@link #addWorld}. */
    public MinecraftServer(Path saveDirectory) {
        this.saveDirectory = saveDirectory;
    }

    /** Stand-in hook: the host adds the worlds it made (the first one is the overworld). */
    public void addWorld(class_3218 world) {
        worlds.add(world);
    }

    /** Stand-in hook: the host hands over the server (data) resource manager at resource reload. */
    public void setResourceManager(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
    }

    // getResourceManager: the data pack resources the host loaded
    public class_3300 method_34864() {
        return resourceManager;
    }

    // getLootManager
    public class_60 method_3857() {
        return lootManager;
    }

    // getWorlds
    public Iterable<class_3218> method_3738() {
        return Collections.unmodifiableList(worlds);
    }

    // getPlayerManager
    public class_3324 method_3760() {
        return playerManager;
    }

    // getCommandManager
    public class_2170 method_3734() {
        return commandManager;
    }

    // getSavePath
    public Path method_27050(class_5218 worldSavePath) {
        return saveDirectory.resolve(worldSavePath.method_27423()).normalize();
    }

    // getTicks
    public int method_3780() {
        return ticks;
    }

    // isOnThread
    public boolean method_18854() {
        return Thread.currentThread() == serverThread;
    }

    // execute: runs at once on the server thread (unless queued tasks are running), otherwise queued
    // for the next tick
    public void execute(Runnable task) {
        if (method_18854() && runningTasks == 0) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    // tick: queued tasks, then every world (the host fires Fabric's tick events around this)
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        serverThread = Thread.currentThread();
        ++ticks;
        runTasks();
        for (class_3218 world : new ArrayList<>(worlds)) {
            world.method_18765(shouldKeepTicking);
        }
    }

    private void runTasks() {
        Runnable task;
        ++runningTasks;
        try {
            while ((task = tasks.poll()) != null) {
                task.run();
            }
        } finally {
            --runningTasks;
        }
    }
}
