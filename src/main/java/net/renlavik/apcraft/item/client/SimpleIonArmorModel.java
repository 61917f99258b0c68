/*
 * Tells GeckoLib where the simple ion armor's geometry, texture and animation files live, all
 * under the apcraft namespace. Each method ignores its argument, so every armor item gets the same
 * three files.
 */
package net.renlavik.apcraft.item.client;

import net.minecraft.class_2960;
import net.renlavik.apcraft.item.custom.SimpleIonArmorItem;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SimpleIonArmorModel extends AnimatedGeoModel<SimpleIonArmorItem> {
    @Override
    public class_2960 getModelResource(SimpleIonArmorItem object) {
        return new class_2960("apcraft", "geo/simple_ion_armor.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SimpleIonArmorItem object) {
        return new class_2960("apcraft", "textures/armor/simple_ion_armor.png");
    }

    @Override
    public class_2960 getAnimationResource(SimpleIonArmorItem animatable) {
        return new class_2960("apcraft", "animations/simple_ion_armor.animation.json");
    }
}
