// Stand-in for Minecraft's RenderLayer (intermediary class_1921).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid", null);
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);
    private static final Map<class_2960, class_1921> ENTITY_TRANSLUCENT = new HashMap<>();

    /**
     * Only a name and an optional texture are kept; Minecraft's layers also carry a vertex format,
     * draw mode and render phases for drawing.
     */
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    // getSolid
    public static class_1921 method_23577() {
        return SOLID;
    }

    // getCutout
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    // getTranslucent
    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    // getEntityTranslucent(Identifier texture): one layer per texture
    public static synchronized class_1921 method_23580(class_2960 texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new class_1921("entity_translucent", t));
    }

    @Override
    public String toString() {
        return texture == null ? "RenderLayer[" + name + "]" : "RenderLayer[" + name + ":" + texture + "]";
    }
}
