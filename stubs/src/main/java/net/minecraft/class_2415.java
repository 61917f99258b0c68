// Stand-in for Minecraft's BlockMirror (intermediary class_2415).
package net.minecraft;

public enum class_2415 {
    // NONE
    field_11302,
    // LEFT_RIGHT (swaps north and south)
    field_11300,
    // FRONT_BACK (swaps east and west)
    field_11301;

    // getRotation: the rotation that mirrors a horizontal facing
    public class_2470 method_10345(class_2350 direction) {
        class_2350.class_2351 axis = direction.method_10166();
        if ((this == field_11300 && axis == class_2350.class_2351.field_11051)
                || (this == field_11301 && axis == class_2350.class_2351.field_11048)) {
            return class_2470.field_11464;
        }
        return class_2470.field_11467;
    }
}
