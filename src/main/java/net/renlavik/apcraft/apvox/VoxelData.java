/*
 * Holds a cubic grid of filled or empty cells, one byte each, and answers which cell faces are
 * exposed. Coordinates outside 0 to resolution-1 read as empty, and writes to them are dropped.
 * getFaceProjection flattens the grid into a two-dimensional mask seen from one direction. toNbt
 * and fromNbt copy the grid to and from a compound tag as one flat byte array in x, then y, then z
 * order.
 */
package net.renlavik.apcraft.apvox;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2350;
import net.minecraft.class_2487;

public class VoxelData {
    public static final int DEFAULT_RESOLUTION = 8;
    private final int resolution;
    /**
     * Indexed [x][y][z]. A cell counts as filled only when its byte is exactly 1, so any other
     * byte loaded by fromNbt reads as empty.
     */
    private final byte[][][] voxels;
    
    /**
     * Holds masks from getFaceProjection, keyed by direction. They are returned only while
     * dirtyCache is false, and setVoxel, markDirty and fromNbt set it true.
     */
    private final Map<class_2350, boolean[][]> faceCache = new EnumMap<>(class_2350.class);
    private boolean dirtyCache = true;
    
    public VoxelData() {
        this(DEFAULT_RESOLUTION);
    }
    
    /**
     * A negative resolution makes the array allocation throw NegativeArraySizeException. A
     * resolution of zero gives a grid where every coordinate is out of range.
     */
    public VoxelData(int resolution) {
        this.resolution = resolution;
        this.voxels = new byte[resolution][resolution][resolution];
    }
    
    /**
     * Any in-range write marks the cached masks stale, even one that leaves the cell unchanged.
     */
    public void setVoxel(int x, int y, int z, boolean filled) {
        if(isValidCoordinate(x, y, z)) {
            voxels[x][y][z] = (byte)(filled ? 1 : 0);
            dirtyCache = true;
        }
    }
    
    public boolean isVoxelFilled(int x, int y, int z) {
        if(isValidCoordinate(x, y, z)) {
            return voxels[x][y][z] == 1;
        }
        return false;
    }
    
    public boolean isValidCoordinate(int x, int y, int z) {
        return x >= 0 && x < resolution &&
               y >= 0 && y < resolution &&
               z >= 0 && z < resolution;
    }
    
    public int getResolution() {
        return resolution;
    }
    
    /**
     * Example at resolution 8: a filled cell at x=7 facing +x has its neighbour at x=8, outside
     * the grid, so the face shows.
     */
    public boolean shouldRenderFace(int x, int y, int z, class_2350 direction) {
        if(!isVoxelFilled(x, y, z)) {
            return false;
        }
        
        int nx = x + direction.method_10148();
        int ny = y + direction.method_10164();
        int nz = z + direction.method_10165();
        
        if(!isValidCoordinate(nx, ny, nz)) {
            return true;
        }
        
        return !isVoxelFilled(nx, ny, nz);
    }
    
    /**
     * For each column along the direction's axis, keeps the filled cell nearest the side the face
     * looks toward and marks it when its face that way is exposed. Mask indices follow mapToXYZ:
     * [i][j] is [x][z] for Up and Down, [x][y] for North and South, and [z][y] for East and West.
     */
    public boolean[][] getFaceProjection(class_2350 direction) {
        if(!dirtyCache && faceCache.containsKey(direction)) {
            return faceCache.get(direction);
        }
        
        boolean[][] faceGrid = new boolean[resolution][resolution];

        int axisSign = switch(direction.method_10166()) {
            case field_11048 -> direction.method_10148();
            case field_11052 -> direction.method_10164();
            case field_11051 -> direction.method_10165();
            default -> 0;
        };

        // The scan starts on the side the face looks toward: a negative axis sign scans depth
        // upward from 0, a positive one runs down from resolution-1. For example, at resolution 8
        // a positive sign visits depths 7 to 0.
        int startCoord = axisSign < 0 ? 0 : resolution - 1;
        int endCoord = axisSign < 0 ? resolution : -1;
        int step = axisSign < 0 ? 1 : -1;

        boolean[][] hasFilledVoxel = new boolean[resolution][resolution];
        int[][] filledDepth = new int[resolution][resolution];

        for(int depth = startCoord; depth != endCoord; depth += step) {
            for(int i = 0; i < resolution; i++) {
                for(int j = 0; j < resolution; j++) {
                    int[] coords = mapToXYZ(i, j, depth, direction);
                    int x = coords[0], y = coords[1], z = coords[2];
                    
                    // hasFilledVoxel keeps only the first filled cell met in each column, and the
                    // scan order makes that the outermost one on the facing side.
                    if(isVoxelFilled(x, y, z) && !hasFilledVoxel[i][j]) {
                        hasFilledVoxel[i][j] = true;
                        filledDepth[i][j] = depth;

                        if(isExposedFace(x, y, z, direction)) {
                            faceGrid[i][j] = true;
                        }
                    }
                }
            }
        }

        faceCache.put(direction, faceGrid);
        return faceGrid;
    }

