/*
 * Draws a VoxelData grid as textured, shaded quads into the solid render layer. render walks every
 * cell in x, y, z order. For each filled cell, renderVoxel places it at its index times one eighth
 * of a block and emits one quad for each direction whose neighbour is empty or outside the grid.
 * renderFace picks the direction's sprite, cuts out the sprite slice matching the quad's place in
 * the block, and fetches four corner shading values from VoxelAO. It then writes each vertex with
 * its shade as a grey colour. renderedFaceCount is reset at each render call and counts only quads
 * actually emitted.
 */
package net.renlavik.apcraft.apvox;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1160;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class VoxelRenderer {
    /**
     * This size is fixed whatever the grid's resolution. At resolution 8, a fully filled grid
     * spans exactly one block, from 0 to 1.
     */
    private static final float VOXEL_SIZE = 1.0f/8.0f; // 1/8th block scaling
    private final VoxelData voxelData;
    /**
     * Holds one sprite per direction. Directions without one fall back to the Up sprite in
     * renderFace, and a face is skipped when neither is set.
     */
    private final Map<class_2350, class_1058> textures = new EnumMap<>(class_2350.class);
    private boolean debugMode = true; // Log the rendered face count each frame
    private int renderedFaceCount = 0;
    
    public VoxelRenderer(VoxelData voxelData) {
        this.voxelData = voxelData;
    }
    
    public void setTexture(class_2350 direction, class_1058 sprite) {
        textures.put(direction, sprite);
    }
    
    /**
     * Looks up the oak planks sprite from the atlas named by class_1059.field_5275 and assigns it
     * to every direction, replacing sprites from earlier setTexture calls.
     */
    public void setTexturesFromBlock(class_2680 state) {
        class_310 client = class_310.method_1551();
        class_1058 defaultSprite = client.method_1554().method_24153(class_1059.field_5275)
            .method_4608(new class_2960("minecraft", "block/oak_planks"));
        
        for(class_2350 dir : class_2350.values()) {
            setTexture(dir, defaultSprite);
        }
    }
    
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, float x, float y, float z) {
        renderedFaceCount = 0;
        
        class_1921 renderLayer = class_1921.method_23577(); // Solid render layer
        // All quads of one call go into this single buffer, which is fetched once per call.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(renderLayer);
        
        for(int vx = 0; vx < voxelData.getResolution(); vx++) {
            for(int vy = 0; vy < voxelData.getResolution(); vy++) {
                for(int vz = 0; vz < voxelData.getResolution(); vz++) {
                    if(voxelData.isVoxelFilled(vx, vy, vz)) {
                        renderVoxel(matrices, vertexConsumer, vx, vy, vz, light, overlay);
                    }
                }
            }
        }
        
        if(debugMode) {
            System.out.println("Rendered " + renderedFaceCount + " voxel faces");
        }
    }
    
    /**
     * x, y and z are the cell's minimum corner in block units. For example, cell (3,0,7) starts at
     * (0.375, 0, 0.875).
     */
    private void renderVoxel(class_4587 matrices, class_4588 vertexConsumer, int vx, int vy, int vz, int light, int overlay) {
        float x = vx * VOXEL_SIZE;
        float y = vy * VOXEL_SIZE;
        float z = vz * VOXEL_SIZE;
        
        for(class_2350 dir : class_2350.values()) {
            if(shouldRenderFace(vx, vy, vz, dir)) {
                renderFace(matrices, vertexConsumer, x, y, z, dir, light, overlay);
            }
        }
    }
    
    /**
     * Only the neighbour is tested because renderVoxel is reached only for filled cells. A
     * neighbour past any grid edge counts as open, so faces on the grid's outer shell are emitted
     * whenever a sprite is found.
     */
    private boolean shouldRenderFace(int x, int y, int z, class_2350 dir) {
        int nx = x + dir.method_10148();
        int ny = y + dir.method_10164();
        int nz = z + dir.method_10165();

        if(nx < 0 || nx >= voxelData.getResolution() || 
            ny < 0 || ny >= voxelData.getResolution() || 
            nz < 0 || nz >= voxelData.getResolution()) {
            return true;
        }
        
        return !voxelData.isVoxelFilled(nx, ny, nz);
    }
    
    private void renderFace(class_4587 matrices, class_4588 vertexConsumer, float x, float y, float z, 
                          class_2350 dir, int light, int overlay) {
        // Lookup order is this direction's sprite, then Up's, then null. A null drops the face
        // before it is counted.
        class_1058 sprite = textures.getOrDefault(dir, textures.getOrDefault(class_2350.field_11036, null));
        if(sprite == null) return;
        renderedFaceCount++;
        
        // Face edge length in block units
        float size = VOXEL_SIZE;
        
        // Pushed here and popped after the four vertices, so the caller's stack depth is the same
        // on return. No transform is applied in between.
        matrices.method_22903();
        
        float x1 = x;
        float y1 = y;
        float z1 = z;
        float x2 = x + size;
        float y2 = y + size;
        float z2 = z + size;
        
        // UV sub-region of the sprite matching this voxel's position
        float minU, maxU, minV, maxV;
        // The sprite's U/V span is scaled by the face's position within its block and by size. For
        // example, x=0.375 starts 3/8 across the sprite and covers 1/8 of it, so neighbouring
        // voxels tile one sprite across a block. Side faces give their top corners minV and North
        // and East faces their far corners minU, so those slices are counted from the other edge.
        switch(dir) {
            case field_11033: // Down
            case field_11036: // Up
                // The remainder keeps only the part of the position inside one block. For example,
                // at resolution 16 a cell at x=1.25 takes the same slice as x=0.25.
                minU = sprite.method_4594() + (x % 1.0f) / 1.0f * (sprite.method_4577() - sprite.method_4594());
                maxU = minU + (size / 1.0f) * (sprite.method_4577() - sprite.method_4594());
                minV = sprite.method_4593() + (z % 1.0f) / 1.0f * (sprite.method_4575() - sprite.method_4593());
                maxV = minV + (size / 1.0f) * (sprite.method_4575() - sprite.method_4593());
                break;
            case field_11043: // North
            case field_11035: // South
                // Worked North case: x=0.375 gives 1 - 0.125 - 0.375 = 0.5, so the slice starts
                // halfway across, while South starts at 0.375. For V, y=0 gives 0.875, so the
                // bottom cell takes the last eighth of the sprite.
                minU = sprite.method_4594() + (dir == class_2350.field_11043 ? 1.0f - size - x % 1.0f : x % 1.0f) / 1.0f * (sprite.method_4577() - sprite.method_4594());
                maxU = minU + (size / 1.0f) * (sprite.method_4577() - sprite.method_4594());
                minV = sprite.method_4593() + (1.0f - size - y % 1.0f) / 1.0f * (sprite.method_4575() - sprite.method_4593());
                maxV = minV + (size / 1.0f) * (sprite.method_4575() - sprite.method_4593());
                break;
            case field_11034: // East
            case field_11039: // West
                minU = sprite.method_4594() + (dir == class_2350.field_11034 ? 1.0f - size - z % 1.0f : z % 1.0f) / 1.0f * (sprite.method_4577() - sprite.method_4594());
                maxU = minU + (size / 1.0f) * (sprite.method_4577() - sprite.method_4594());
                minV = sprite.method_4593() + (1.0f - size - y % 1.0f) / 1.0f * (sprite.method_4575() - sprite.method_4593());
                maxV = minV + (size / 1.0f) * (sprite.method_4575() - sprite.method_4593());
                break;
            default:
                minU = sprite.method_4594();
                maxU = sprite.method_4577();
                minV = sprite.method_4593();
                maxV = sprite.method_4575();
        }
        
        class_1160 normal = switch(dir) {
            case field_11033 -> new class_1160(0, -1, 0);   // Down
            case field_11036 -> new class_1160(0, 1, 0);    // Up
            case field_11043 -> new class_1160(0, 0, -1);   // North
            case field_11035 -> new class_1160(0, 0, 1);    // South
            case field_11034 -> new class_1160(1, 0, 0);    // East
            case field_11039 -> new class_1160(-1, 0, 0);   // West
        };
        
        // Get AO values for this face
        int vx = (int)(x / VOXEL_SIZE);
        int vy = (int)(y / VOXEL_SIZE);
        int vz = (int)(z / VOXEL_SIZE);
        float[] aoValues = VoxelAO.getFaceAO(voxelData, vx, vy, vz, dir);
        
        class_4587.class_4665 entry = matrices.method_23760();
        
        // Vertex order sets the winding for each face. Each aoValues index stays tied to its
        // corner, not to its emit position. Up emits corners 0,3,2,1 and South and West 3,0,1,2, so
        // reordering vertices must keep each corner paired with its AO index and UV.
        switch(dir) {
            // For Down and Up, AO index k sits at the same x,z corner: 0 at (x1,z1), 1 at (x2,z1),
            // 2 at (x2,z2) and 3 at (x1,z2).
            case field_11033: // Down (negative y)
                addVertexAO(entry, vertexConsumer, x1, y1, z1, minU, minV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x2, y1, z1, maxU, minV, normal, light, overlay, aoValues[1]);
                addVertexAO(entry, vertexConsumer, x2, y1, z2, maxU, maxV, normal, light, overlay, aoValues[2]);
                addVertexAO(entry, vertexConsumer, x1, y1, z2, minU, maxV, normal, light, overlay, aoValues[3]);
                break;
            case field_11036: // Up (positive y)
                addVertexAO(entry, vertexConsumer, x1, y2, z1, minU, minV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x1, y2, z2, minU, maxV, normal, light, overlay, aoValues[3]);
                addVertexAO(entry, vertexConsumer, x2, y2, z2, maxU, maxV, normal, light, overlay, aoValues[2]);
                addVertexAO(entry, vertexConsumer, x2, y2, z1, maxU, minV, normal, light, overlay, aoValues[1]);
                break;
            // Here AO indices 0 to 3 sit at (x1,y1), (x1,y2), (x2,y2) and (x2,y1). U runs from
            // maxU at x1 to minU at x2, the reverse of South.
            case field_11043: // North (negative z)
                addVertexAO(entry, vertexConsumer, x1, y1, z1, maxU, maxV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x1, y2, z1, maxU, minV, normal, light, overlay, aoValues[1]);
                addVertexAO(entry, vertexConsumer, x2, y2, z1, minU, minV, normal, light, overlay, aoValues[2]);
                addVertexAO(entry, vertexConsumer, x2, y1, z1, minU, maxV, normal, light, overlay, aoValues[3]);
                break;
            // South places AO indices 0 to 3 at (x2,y1), (x2,y2), (x1,y2) and (x1,y1).
            case field_11035: // South (positive z)
                addVertexAO(entry, vertexConsumer, x1, y1, z2, minU, maxV, normal, light, overlay, aoValues[3]);
                addVertexAO(entry, vertexConsumer, x2, y1, z2, maxU, maxV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x2, y2, z2, maxU, minV, normal, light, overlay, aoValues[1]);
                addVertexAO(entry, vertexConsumer, x1, y2, z2, minU, minV, normal, light, overlay, aoValues[2]);
                break;
            // East places AO indices 0 to 3 at (z1,y1), (z1,y2), (z2,y2) and (z2,y1). U runs from
            // maxU at z1 to minU at z2.
            case field_11034: // East (positive x)
                addVertexAO(entry, vertexConsumer, x2, y1, z1, maxU, maxV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x2, y2, z1, maxU, minV, normal, light, overlay, aoValues[1]);
                addVertexAO(entry, vertexConsumer, x2, y2, z2, minU, minV, normal, light, overlay, aoValues[2]);
                addVertexAO(entry, vertexConsumer, x2, y1, z2, minU, maxV, normal, light, overlay, aoValues[3]);
                break;
            // West places AO indices 0 to 3 at (z2,y1), (z2,y2), (z1,y2) and (z1,y1).
            case field_11039: // West (negative x)
                addVertexAO(entry, vertexConsumer, x1, y1, z1, minU, maxV, normal, light, overlay, aoValues[3]);
                addVertexAO(entry, vertexConsumer, x1, y1, z2, maxU, maxV, normal, light, overlay, aoValues[0]);
                addVertexAO(entry, vertexConsumer, x1, y2, z2, maxU, minV, normal, light, overlay, aoValues[1]);
                addVertexAO(entry, vertexConsumer, x1, y2, z1, minU, minV, normal, light, overlay, aoValues[2]);
                break;
        }
        
        matrices.method_22909();
    }
    
    private void addVertexAO(class_4587.class_4665 entry, class_4588 vertexConsumer, 
                             float x, float y, float z, float u, float v, 
                             class_1160 normal, int light, int overlay, float ao) {
        // Convert AO value to a grey vertex color
        int colorValue = (int)(ao * 255);
        // Attributes are written in order: position, colour, UV, overlay, light and normal, then
        // the vertex is ended. The pose entry's two matrices go along with the position and the
        // normal.
        vertexConsumer.method_22918(entry.method_23761(), x, y, z)
            .method_1336(colorValue, colorValue, colorValue, 255)  // RGB color based on AO
            .method_22913(u, v)
            .method_22922(overlay)
            .method_22916(light)
            .method_23763(entry.method_23762(), normal.method_4943(), normal.method_4945(), normal.method_4947())
            .method_1344();
    }
    
    private boolean isVoxelFilledSafe(int x, int y, int z) {
        if(x < 0 || x >= voxelData.getResolution() || 
           y < 0 || y >= voxelData.getResolution() || 
           z < 0 || z >= voxelData.getResolution()) {
            return false;
        }
        return voxelData.isVoxelFilled(x, y, z);
    }
}
