/*
 * Makes an armor item animatable through GeckoLib. Each item instance owns its own animation
 * factory and registers one controller, whose predicate keeps the looping idle animation set.
 */
package net.renlavik.apcraft.item.custom;

import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * Armor piece drawn by SimpleIonArmorRenderer; its one controller loops the idle animation.
 */
public class SimpleIonArmorItem extends class_1738 implements IAnimatable {
    /**
     * Created per item instance from this object; GeckoLib reads it back through getFactory.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public SimpleIonArmorItem(class_1741 material, class_1304 slot, class_1792.class_1793 settings) {
        super(material, slot, settings);
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // Sets the idle animation on every call, so it is the only animation this controller ever
        // plays.
        event.getController().setAnimation(new AnimationBuilder()
                .addAnimation("animation.simple_ion_armor.idle", ILoopType.EDefaultLoopTypes.LOOP));
        // CONTINUE keeps the animation running instead of stopping it.
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The 20 is the transition time, in ticks, used when the controller changes animation.
        data.addAnimationController(new AnimationController<>(this, "controller", 20, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
