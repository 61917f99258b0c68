// Stand-in for Minecraft's BiomeTags (intermediary class_6908).
package net.minecraft;

public class class_6908 {
    // IS_OVERWORLD
    public static final class_6862<class_1959> field_37393 =
            class_6862.method_40092(class_2378.field_25114, new class_2960("is_overworld"));
}
