// Stand-in for GeckoLib 3's RawAnimation: one queued animation name with its loop type (null: as the animation file says).
package software.bernie.geckolib3.core.builder;

public class RawAnimation {
    public String animationName;
    public ILoopType loopType;

    public RawAnimation(String animationName, ILoopType loopType) {
        this.animationName = animationName;
        this.loopType = loopType;
    }

    @Override
    public String toString() {
        return animationName + (loopType == null ? "" : " (" + loopType + ")");
    }
}
