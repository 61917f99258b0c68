package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1308;
import net.minecraft.class_2487;
import net.renlavik.apcraft.stats.mobstats.RiftStatsHolder;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to add Rift stats persistence to all mobs
 * This keeps the Rift stats data in the mob's saved NBT
 */
@Mixin(class_1308.class)
@Implements(@Interface(iface = RiftStatsHolder.class, prefix = "apcraft$"))
public abstract class MobEntityMixin implements RiftStatsHolder {
    
    /**
     * A null value means no Rift stats. Both the setter and the getter copy, so callers never
     * share this compound.
     */
    @Unique
    private class_2487 apcraft$riftStatsData = null;
    
    /**
     * The rift_bound compound a rift writes through a readNbt of the mob, kept so that writeNbt
     * gives it back to MobEntityLeashMixin and to the saved mob.
     */
    @Unique
    private class_2487 apcraft$riftBound = null;
    
    
    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void onWriteNbt(class_2487 nbt, CallbackInfo ci) {
        // Simply write our rift stats data if it exists
        if (apcraft$riftStatsData != null) {
            // The data is saved under apcraft_rift_stats only when present, so a null field writes
            // nothing.
            nbt.method_10566("apcraft_rift_stats", apcraft$riftStatsData.method_10553());
        }
        if (apcraft$riftBound != null) {
            nbt.method_10566("rift_bound", apcraft$riftBound.method_10553());
        }
    }
    
    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void onReadNbt(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545("rift_bound")) {
            apcraft$riftBound = nbt.method_10562("rift_bound").method_10553();
        }
        if (nbt.method_10545("apcraft_rift_stats")) {
            // Data loads only while the field is still null. A later read on an entity that
            // already holds data keeps the existing data. The attributes the stats raised come
            // back with the mob's own saved attributes, so they are not raised again here.
            if (apcraft$riftStatsData == null) {
                apcraft$riftStatsData = nbt.method_10562("apcraft_rift_stats").method_10553();
            }
        }
    }
    
    public boolean apcraft$hasRiftStats() {
        return apcraft$riftStatsData != null;
    }
    
    public void apcraft$setHasRiftStats(boolean value) {
        if (!value) {
            apcraft$riftStatsData = null;
        }
        // Setting to true does nothing here; the data itself is set through apcraft$setRiftStatsData
    }
    
    public class_2487 apcraft$getRiftStatsData() {
        // With no data this returns an empty compound, never null.
        return apcraft$riftStatsData != null ? apcraft$riftStatsData.method_10553() : new class_2487();
    }
    
    @Unique
    public void apcraft$setRiftStatsData(class_2487 data) {
        this.apcraft$riftStatsData = data.method_10553();
    }
}
