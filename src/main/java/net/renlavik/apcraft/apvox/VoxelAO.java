/*
 * Computes ambient occlusion for each corner of one face of a voxel. getFaceAO uses isOccluding to
 * read the eight voxels around the voxel's neighbour in the layer next to that face. For each
 * corner it passes the two edge neighbours and the diagonal to calculateAO, giving four brightness
 * factors between 0.2 and 1.0. isOccluding treats anything outside the cubic grid as empty, so
 * faces on the model's border are darkened only by voxels inside it.
 */
package net.renlavik.apcraft.apvox;

import net.minecraft.class_2350;

public class VoxelAO {
    public static final int MAX_BRIGHTNESS = 15;

    /**
     * Returns a factor where 1.0 means fully lit. Two occluding sides give 0.2 whatever the
     * corner; otherwise each side subtracts 0.4 and the corner 0.2, so one side plus the corner
     * gives 0.4, the corner alone 0.8 and nothing 1.0. The result is symmetric in side1 and side2,
     * so swapping them gives the same value.
     */
    public static float calculateAO(boolean side1, boolean side2, boolean corner) {
        // Corner case
        if (side1 && side2) return 0.2f;

        float ao = 1.0f;
        if (side1) ao -= 0.4f;
        if (side2) ao -= 0.4f;
        if (corner) ao -= 0.2f;

        return Math.max(0f, ao);
    }