    private int getAxisIndex(class_2350 direction) {
        return switch(direction.method_10166()) {
            case field_11048 -> 0;
            case field_11052 -> 1;
            case field_11051 -> 2;
        };
    }

    /**
     * Opposite directions share a mapping, so their masks line up cell for cell. Depth always
     * lands on the axis the direction points along.
     */
    private int[] mapToXYZ(int i, int j, int depth, class_2350 direction) {
        return switch(direction) {
            case field_11033, field_11036 -> new int[]{i, depth, j};
            case field_11043, field_11035 -> new int[]{i, j, depth};
            case field_11034, field_11039 -> new int[]{depth, j, i};
        };
    }
    
    private boolean isExposedFace(int x, int y, int z, class_2350 direction) {
        int nx = x + direction.method_10148();
        int ny = y + direction.method_10164();
        int nz = z + direction.method_10165();
        
        if(!isValidCoordinate(nx, ny, nz)) {
            return true;
        }
        
        return !isVoxelFilled(nx, ny, nz);
    }
    
    private int[] projectCoordinates(int x, int y, int z, class_2350 direction) {
        return switch(direction) {
            case field_11036 -> new int[]{x, z};
            case field_11033 -> new int[]{x, z};
            case field_11043 -> new int[]{x, y};
            case field_11035 -> new int[]{x, y};
            case field_11034 -> new int[]{z, y};
            case field_11039 -> new int[]{z, y};
        };
    }
    
    public void markDirty() {
        this.dirtyCache = true;
    }
    
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Resolution", resolution);
        byte[] flatVoxels = new byte[resolution * resolution * resolution];
        int index = 0;
        // Example at resolution 8: cell (1,2,3) lands at index (1*8+2)*8+3 = 83 of 512. fromNbt
        // loops in the same order, so a round trip restores each cell.
        for(int x = 0; x < resolution; x++) {
            for(int y = 0; y < resolution; y++) {
                for(int z = 0; z < resolution; z++) {
                    flatVoxels[index++] = voxels[x][y][z];
                }
            }
        }
        nbt.method_10570("Voxels", flatVoxels);
        return nbt;
    }

    public static VoxelData fromNbt(class_2487 nbt) {
        int resolution = nbt.method_10550("Resolution");
        byte[] flatVoxels = nbt.method_10547("Voxels");
        // A length that is not resolution cubed is rejected before any grid is built.
        if(!matchesResolution(resolution, flatVoxels.length)) {
            throw new IllegalArgumentException("Voxel data length " + flatVoxels.length
                + " does not match resolution " + resolution);
        }
        VoxelData data = new VoxelData(resolution);
        int index = 0;
        for(int x = 0; x < resolution; x++) {
            for(int y = 0; y < resolution; y++) {
                for(int z = 0; z < resolution; z++) {
                    data.voxels[x][y][z] = flatVoxels[index++];
                }
            }
        }
        data.dirtyCache = true;
        return data;
    }

    /**
     * Returning early when resolution squared exceeds length keeps the square at most
     * Integer.MAX_VALUE, so the cube cannot overflow a long. Example: resolution 8 gives 64*8 =
     * 512, which matches; resolution 9 with length 512 gives 729 and fails.
     */
    private static boolean matchesResolution(int resolution, int length) {
        if(resolution < 0) {
            return false;
        }
        long square = (long) resolution * resolution;
        if(square > length) {
            return resolution == 0 && length == 0;
        }
        return square * resolution == length;
    }
}
