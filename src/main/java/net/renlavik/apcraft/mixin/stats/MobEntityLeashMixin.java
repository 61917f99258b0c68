package net.renlavik.apcraft.mixin.stats;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to add leash-like behavior for Rift mobs
 * Prevents mobs from going beyond their max distance from the rift center
 */
@Mixin(class_1308.class)
public class MobEntityLeashMixin {
    
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1308 mob = (class_1308)(Object)this;
        
        // Check if this mob is rift-bound
        class_2487 mobNbt = new class_2487();
        // rift_bound is only seen if method_5647 writes it into this fresh compound, which happens
        // on every tick.
        mob.method_5647(mobNbt);
        
        if (mobNbt.method_10545("rift_bound")) {
            class_2487 riftBound = mobNbt.method_10562("rift_bound");
            
            // Get rift center
            class_2338 riftPos = new class_2338(
                riftBound.method_10550("x"),
                riftBound.method_10550("y"),
                riftBound.method_10550("z")
            );
            
            // Get max distance
            int maxDistance = riftBound.method_10550("maxDistance");
            
            // Check current distance
            double distance = mob.method_19538().method_1022(new class_243(riftPos.method_10263() + 0.5, riftPos.method_10264(), riftPos.method_10260() + 0.5));
            
            // The distance is measured in a straight line to the block centre at the rift's y.
            // Going past maxDistance puts the mob at maxDistance - 1 on the same side. For
            // example, with maxDistance 10 a mob 12 blocks out lands 9 from the centre.
            if (distance > maxDistance) {
                // Mob has gone too far - teleport back to edge of rift
                class_243 riftCenter = new class_243(riftPos.method_10263() + 0.5, riftPos.method_10264(), riftPos.method_10260() + 0.5);
                class_243 direction = riftCenter.method_1020(mob.method_19538()).method_1029();
                class_243 newPos = riftCenter.method_1020(direction.method_1021(maxDistance - 1));
                
                mob.method_20620(newPos.field_1352, newPos.field_1351, newPos.field_1350);
            }
        }
    }
}
