// Stand-in for Minecraft's BasicBakedModel (intermediary class_1093).
package net.minecraft;

import java.util.List;
import java.util.Map;

/**
 * A face missing from faceQuads gives an empty list in this stub, where Minecraft's
 * BasicBakedModel returns its map lookup, null; a null face gives the general quads.
 */
public class class_1093 implements class_1087 {
    private final List<class_777> quads;
    private final Map<class_2350, List<class_777>> faceQuads;
    private final boolean usesAo;
    private final boolean isSideLit;
    private final boolean hasDepth;
    private final class_1058 sprite;
    private final class_809 transformation;
    private final class_806 overrides;

    public class_1093(List<class_777> quads, Map<class_2350, List<class_777>> faceQuads, boolean usesAo, boolean isSideLit,
            boolean hasDepth, class_1058 sprite, class_809 transformation, class_806 overrides) {
        this.quads = quads;
        this.faceQuads = faceQuads;
        this.usesAo = usesAo;
        this.isSideLit = isSideLit;
        this.hasDepth = hasDepth;
        this.sprite = sprite;
        this.transformation = transformation;
        this.overrides = overrides;
    }

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
        return face == null ? quads : faceQuads.getOrDefault(face, List.of());
    }

    @Override
    public boolean method_4708() {
        return usesAo;
    }

    @Override
    public boolean method_4712() {
        return hasDepth;
    }

    @Override
    public boolean method_24304() {
        return isSideLit;
    }

    @Override
    public boolean method_4713() {
        return false;
    }

    @Override
    public class_1058 method_4711() {
        return sprite;
    }

    @Override
    public class_809 method_4709() {
        return transformation;
    }

    @Override
    public class_806 method_4710() {
        return overrides;
    }
}
