// Stand-in for Minecraft's ShapeContext (intermediary class_3726).
package net.minecraft;

public interface class_3726 {
    // absent: the context used when no entity is involved
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    final class Absent implements class_3726 {
        static final Absent INSTANCE = new Absent();

        private Absent() {
        }
    }
}
