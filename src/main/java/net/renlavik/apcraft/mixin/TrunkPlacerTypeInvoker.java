/*
 * Exposes the target class's static register(String, Codec) method as callRegister, letting new
 * trunk placer types be registered.
 */
package net.renlavik.apcraft.mixin;

import com.mojang.serialization.Codec;

import net.minecraft.class_5141;
import net.minecraft.class_5142;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_5142.class)
public class TrunkPlacerTypeInvoker {
    @Invoker("register")
    static <P extends class_5141> class_5142<P> callRegister(String id, Codec<P> codec) {
        // Mixin replaces this body; the throw runs only if the invoker is not applied.
        throw new IllegalStateException();
    }
}
