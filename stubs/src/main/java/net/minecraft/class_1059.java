// Stand-in for Minecraft's SpriteAtlasTexture (intermediary class_1059).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1059 {
    // BLOCK_ATLAS_TEXTURE
    public static final class_2960 field_5275 = new class_2960("textures/atlas/blocks.png");

    private static final int SIZE = 1024;
    private static final int CELL = 16;

    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

    public class_1059(class_2960 id) {
        this.id = id;
        // Slot 0 holds the missing-texture sprite.
        sprite(new class_2960("minecraft", "missingno"));
    }

    // getSprite: with no textures to stitch, each new id is given the next free 16x16 slot of a fixed 1024x1024 atlas
    public synchronized class_1058 method_4608(class_2960 textureId) {
        return sprite(textureId);
    }

    private class_1058 sprite(class_2960 textureId) {
        class_1058 existing = sprites.get(textureId);
        if (existing != null) {
            return existing;
        }
        int slot = sprites.size();
        int perRow = SIZE / CELL;
        if (slot >= perRow * perRow) {
            return sprites.values().iterator().next();
        }
        class_1058 sprite = new class_1058(textureId, SIZE, SIZE, (slot % perRow) * CELL, (slot / perRow) * CELL, CELL, CELL);
        sprites.put(textureId, sprite);
        return sprite;
    }

    @Override
    public String toString() {
        return "SpriteAtlasTexture[" + id + "]";
    }
}
