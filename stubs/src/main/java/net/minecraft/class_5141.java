// Stand-in for Minecraft's TrunkPlacer (intermediary class_5141).
// The world argument is a WorldAccess (the game's TestableWorld view is not modelled).
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public abstract class class_5141 {
    protected final int field_23760;
    protected final int field_23761;
    protected final int field_23762;

    public class_5141(int baseHeight, int firstRandomHeight, int secondRandomHeight) {
        this.field_23760 = baseHeight;
        this.field_23761 = firstRandomHeight;
        this.field_23762 = secondRandomHeight;
    }

    // getType
    protected abstract class_5142<?> method_28903();

    // generate: places the trunk and returns where foliage grows
    public abstract List<class_4647.class_5208> method_26991(class_1936 world, BiConsumer<class_2338, class_2680> replacer,
            class_5819 random, int height, class_2338 startPos, class_4643 config);

    // getHeight
    public int method_26993(class_5819 random) {
        return field_23760 + random.method_43048(field_23761 + 1) + random.method_43048(field_23762 + 1);
    }

    // setToDirt: grass, mycelium or anything that is not soil becomes the config's dirt
    protected static void method_27400(class_1936 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                                       class_2338 pos, class_4643 config) {
        class_2680 below = world.method_8320(pos);
        boolean keeps = below.method_27852(class_2246.field_10566) || below.method_27852(class_2246.field_10253)
                || below.method_27852(class_2246.field_10520) || below.method_27852(class_2246.field_10362);
        if (!keeps) {
            replacer.accept(pos, config.field_29280.method_23455(random, pos));
        }
    }

    // getAndSetState: places one trunk block where the tree may grow
    protected boolean method_27402(class_1936 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                                   class_2338 pos, class_4643 config) {
        if (class_3031.isReplaceable(world.method_8320(pos)) || world.method_8320(pos).method_26207() == class_3614.field_15932) {
            replacer.accept(pos, config.field_24135.method_23455(random, pos));
            return true;
        }
        return false;
    }
}
