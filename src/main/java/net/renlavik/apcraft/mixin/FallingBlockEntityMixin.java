/*
 * Converts a falling block entity that has landed and carries rift data into a permanent
 * abstracted rift block on the server. It reads its own state by serializing the entity to NBT and
 * looking for a RiftData compound flagged is_landed_rift. It then clears the landing spot if
 * needed, places the rift block, and copies type, rarity, player-placed flag, LANDED state and
 * landing time into its block entity. It plays impact particles and a sound, and always discards
 * the entity afterwards.
 */
package net.renlavik.apcraft.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.block.ModBlocks;
import net.renlavik.apcraft.block.entity.AbstractedRiftBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1540.class)
public abstract class FallingBlockEntityMixin {

    @Shadow
    public abstract class_2680 method_6962();

    private void onCheckingGround(CallbackInfo ci) {

        // The double cast through Object is needed because the mixin class is not itself a subtype
        // of the target entity class.
        class_1540 fallingBlock = (class_1540) (Object) this;

        // Skip on client side
        if (fallingBlock.method_37908().field_9236) {
            return;
        }

        // Check if entity has landed on ground
        if (!fallingBlock.method_24828()) {
            return;
        }

        // Check if this is a rift falling block by examining NBT
        class_2487 entityNbt = new class_2487();
        // Writing the whole entity to a fresh compound is the only way the rift marker is read
        // here; RiftData must have been stored on the entity beforehand.
        fallingBlock.method_5647(entityNbt);

        if (!entityNbt.method_10545("RiftData")) {
            return;
        }

        class_2487 riftData = entityNbt.method_10562("RiftData");

        if (!riftData.method_10577("is_landed_rift")) {
            return;
        }

        // This cast holds because client-side worlds already returned above.
        class_3218 world = (class_3218) fallingBlock.method_37908();
        class_2338 landPos = fallingBlock.method_24515();

        Apcraft.LOGGER.info("Rift falling block landed at {}", landPos.method_23854());

        class_2680 currentState = world.method_8320(landPos);

        // Remove a replaceable or non-full block at the landing position without drops
        if (currentState.method_26207().method_15800() || !currentState.method_26234(world, landPos)) {
            world.method_8650(landPos, false);
        }

        // Place the permanent rift block at the landing position
        boolean placed = world.method_8652(landPos, ModBlocks.ABSTRACTED_RIFT.method_9564(), 3);

        // Restoring only happens when placement succeeded and the block entity at that position is
        // an AbstractedRiftBlockEntity; otherwise only an error is logged.
        if (placed && world.method_8321(landPos) instanceof AbstractedRiftBlockEntity riftEntity) {
            // Restore all rift data
            String typeStr = riftData.method_10558("rift_type");
            String rarityStr = riftData.method_10558("rift_rarity");
            boolean wasPlayerPlaced = riftData.method_10577("player_placed");

            // valueOf needs the stored strings to match enum constant names exactly, or it throws
            // before the entity is discarded.
            riftEntity.setRiftType(AbstractedRiftBlockEntity.RiftType.valueOf(typeStr));
            riftEntity.setRarity(AbstractedRiftBlockEntity.RiftRarity.valueOf(rarityStr));
            riftEntity.setPlayerPlaced(wasPlayerPlaced);
            riftEntity.setState(AbstractedRiftBlockEntity.RiftState.LANDED);
            // The landing time is the world's current time in ticks.
            riftEntity.setLandedTime(world.method_8510());
            riftEntity.method_5431();
            riftEntity.sync();

            // Impact effects
            for (int i = 0; i < 30; i++) {
                // Thirty calls each spawn one particle centred on the block, spread 0.3 on each
                // axis at speed 0.05.
                world.method_14199(class_2398.field_11204,
                        landPos.method_10263() + 0.5,
                        landPos.method_10264() + 0.5,
                        landPos.method_10260() + 0.5,
                        1, 0.3, 0.3, 0.3, 0.05);
            }

            world.method_8396(null, landPos,
                    class_3417.field_14574,
                    class_3419.field_15245, 0.8f, 0.8f);

            Apcraft.LOGGER.info("Rift successfully landed and restored at {}", landPos.method_23854());
        } else {
            Apcraft.LOGGER.error("Failed to place or restore rift at landing position!");
        }

        // Remove the falling block entity
        fallingBlock.method_31472();
    }
}
