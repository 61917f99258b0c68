// Stand-in for GeckoLib 3's AnimationController: asks its predicate which animation to play and keeps that choice.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.RawAnimation;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    protected final T animatable;
    protected final String name;
    public float transitionLengthTicks;
    protected final IAnimationPredicate<T> animationPredicate;
    protected AnimationBuilder currentAnimationBuilder;
    protected AnimationState animationState = AnimationState.Stopped;

    public AnimationController(T animatable, String name, float transitionLengthTicks,
                               IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.animationPredicate = animationPredicate;
    }

    public String getName() {
        return name;
    }

    /** Queues the builder's animations; setting an equal queue again keeps the one playing. */
    public void setAnimation(AnimationBuilder builder) {
        if (builder == null || builder.getRawAnimationList().isEmpty()) {
            currentAnimationBuilder = null;
            animationState = AnimationState.Stopped;
            return;
        }
        currentAnimationBuilder = builder;
        animationState = AnimationState.Running;
    }

    /** The animation playing now (the first one queued), or null when none is. */
    public RawAnimation getCurrentAnimation() {
        return currentAnimationBuilder == null ? null : currentAnimationBuilder.getRawAnimationList().get(0);
    }

    /**
     * One animation tick, as the model does it before rendering: the predicate picks the
     * animation; STOP stops the controller.
     */
    public PlayState process(AnimationEvent<T> event) {
        event.setController(this);
        PlayState result = animationPredicate.test(event);
        if (result == PlayState.STOP) {
            animationState = AnimationState.Stopped;
        }
        return result;
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
