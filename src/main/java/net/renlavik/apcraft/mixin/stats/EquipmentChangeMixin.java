package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.renlavik.apcraft.Apcraft;
import net.renlavik.apcraft.stats.PlayerStatsComponent;
import net.renlavik.apcraft.stats.StatsManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Monitors equipment changes for players to trigger stat recalculation when armor/equipment changes.
 * This ensures APCraft stats are up-to-date when players put on/take off armor.
 */
@Mixin(class_1657.class)
public class EquipmentChangeMixin {
    
    /**
     * This runs after equipStack has stored the stack, so the recalculation sees the new item. It
     * fires on every call, even when the same stack is set again.
     */
    @Inject(method = "equipStack", at = @At("TAIL"))
    private void onEquipmentChange(class_1304 slot, class_1799 stack, CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        
        // Only process on server side
        if (player.field_6002.field_9236) {
            return;
        }
        
        // Skip spectators
        if (player.method_7325()) {
            return;
        }
        
        // Read the new equipment, then force stat recalculation for this player
        PlayerStatsComponent statsComponent = PlayerStatsComponent.getIfPresent(player.method_5667());
        if (statsComponent != null) {
            statsComponent.updateEquipmentModifiers();
        }
        StatsManager.forceRecalculation(player);
        
        Apcraft.LOGGER.debug("Equipment changed for {} in slot {}, recalculating stats", 
            player.method_5477().getString(), slot);
    }
}
