// Stand-in for Minecraft's FallingBlockEntity (intermediary class_1540).
package net.minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_1540 extends class_1297 {
    private static final Logger LOGGER = LogManager.getLogger("FallingBlockEntity");

    // block: the falling block state; the stand-in keeps it in memory only (it is not part of the NBT)
    private class_2680 block = class_2246.field_10124.method_9564();
    private int timeFalling;
    // dropItem
    public boolean field_7193 = true;
    // blockEntityData: merged into the block entity of the block placed on landing
    public class_2487 field_7194;

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    private class_1540(class_1937 world, double x, double y, double z, class_2680 block) {
        this(class_1299.field_6089, world);
        this.block = block;
        method_5814(x, y, z);
        method_18800(0.0, 0.0, 0.0);
    }

    // spawnFromBlock: the block becomes a falling entity (what stays behind is its fluid, or air)
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, state);
        world.method_8650(pos, false);
        world.method_8649(entity);
        return entity;
    }

    // getBlockState
    public class_2680 method_6962() {
        return block;
    }

    @Override
    public void method_5773() {
        if (block.method_26215()) {
            method_31472();
            return;
        }
        super.method_5773();
        ++timeFalling;
        class_243 velocity = method_18798();
        moveBy(velocity.field_1352, velocity.field_1351 - 0.04, velocity.field_1350);
        if (field_6002 != null && !field_6002.field_9236 && !method_31481()) {
            class_2338 pos = method_24515();
            if (!method_24828()) {
                if (timeFalling > 100 && (pos.method_10264() <= field_6002.method_31607() || pos.method_10264() > field_6002.method_31600())
                        || timeFalling > 600) {
                    if (field_7193) {
                        dropBlockItem();
                    }
                    method_31472();
                }
            } else {
                land(pos);
            }
        }
        class_243 after = method_18798();
        method_18800(after.field_1352 * 0.98, (after.field_1351 - 0.04) * 0.98, after.field_1350 * 0.98);
    }

    // Landing: the block goes where the entity came to rest when that spot can be replaced, and
    // the carried block entity data is merged into the new block entity; otherwise the block drops.
    private void land(class_2338 pos) {
        class_2680 current = field_6002.method_8320(pos);
        boolean replaceable = current.method_26215() || current.method_26207().method_15800();
        method_31472();
        if (replaceable && field_6002.method_8652(pos, block, 3)) {
            if (field_7194 != null) {
                class_2586 blockEntity = field_6002.method_8321(pos);
                if (blockEntity != null) {
                    class_2487 nbt = blockEntity.method_38244();
                    for (String key : field_7194.method_10541()) {
                        nbt.method_10566(key, field_7194.method_10580(key).method_10707());
                    }
                    try {
                        blockEntity.method_11014(nbt);
                    } catch (Exception e) {
                        LOGGER.error("Failed to load block entity from falling block", e);
                    }
                    blockEntity.method_5431();
                }
            }
        } else if (field_7193) {
            dropBlockItem();
        }
    }

    private void dropBlockItem() {
        method_5699(new class_1799(block.method_26204()), 0.0F);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Time", timeFalling);
        nbt.method_10556("DropItem", field_7193);
        if (field_7194 != null) {
            nbt.method_10566("TileEntityData", field_7194);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        timeFalling = nbt.method_10550("Time");
        if (nbt.method_10545("DropItem")) {
            field_7193 = nbt.method_10577("DropItem");
        }
        if (nbt.method_10545("TileEntityData")) {
            field_7194 = nbt.method_10562("TileEntityData");
        }
    }
}
