/*
 * Turns voxel data into a list of merged rectangles, one pass for each direction. For each
 * direction it takes the face projection grid from VoxelData and computes a depth for every cell.
 * It then greedily grows rectangles of visible cells that share one depth, marking the covered
 * cells as visited so that no cell ends up in two quads. findMaxWidth grows a rectangle along the
 * first grid index, findMaxHeight then grows it along the second index across that whole width,
 * and markVisited claims the result.
 */
package net.renlavik.apcraft.apvox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2350;

public class GreedyMesher {
    /**
     * x and y are the start cell in the direction's projection grid, width and height are counts
     * of cells, and depth is a fraction of the resolution along the direction's axis.
     */
    public record Quad(int x, int y, int width, int height, class_2350 direction, float depth) {}

    public List<Quad> generateQuads(VoxelData voxelData) {
        List<Quad> quads = new ArrayList<>();
        int resolution = voxelData.getResolution();

        for (class_2350 direction : class_2350.values()) {
            boolean[][] faceGrid = voxelData.getFaceProjection(direction);
            // Reset for each direction, since each projection is merged separately.
            boolean[][] visited = new boolean[resolution][resolution];
            // Only cells at the same depth merge into one quad.
            float[][] depths = new float[resolution][resolution];
            for (int x = 0; x < resolution; x++) {
                for (int y = 0; y < resolution; y++) {
                    depths[x][y] = calculateDepth(voxelData, x, y, direction, resolution);
                }
            }

            for (int x = 0; x < resolution; x++) {
                for (int y = 0; y < resolution; y++) {
                    // Cells are claimed in x-then-y scan order, and a cell already covered by an
                    // earlier quad is skipped. Example: cells (0..2,0) and (0..2,1) are filled at
                    // one depth, (3,0) is empty and row 2 is not fully filled; this gives width 3
                    // and height 2, so one 3x2 quad at (0,0).
                    if (faceGrid[x][y] && !visited[x][y]) {
                        int width = findMaxWidth(faceGrid, visited, depths, x, y, resolution);
                        int height = findMaxHeight(faceGrid, visited, depths, x, y, width, resolution);

                        quads.add(new Quad(x, y, width, height, direction, depths[x][y]));
                        markVisited(visited, x, y, width, height);
                    }
                }
            }
        }
        return quads;
    }

    private int findMaxWidth(boolean[][] grid, boolean[][] visited, float[][] depths, int startX, int startY, int resolution) {
        int width = 1;
        // Stops at the grid edge, at an empty or already claimed cell, or at a change of depth.
        // The start cell always counts, so width is at least 1.
        while (startX + width < resolution &&
                grid[startX + width][startY] &&
                !visited[startX + width][startY] &&
                depths[startX + width][startY] == depths[startX][startY]) {
            width++;
        }
        return width;
    }

    private int findMaxHeight(boolean[][] grid, boolean[][] visited, float[][] depths, int startX, int startY, int width, int resolution) {
        int height = 1;
        // The height is at least 1 and at most resolution - startY.
        while (startY + height < resolution) {
            for (int x = 0; x < width; x++) {
                // Stops at the first row where any cell across the width is empty, already in a
                // quad or at another depth.
                if (!grid[startX + x][startY + height] || visited[startX + x][startY + height]
                        || depths[startX + x][startY + height] != depths[startX][startY]) {
                    return height;
                }
            }
            height++;
        }
        return height;
    }

    private void markVisited(boolean[][] visited, int startX, int startY, int width, int height) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                visited[startX + x][startY + y] = true;
            }
        }
    }

    /**
     * Scans the voxel column behind grid cell (x, y) for the first filled voxel, starting from the
     * face's side. The three cases that scan downward from resolution - 1 return the far side of
     * that voxel, (index + 1) / resolution; the others return its near side, index / resolution.
     * With resolution 16, a top-down scan that finds y = 7 gives 8/16 = 0.5. An empty column
     * leaves depthIndex at 0, giving 1/resolution or 0.
     */
    private float calculateDepth(VoxelData voxelData, int x, int y, class_2350 direction, int resolution) {
        int depthIndex = 0;

        switch (direction) {
            // In the two Y-axis cases, grid y maps to voxel z.
            case field_11036 -> {
                for (int posY = resolution - 1; posY >= 0; posY--) {
                    if (voxelData.isVoxelFilled(x, posY, y)) {
                        depthIndex = posY;
                        break;
                    }
                }
                return (float) (depthIndex + 1) / resolution;
            }
            case field_11033 -> {
                for (int posY = 0; posY < resolution; posY++) {
                    if (voxelData.isVoxelFilled(x, posY, y)) {
                        depthIndex = posY;
                        break;
                    }
                }
                return (float) depthIndex / resolution;
            }
            // In the two Z-axis cases, grid (x, y) maps straight to voxel (x, y).
            case field_11043 -> {
                for (int posZ = 0; posZ < resolution; posZ++) {
                    if (voxelData.isVoxelFilled(x, y, posZ)) {
                        depthIndex = posZ;
                        break;
                    }
                }
                return (float) depthIndex / resolution;
            }
            case field_11035 -> {
                for (int posZ = resolution - 1; posZ >= 0; posZ--) {
                    if (voxelData.isVoxelFilled(x, y, posZ)) {
                        depthIndex = posZ;
                        break;
                    }
                }
                return (float) (depthIndex + 1) / resolution;
            }
            // In the two X-axis cases, grid x maps to voxel z and grid y to voxel y.
            case field_11039 -> {
                for (int posX = 0; posX < resolution; posX++) {
                    if (voxelData.isVoxelFilled(posX, y, x)) {
                        depthIndex = posX;
                        break;
                    }
                }
                return (float) depthIndex / resolution;
            }
            case field_11034 -> {
                for (int posX = resolution - 1; posX >= 0; posX--) {
                    if (voxelData.isVoxelFilled(posX, y, x)) {
                        depthIndex = posX;
                        break;
                    }
                }
                return (float) (depthIndex + 1) / resolution;
            }
        }
        // Reached only for a direction that matches none of the cases.
        return 0f;
    }
}
