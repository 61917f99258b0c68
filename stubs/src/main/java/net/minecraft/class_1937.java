// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * One unbounded map of block states (air where nothing was set), the block entities at those
 * positions and the entities in the world. Setting a block runs the old block's onStateReplaced,
 * creates the new block's block entity and, with flag 2, lets the six neighbours react through
 * getStateForNeighborUpdate. Ticking runs the due fluid ticks, the block-entity tickers the blocks
 * hand out and the entities' own tick.
 */
public abstract class class_1937 implements class_1936, AutoCloseable {
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    // OVERWORLD
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
    private final class_5321<class_1937> registryKey;
    private final class_1863 recipeManager;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<class_2338, Map.Entry<class_3611, Long>> fluidTicks = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long time;

    // The recipe manager is the server's (server world) or the one the client received (client world).
    protected class_1937(class_5321<class_1937> registryKey, boolean isClient, class_1863 recipeManager) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
        this.recipeManager = recipeManager;
    }

    // isClient
    public boolean method_8608() {
        return field_9236;
    }

    // getRegistryKey
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    // getRecipeManager
    public class_1863 method_8433() {
        return recipeManager;
    }

    // getServer
    @Nullable
    public abstract MinecraftServer method_8503();

    // getTime
    public long method_8510() {
        return time;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public int method_31607() {
        return BOTTOM_Y;
    }

    @Override
    public int method_31600() {
        return TOP_Y;
    }

    // isOutOfHeightLimit
    public boolean method_31606(class_2338 pos) {
        return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blockStates.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    // addBlockEntity
    public void method_8438(class_2586 blockEntity) {
        class_2338 pos = blockEntity.method_11016();
        class_2586 previous = blockEntities.put(pos, blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.method_11012();
        }
        blockEntity.method_31662(this);
        blockEntity.method_10996();
    }

    // removeBlockEntity
    public void method_8544(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.method_11012();
        }
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31606(pos)) {
            return false;
        }
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        boolean moved = (flags & 64) != 0;
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, moved);
        } else if (old.method_26204() != state.method_26204() && old.method_26204() instanceof class_2343) {
            method_8544(pos);
        }
        if (method_8320(pos) != state) {
            // onStateReplaced changed the position again.
            return true;
        }
        class_2248 block = state.method_26204();
        if (block instanceof class_2343 provider) {
            class_2586 existing = blockEntities.get(pos);
            if (existing == null || existing.method_11015()) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) {
                    method_8438(created);
                }
            } else {
                existing.method_31664(state);
            }
        }
        if ((flags & 2) != 0 && (flags & 16) == 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 updated = neighbor.method_26204().method_9559(neighbor, direction.method_10153(), state, this,
                        neighborPos, pos);
                if (updated != neighbor) {
                    method_8652(neighborPos, updated, flags & ~1);
                }
            }
        }
        return true;
    }

    // removeBlock: what stays is the fluid that was there, or air
    public boolean method_8650(class_2338 pos, boolean move) {
        class_2680 remaining = method_8316(pos).method_15759();
        return method_8652(pos, remaining, 3 | (move ? 64 : 0));
    }

    // updateListeners: the server tells watching clients about a changed block entity
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    // spawnEntity
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // getEntitiesByClass: entities of that class whose position lies in the box
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entityClass.isInstance(entity) && !entity.method_31481() && box.method_1006(entity.method_19538())) {
                T cast = entityClass.cast(entity);
                if (predicate.test(cast)) {
                    result.add(cast);
                }
            }
        }
        return result;
    }

    // getPlayerByUuid
    @Nullable
    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && uuid.equals(player.method_5667())) {
                return player;
            }
        }
        return null;
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        // The whole map is held in memory, so every chunk is present.
        return true;
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (heightmap.method_16402().test(method_8320(new class_2338(x, y, z)))) {
                return y + 1;
            }
        }
        return method_31607();
    }

    // createAndScheduleFluidTick: one pending tick per position; when due it runs if that fluid is still there
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        fluidTicks.putIfAbsent(pos, Map.entry(fluid, time + delay));
    }

    // runs the fluid ticks that are due
    protected void tickFluids() {
        for (Map.Entry<class_2338, Map.Entry<class_3611, Long>> tick : new ArrayList<>(fluidTicks.entrySet())) {
            if (tick.getValue().getValue() <= time && fluidTicks.remove(tick.getKey(), tick.getValue())) {
                class_3610 fluid = method_8316(tick.getKey());
                if (fluid.method_39360(tick.getValue().getKey()) && fluid.method_15772() instanceof class_3609 flowable) {
                    flowable.onScheduledTick(this, tick.getKey(), fluid);
                }
            }
        }
    }

    // playSound at a block, heard by everyone except the given player
    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
    }

    // playSound at a point (client side only)
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume,
                            float pitch, boolean useDistance) {
    }

    // addParticle (client side only)
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY,
                            double velocityZ) {
    }

    // tickBlockEntities: each block entity runs the ticker its block hands out for the current state
    protected void method_18471() {
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.method_11015()) {
                continue;
            }
            class_2338 pos = blockEntity.method_11016();
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                tickBlockEntity(provider, state, blockEntity);
            }
        }
    }

    private <T extends class_2586> void tickBlockEntity(class_2343 provider, class_2680 state, T blockEntity) {
        @SuppressWarnings("unchecked")
        class_2591<T> type = (class_2591<T>) blockEntity.method_11017();
        class_5558<T> ticker = provider.method_31645(this, state, type);
        if (ticker != null) {
            ticker.method_31703(this, blockEntity.method_11016(), state, blockEntity);
        }
    }

    protected void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    @Override
    public void close() {
    }
}
