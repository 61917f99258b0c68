// Stand-in for Minecraft's WorldView (intermediary class_4538).
package net.minecraft;

public interface class_4538 extends class_1920 {
    // getTopY(heightmap, x, z): the y just above the highest block that counts for the heightmap
    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    // isChunkLoaded
    boolean method_8393(int chunkX, int chunkZ);
}
