// Stand-in for GeckoLib 3's AnimationBuilder: the queue of animations a controller is told to play.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues animation names with their loop types, returning itself for chaining; unlike GeckoLib,
 * this stub has no addRepeatingAnimation or clearAnimations.
 */
public class AnimationBuilder {
    private final List<RawAnimation> animationList = new ArrayList<>();

    public AnimationBuilder addAnimation(String animationName, ILoopType loopType) {
        animationList.add(new RawAnimation(animationName, loopType));
        return this;
    }

    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        ILoopType loopType = shouldLoop == null ? null
                : shouldLoop ? ILoopType.EDefaultLoopTypes.LOOP : ILoopType.EDefaultLoopTypes.PLAY_ONCE;
        return addAnimation(animationName, loopType);
    }

    public AnimationBuilder addAnimation(String animationName) {
        return addAnimation(animationName, (ILoopType) null);
    }

    public AnimationBuilder loop(String animationName) {
        return addAnimation(animationName, ILoopType.EDefaultLoopTypes.LOOP);
    }

    public List<RawAnimation> getRawAnimationList() {
        return animationList;
    }

    @Override
    public String toString() {
        return animationList.toString();
    }
}
