// Stand-in for GeckoLib 3's AnimatedGeoModel: names the geo model, texture and animation file of an animatable and runs its controllers.
package software.bernie.geckolib3.model;

import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.geo.render.built.GeoModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    private final Map<class_2960, GeoModel> models = new HashMap<>();

    public abstract class_2960 getModelResource(T object);

    public abstract class_2960 getTextureResource(T object);

    public abstract class_2960 getAnimationResource(T animatable);

    /**
     * The model baked from a geo file, read through the client's resource manager; a missing file
     * fails as in GeckoLib. The stand-in parses the file but bakes no geometry.
     */
    public GeoModel getModel(class_2960 location) {
        return models.computeIfAbsent(location, id -> {
            // GeckoLib throws its GeckoLibException (a RuntimeException) with this message
            class_3298 file = class_310.method_1551().method_1478().method_14486(id)
                    .orElseThrow(() -> new RuntimeException(id + ": Could not find model."));
            try (Reader reader = new InputStreamReader(file.method_14482(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new GeoModel();
        });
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
