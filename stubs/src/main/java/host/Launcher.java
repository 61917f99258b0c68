// Stand-in for Fabric Loader's launcher and the game's main loop: a singleplayer game with one operator player.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_6861;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public final MinecraftServer server;
    public final class_3218 world;
    /** The connected player; a respawn or a new login replaces it with a new object. */
    public class_3222 player;
    public final class_310 client;
    public final class_638 clientWorld;
    public final class_746 clientPlayer;
    public final CommandDispatcher<class_2168> dispatcher;

    private Launcher(Path saveDirectory) throws Exception {
        // The game's bootstrap: the vanilla registries fill when these classes first load.
        for (String bootstrap : new String[]{"class_2246", "class_1802", "class_3612", "class_1294", "class_3417", "class_2398"}) {
            Class.forName("net.minecraft." + bootstrap);
        }
        List<JsonObject> mods = readMods();
        this.client = class_310.method_1551();
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }

        this.server = new MinecraftServer(saveDirectory);
        class_1863 recipes = new class_1863();
        this.world = new class_3218(server, class_1937.field_25179, recipes);
        server.addWorld(world);
        class_3300 data = new class_6861(class_3264.field_14190);
        server.setResourceManager(data);
        recipes.loadRecipes(data);
        server.method_3857().load(data);
        reload(class_3264.field_14190, data);
        class_3300 assets = new class_6861(class_3264.field_14188);
        client.setResourceManager(assets);
        reload(class_3264.field_14188, assets);
        client.method_1554().loadItemModels(assets, client.method_1480().method_4012());

        this.dispatcher = server.method_3734().method_9235();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
        class_2338 spawn = new class_2338(0, 64, 0);
        this.player = new class_3222(server, world, spawn, uuid, "Player");
        this.clientWorld = new class_638(class_1937.field_25179, recipes);
        client.field_1687 = clientWorld;
        this.clientPlayer = new class_746(client, clientWorld, new class_634(), spawn, 0.0F, uuid, "Player");
        client.field_1724 = clientPlayer;
        ClientPlayNetworking.serverbound = (channel, buf) -> ServerPlayNetworking.receive(player, channel, buf);
        join(player);
    }

    /** A player logs in: it enters the player list and the world, then Fabric's JOIN fires. */
    public void join(class_3222 joining) {
        this.player = joining;
        server.method_3760().method_14571().add(joining);
        world.method_8649(joining);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(joining.field_13987,
                (channel, buf) -> ServerPlayNetworking.send(joining, channel, buf), server);
    }

    /** The player's connection closes: Fabric's DISCONNECT fires, then it leaves the player list and the world. */
    public void disconnect() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        player.method_14231();
        server.method_3760().method_14571().remove(player);
        player.method_31472();
    }

    /**
     * Respawns the player as vanilla does after a death: a new player object of the same profile at
     * the world spawn replaces the old one, then Fabric's AFTER_RESPAWN fires.
     */
    public void respawn() {
        class_3222 oldPlayer = player;
        class_3222 newPlayer = new class_3222(server, world, new class_2338(0, 64, 0), oldPlayer.method_5667(), oldPlayer.method_5820());
        server.method_3760().method_14571().remove(oldPlayer);
        oldPlayer.method_31472();
        this.player = newPlayer;
        server.method_3760().method_14571().add(newPlayer);
        world.method_8649(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
    }

    /** Starts the mod as Fabric Loader and the game would, saving the world under {@code saveDirectory}. */
    public static Launcher start(Path saveDirectory) throws Exception {
        return new Launcher(saveDirectory);
    }

    private static List<JsonObject> readMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> urls = Launcher.class.getClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws Exception {
        List<Object> result = new ArrayList<>();
        if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(kind)) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                result.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return result;
    }

    private static void reload(class_3264 type, class_3300 manager) {
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(type).getReloadListeners()) {
            if (listener instanceof class_4013 synchronous) {
                synchronous.method_14491(manager);
            }
        }
    }

    /** One game tick: the server and its worlds, then the client and a HUD frame. */
    public void tick() {
        server.method_3748(() -> true);
        for (class_3218 serverWorld : server.method_3738()) {
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(serverWorld);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // The player's max health and health reach its client, as vanilla's attribute and health packets carry them.
        clientPlayer.method_5996(class_5134.field_23716).method_26831(player.method_5996(class_5134.field_23716));
        clientPlayer.method_6033(player.method_6032());
        client.method_5383();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        class_4587 matrices = new class_4587();
        client.field_1705.method_1753(matrices, 0.0F);
        HudRenderCallback.EVENT.invoker().onHudRender(matrices, 0.0F);
    }

    /** Runs a chat line as the player: a command when it starts with '/', else a chat message. */
    public void chat(String line) {
        if (!line.startsWith("/")) {
            System.out.println("<" + player.method_5820() + "> " + line);
            return;
        }
        server.method_3734().method_44252(player.method_5671(), line);
    }

    /** Stops the server: SERVER_STOPPING fires, then the player is disconnected. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        disconnect();
    }

    public static void main(String[] args) throws Exception {
        Path save = Files.createDirectories(Path.of(args.length > 0 ? args[0] : "run/world"));
        Launcher game = start(save);
        // The console's world gets a stone floor around the spawn to stand, fight and place on.
        for (int x = -15; x <= 15; x++) {
            for (int z = -15; z <= 15; z++) {
                game.world.method_8652(new class_2338(x, 63, z), net.minecraft.class_2246.field_10340.method_9564(), 3);
            }
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // the console closed
            }
            lines.add("\0");
        }, "Console");
        console.setDaemon(true);
        console.start();
        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("\0")) {
                    game.stop();
                    System.exit(0);
                }
                if (!line.isBlank()) {
                    game.chat(line.strip());
                }
            }
            game.tick();
            if (game.player.method_31481()) {
                // the death screen's respawn, taken at once
                game.respawn();
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            }
        }
    }
}
