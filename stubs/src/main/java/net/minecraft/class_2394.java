// Stand-in for Minecraft's ParticleEffect (intermediary class_2394).
package net.minecraft;

public interface class_2394 {
    // getType
    class_2396<?> method_10295();

    // asString: the particle type's id
    String method_10293();
}
