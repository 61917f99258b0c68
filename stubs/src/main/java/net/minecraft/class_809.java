// Stand-in for Minecraft's ModelTransformation (intermediary class_809).
package net.minecraft;

public class class_809 {
    // NONE: every display transform is the identity
    public static final class_809 field_4301 = new class_809();

    private class_809() {
    }

    // ModelTransformation.Mode
    public enum class_811 {
        field_4315, // NONE
        field_4323, // THIRD_PERSON_LEFT_HAND
        field_4320, // THIRD_PERSON_RIGHT_HAND
        field_4321, // FIRST_PERSON_LEFT_HAND
        field_4322, // FIRST_PERSON_RIGHT_HAND
        field_4316, // HEAD
        field_4317, // GUI
        field_4318, // GROUND
        field_4319  // FIXED
    }
}
