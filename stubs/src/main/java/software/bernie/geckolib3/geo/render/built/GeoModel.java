// Stand-in for GeckoLib 3's GeoModel: a baked geo model. The stand-in loads no geometry and draws nothing.
package software.bernie.geckolib3.geo.render.built;

public class GeoModel {
}
