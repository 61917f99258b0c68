// Stand-in for Minecraft's MinecraftClient (intermediary class_310).
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    // player: set by the host when the client joins a world
    public class_746 field_1724;
    // world
    public class_638 field_1687;
    // options
    public final class_315 field_1690 = new class_315();
    // textRenderer
    public final class_327 field_1772 = new class_327();
    // inGameHud
    public final class_329 field_1705;

    private final class_1041 window = new class_1041(854, 480);
    private final class_1092 bakedModelManager = new class_1092();
    private final class_918 itemRenderer = new class_918(bakedModelManager);
    private final Thread thread;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_3300 resourceManager;

    public class_310() {
        this.thread = Thread.currentThread();
        this.field_1705 = new class_329(this);
        synchronized (class_310.class) {
            instance = this;
        }
    }

    // getInstance: the running client (made on first use when the host has not made one yet)
    public static class_310 method_1551() {
        synchronized (class_310.class) {
            if (instance == null) {
                new class_310();
            }
            return instance;
        }
    }

    // getWindow
    public class_1041 method_22683() {
        return window;
    }

    // getBakedModelManager
    public class_1092 method_1554() {
        return bakedModelManager;
    }

    // getItemRenderer
    public class_918 method_1480() {
        return itemRenderer;
    }

    // getResourceManager: the client (assets) resource manager the host loaded
    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Stand-in hook: the host hands over the client resource manager at resource reload. */
    public void setResourceManager(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
    }

    // getNetworkHandler: null while no player is connected
    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    // execute: runs at once on the client thread, otherwise queued for the next runTasks
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    // runTasks: the host runs queued tasks on the client thread every tick
    public void method_5383() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
