// Stand-in for Minecraft's BlockState (intermediary class_2680).
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    class_2680(class_2248 owner, ImmutableMap<class_2769<?>, Comparable<?>> entries,
               Map<Map<class_2769<?>, Comparable<?>>, class_2680> table) {
        super(owner, entries, table);
    }

    // getBlock
    public class_2248 method_26204() {
        return owner;
    }

    // isOf
    public boolean method_27852(class_2248 block) {
        return owner == block;
    }

    // isIn
    public boolean method_26164(class_6862<class_2248> tag) {
        return class_3481.contains(tag, owner);
    }

    // getMaterial
    public class_3614 method_26207() {
        return owner.field_23155.material;
    }

    // hasBlockEntity
    public boolean method_31709() {
        return owner instanceof class_2343;
    }

    // isAir
    public boolean method_26215() {
        // Minecraft reads a per-block air flag set in the block's settings; this stub instead
        // counts any state whose material is the air material as air.
        return owner.field_23155.material == class_3614.field_15959;
    }

    // getHardness
    public float method_26214(class_1922 world, class_2338 pos) {
        return owner.field_23155.hardness;
    }

    // isFullCube: the collision shape fills the whole block
    public boolean method_26234(class_1922 world, class_2338 pos) {
        return owner.method_9549(this, world, pos, class_3726.method_16194()).isFullCube();
    }

    // isSolidBlock
    public boolean method_26212(class_1922 world, class_2338 pos) {
        return owner.field_23155.material.blocksMovement && method_26234(world, pos);
    }

    // rotate
    public class_2680 method_26186(class_2470 rotation) {
        return owner.method_9598(this, rotation);
    }

    // canPlaceAt
    public boolean method_26184(class_4538 world, class_2338 pos) {
        return owner.method_9558(this, world, pos);
    }

    // getFluidState
    public class_3610 method_26227() {
        return owner.method_9545(this);
    }
}
