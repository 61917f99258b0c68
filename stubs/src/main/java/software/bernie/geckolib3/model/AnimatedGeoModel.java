// Stand-in for GeckoLib 3's AnimatedGeoModel: names the geo model, texture and animation file of an animatable and runs its controllers.
package software.bernie.geckolib3.model;

import net.minecraft.class_2960;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.geo.render.built.GeoModel;

import java.util.HashMap;
import java.util.Map;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    private final Map<class_2960, GeoModel> models = new HashMap<>();

    public abstract class_2960 getModelResource(T object);

    public abstract class_2960 getTextureResource(T object);

    public abstract class_2960 getAnimationResource(T animatable);

    /** The model baked from a geo file; the stand-in keeps one empty GeoModel per location. */
    public GeoModel getModel(class_2960 location) {
        return models.computeIfAbsent(location, id -> new GeoModel());
    }

    /** Lets every controller of this animatable instance pick its animation for the frame. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLivingAnimations(T animatable, Integer uniqueID, AnimationEvent<T> event) {
        AnimationData data = animatable.getFactory().getOrCreateAnimationData(uniqueID);
        for (AnimationController controller : data.getAnimationControllers().values()) {
            controller.process(event);
        }
    }
}