    public static float[] getFaceAO(VoxelData voxelData, int x, int y, int z, class_2350 face) {
        // Neighbors are sampled in the plane adjacent to the given face.
        // For example, if face = UP, the neighbors are taken at y+1.
        int vx = x; int vy = y; int vz = z;
        // Stays all zeros if the face matches none of the cases below.
        float[] ao = new float[4];

        switch (face) {
            case field_11036: { // Y + 1 plane
                // Neighbors in the plane above the voxel
                boolean north = isOccluding(voxelData, vx, vy + 1, vz - 1); // Z-
                boolean south = isOccluding(voxelData, vx, vy + 1, vz + 1); // Z+
                boolean east  = isOccluding(voxelData, vx + 1, vy + 1, vz); // X+
                boolean west  = isOccluding(voxelData, vx - 1, vy + 1, vz); // X-
                boolean ne    = isOccluding(voxelData, vx + 1, vy + 1, vz - 1);
                boolean nw    = isOccluding(voxelData, vx - 1, vy + 1, vz - 1);
                boolean se    = isOccluding(voxelData, vx + 1, vy + 1, vz + 1);
                boolean sw    = isOccluding(voxelData, vx - 1, vy + 1, vz + 1);

                // Order: (-X, -Z), (+X, -Z), (+X, +Z), (-X, +Z)
                ao[0] = calculateAO(north, west, nw);
                // Each corner takes the two edge neighbours that touch it plus the diagonal
                // between them; for example, the +X,-Z corner uses north, east and ne.
                ao[1] = calculateAO(north, east, ne);
                ao[2] = calculateAO(south, east, se);
                ao[3] = calculateAO(south, west, sw);
                break;
            }
            case field_11033: { // Y - 1 plane
                boolean north = isOccluding(voxelData, vx, vy - 1, vz - 1);
                boolean south = isOccluding(voxelData, vx, vy - 1, vz + 1);
                boolean east  = isOccluding(voxelData, vx + 1, vy - 1, vz);
                boolean west  = isOccluding(voxelData, vx - 1, vy - 1, vz);
                boolean ne    = isOccluding(voxelData, vx + 1, vy - 1, vz - 1);
                boolean nw    = isOccluding(voxelData, vx - 1, vy - 1, vz - 1);
                boolean se    = isOccluding(voxelData, vx + 1, vy - 1, vz + 1);
                boolean sw    = isOccluding(voxelData, vx - 1, vy - 1, vz + 1);

                // Order for DOWN: (-X, -Z), (+X, -Z), (+X, +Z), (-X, +Z)
                ao[0] = calculateAO(west, north, nw);
                // Here the sides are passed with west or east first, unlike the plane above, but
                // calculateAO treats both sides alike, so the values match.
                ao[1] = calculateAO(east, north, ne);
                ao[2] = calculateAO(east, south, se);
                ao[3] = calculateAO(west, south, sw);
                break;
            }
            case field_11043: { // Z - 1 plane
                boolean up    = isOccluding(voxelData, vx, vy + 1, vz - 1);
                boolean down  = isOccluding(voxelData, vx, vy - 1, vz - 1);
                boolean east  = isOccluding(voxelData, vx + 1, vy, vz - 1);
                boolean west  = isOccluding(voxelData, vx - 1, vy, vz - 1);
                boolean ur    = isOccluding(voxelData, vx + 1, vy + 1, vz - 1); // up-right (+X, +Y)
                boolean ul    = isOccluding(voxelData, vx - 1, vy + 1, vz - 1);
                boolean lr    = isOccluding(voxelData, vx + 1, vy - 1, vz - 1);
                boolean ll    = isOccluding(voxelData, vx - 1, vy - 1, vz - 1);

                // Order for NORTH (AO quad corresponds to (-X,-Y), (-X,+Y), (+X,+Y), (+X,-Y)):
                ao[0] = calculateAO(west, down, ll); // -X, -Y
                // For this plane the sampled layer is z - 1, and the in-plane axes are X and Y
                // rather than X and Z.
                ao[1] = calculateAO(west, up,   ul); // -X, +Y
                ao[2] = calculateAO(east, up,   ur); // +X, +Y
                ao[3] = calculateAO(east, down, lr); // +X, -Y
                break;
            }
            case field_11035: { // Z + 1 plane
                boolean up    = isOccluding(voxelData, vx, vy + 1, vz + 1);
                boolean down  = isOccluding(voxelData, vx, vy - 1, vz + 1);
                boolean east  = isOccluding(voxelData, vx + 1, vy, vz + 1);
                boolean west  = isOccluding(voxelData, vx - 1, vy, vz + 1);
                boolean ur    = isOccluding(voxelData, vx + 1, vy + 1, vz + 1);
                boolean ul    = isOccluding(voxelData, vx - 1, vy + 1, vz + 1);
                boolean lr    = isOccluding(voxelData, vx + 1, vy - 1, vz + 1);
                boolean ll    = isOccluding(voxelData, vx - 1, vy - 1, vz + 1);

                // Order for SOUTH (AO quad corresponds to (+X,-Y), (+X,+Y), (-X,+Y), (-X,-Y)):
                ao[0] = calculateAO(east, down, lr); // +X, -Y
                // Starting at +X mirrors the corner order of the z - 1 plane along X.
                ao[1] = calculateAO(east, up,   ur); // +X, +Y
                ao[2] = calculateAO(west, up,   ul); // -X, +Y
                ao[3] = calculateAO(west, down, ll); // -X, -Y
                break;
            }
            case field_11034: { // X + 1 plane
                boolean up    = isOccluding(voxelData, vx + 1, vy + 1, vz);
                boolean down  = isOccluding(voxelData, vx + 1, vy - 1, vz);
                boolean north = isOccluding(voxelData, vx + 1, vy, vz - 1); // -Z
                boolean south = isOccluding(voxelData, vx + 1, vy, vz + 1); // +Z
                boolean un    = isOccluding(voxelData, vx + 1, vy + 1, vz - 1); // up-north
                boolean us    = isOccluding(voxelData, vx + 1, vy + 1, vz + 1);
                boolean dn    = isOccluding(voxelData, vx + 1, vy - 1, vz - 1);
                boolean ds    = isOccluding(voxelData, vx + 1, vy - 1, vz + 1);

                // Order for EAST:
                ao[0] = calculateAO(north, down, dn); // bottom-north
                // In the X planes the in-plane axes are Z and Y, with north sampled at z - 1 and
                // south at z + 1.
                ao[1] = calculateAO(north, up,   un); // top-north
                ao[2] = calculateAO(south, up,   us); // top-south
                ao[3] = calculateAO(south, down, ds); // bottom-south
                break;
            }
            case field_11039: { // X - 1 plane
                boolean up    = isOccluding(voxelData, vx - 1, vy + 1, vz);
                boolean down  = isOccluding(voxelData, vx - 1, vy - 1, vz);
                boolean north = isOccluding(voxelData, vx - 1, vy, vz - 1);
                boolean south = isOccluding(voxelData, vx - 1, vy, vz + 1);
                boolean un    = isOccluding(voxelData, vx - 1, vy + 1, vz - 1);
                boolean us    = isOccluding(voxelData, vx - 1, vy + 1, vz + 1);
                boolean dn    = isOccluding(voxelData, vx - 1, vy - 1, vz - 1);
                boolean ds    = isOccluding(voxelData, vx - 1, vy - 1, vz + 1);

                // Order for WEST:
                ao[0] = calculateAO(south, down, ds); // bottom-south
                // This plane starts at the south corners while the x + 1 plane starts at the
                // north, which mirrors Z between the two X planes.
                ao[1] = calculateAO(south, up,   us); // top-south
                ao[2] = calculateAO(north, up,   un); // top-north
                ao[3] = calculateAO(north, down, dn); // bottom-north
                break;
            }
        }
        // Callers must read the four entries in the corner order stated in the matching case.
        return ao;
    }

    private static boolean isOccluding(VoxelData voxelData, int x, int y, int z) {
        // Every axis is checked against the one resolution, so the grid is treated as a cube. A
        // voxel at x = 0 that samples x - 1 sees empty space and stays lit on that side.
        if (x < 0 || x >= voxelData.getResolution() ||
                y < 0 || y >= voxelData.getResolution() ||
                z < 0 || z >= voxelData.getResolution()) {
            return false; // Outside bounds = not occluding
        }
        return voxelData.isVoxelFilled(x, y, z);
    }
}
