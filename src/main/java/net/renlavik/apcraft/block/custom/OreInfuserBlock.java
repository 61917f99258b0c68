/*
 * Ties the infuser block to its block entity. The server gets a ticker that runs
 * OreInfuserBlockEntity.tick each tick. A use on the server opens the entity's screen. When the
 * block is replaced by a different block, every non-empty slot is spawned as an item before the
 * entity is removed.
 */
package net.renlavik.apcraft.block.custom;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.renlavik.apcraft.block.entity.ModBlockEntities;
import net.renlavik.apcraft.block.entity.OreInfuserBlockEntity;

/**
 * Block of the ore infuser: its entity ticks on the server, use opens its screen, and breaking it
 * drops what its slots hold.
 */
public class OreInfuserBlock extends class_2237 {
    public OreInfuserBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The block-with-entity base draws nothing by default; returning the model type makes the
        // block's own model render.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new OreInfuserBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Clients get no ticker. On the server the helper hands back the tick method only when the
        // requested type is ORE_INFUSER, and null for any other type.
        return world.field_9236 ? null : method_31618(type, ModBlockEntities.ORE_INFUSER, OreInfuserBlockEntity::tick);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        // The screen opens only on the server, and only when the entity at pos can build a screen
        // handler; the client side and a missing entity fall through to success.
        if (!world.field_9236 && world.method_8321(pos) instanceof class_3908 factory) {
            player.method_17355(factory);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block itself changes, not when the infuser just takes another state
        // of the same block, so a plain state update never drops its items.
        if (!state.method_27852(newState.method_26204())) {
            if (world.method_8321(pos) instanceof OreInfuserBlockEntity infuser) {
                for (int i = 0; i < infuser.method_5439(); i++) {
                    if (!infuser.method_5438(i).method_7960()) {
                        // Each non-empty stack is spawned as an item at the block's centre, offset
                        // 0.5 on every axis.
                        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                                pos.method_10260() + 0.5, infuser.method_5438(i)));
                    }
                }
            }
            // The drops come first because this super call removes the block entity, after which
            // the slots could no longer be read.
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
