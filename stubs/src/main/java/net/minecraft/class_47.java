// Stand-in for Minecraft's LootContext (intermediary class_47).
package net.minecraft;

// The game builds this through LootContext.Builder, which the mod never uses; the stand-in takes
// the world and random source directly.
public class class_47 {
    private final class_3218 world;
    private final class_5819 random;

    public class_47(class_3218 world, class_5819 random) {
        this.world = world;
        this.random = random;
    }

    // getRandom
    public class_5819 method_294() {
        return this.random;
    }
}
