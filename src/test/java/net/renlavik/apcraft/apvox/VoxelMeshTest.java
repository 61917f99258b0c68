package net.renlavik.apcraft.apvox;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.renlavik.apcraft.TestGame;

import org.junit.jupiter.api.Test;

class VoxelMeshTest {
    /** A 2x2x2 cube in the corner of an 8^3 grid. */
    private static VoxelData cube() {
        VoxelData data = new VoxelData();
        for (int i = 0; i < 8; i++) {
            data.setVoxel(i >> 2 & 1, i >> 1 & 1, i & 1, true);
        }
        return data;
    }

    @Test
    void aSmallCubeMeshesIntoOneQuadPerSideAndRendersItsVoxelFaces() {
        List<GreedyMesher.Quad> quads = new GreedyMesher().generateQuads(cube());
        assertEquals(6, quads.size());
        for (GreedyMesher.Quad quad : quads) {
            assertEquals(2, quad.width());
            assertEquals(2, quad.height());
            class_2350 side = quad.direction();
            boolean positive = side.method_10148() + side.method_10164() + side.method_10165() > 0;
            assertEquals(positive ? 0.25f : 0.0f, quad.depth(), side.toString());
        }

        // the renderer draws every exposed voxel face: 8 voxels x 3 faces, 4 vertices each
        TestGame.get();
        VoxelRenderer renderer = new VoxelRenderer(cube());
        renderer.setTexturesFromBlock(class_2246.field_10340.method_9564());
        List<Integer> greys = new ArrayList<>();
        renderer.render(new class_4587(), layer -> recorder(greys), 0xF000F0, 0, 0, 0, 0);
        assertEquals(96, greys.size());
    }

    @Test
    void anLMergesOnlyCellsOfOneDepth() {
        VoxelData data = new VoxelData(4);
        data.setVoxel(0, 0, 0, true);
        data.setVoxel(1, 0, 0, true);
        data.setVoxel(0, 1, 0, true);
        List<GreedyMesher.Quad> quads = new GreedyMesher().generateQuads(data);
        assertEquals(10, quads.size());
        // the top of the raised voxel lies at 0.5, the top beside it at 0.25
        assertTrue(quads.contains(new GreedyMesher.Quad(0, 0, 1, 1, class_2350.field_11036, 0.5f)));
        assertTrue(quads.contains(new GreedyMesher.Quad(1, 0, 1, 1, class_2350.field_11036, 0.25f)));
    }

    @Test
    void ambientOcclusionDarkensCornersBesideFilledNeighbours() {
        VoxelData data = new VoxelData(4);
        data.setVoxel(1, 0, 1, true);
        data.setVoxel(1, 1, 0, true); // above and north of the first voxel
        // the top face of (1,0,1): its two north corners sit beside (1,1,0)
        assertArrayEquals(new float[]{0.6f, 0.6f, 1.0f, 1.0f}, VoxelAO.getFaceAO(data, 1, 0, 1, class_2350.field_11036), 1e-6f);
        assertEquals(0.2f, VoxelAO.calculateAO(true, true, false));
    }

    @Test
    void theSouthAndWestFacesShadeTheCornersBesideTheirOccluders() {
        TestGame.get();
        VoxelData data = new VoxelData(4);
        data.setVoxel(1, 1, 1, true);
        data.setVoxel(0, 1, 0, true); // beside the north edge of (1,1,1)'s west face
        data.setVoxel(2, 1, 2, true); // beside the east edge of its south face
        VoxelRenderer renderer = new VoxelRenderer(data);
        renderer.setTexturesFromBlock(class_2246.field_10340.method_9564());
        List<Integer> greys = new ArrayList<>();
        renderer.render(new class_4587(), layer -> recorder(greys), 0xF000F0, 0, 0, 0, 0);
        // (1,1,1) is drawn second, its faces down, up, north, south, west, east; south starts at
        // its -X,-Y corner, west at its -Y,-Z corner
        int dark = greys.get(37);
        assertTrue(dark < 255);
        assertEquals(List.of(255, dark, dark, 255), greys.subList(36, 40));
        assertEquals(List.of(dark, 255, 255, dark), greys.subList(40, 44));
    }

    @Test
    void neighbouringVoxelFacesTileOneSprite() {
        TestGame.get();
        VoxelRenderer renderer = new VoxelRenderer(cube());
        renderer.setTexturesFromBlock(class_2246.field_10340.method_9564());
        List<float[]> vertices = new ArrayList<>();
        renderer.render(new class_4587(), layer -> recorder(new ArrayList<>(), vertices), 0xF000F0, 0, 0, 0, 0);
        // where two voxel faces of one side meet, both give the shared corner the same texture coordinate
        Map<List<Float>, float[]> uvs = new HashMap<>();
        for (float[] v : vertices) {
            float[] uv = {v[3], v[4]};
            assertArrayEquals(uvs.computeIfAbsent(List.of(v[0], v[1], v[2], v[5], v[6], v[7]), k -> uv), uv, 1e-6f);
        }
    }

    @Test
    void voxelDataSurvivesNbtAndRejectsAWrongLength() {
        class_2487 nbt = cube().toNbt();
        VoxelData back = VoxelData.fromNbt(nbt);
        assertTrue(back.isVoxelFilled(1, 1, 1));
        assertEquals(6, new GreedyMesher().generateQuads(back).size());
        nbt.method_10569("Resolution", 7);
        assertThrows(IllegalArgumentException.class, () -> VoxelData.fromNbt(nbt));
    }

    /** A vertex consumer that records each vertex's grey level. */
    private static class_4588 recorder(List<Integer> greys) {
        return recorder(greys, new ArrayList<>());
    }

    /** Also records each vertex as x, y, z, u, v and its normal's x, y, z. */
    private static class_4588 recorder(List<Integer> greys, List<float[]> vertices) {
        return new class_4588() {
            public class_4588 method_22912(double x, double y, double z) {
                vertices.add(new float[]{(float) x, (float) y, (float) z, 0, 0, 0, 0, 0});
                return this;
            }

            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                greys.add(red);
                return this;
            }

            public class_4588 method_22913(float u, float v) {
                vertices.get(vertices.size() - 1)[3] = u;
                vertices.get(vertices.size() - 1)[4] = v;
                return this;
            }

            public class_4588 method_22917(int u, int v) {
                return this;
            }

            public class_4588 method_22921(int u, int v) {
                return this;
            }

            public class_4588 method_22914(float x, float y, float z) {
                System.arraycopy(new float[]{x, y, z}, 0, vertices.get(vertices.size() - 1), 5, 3);
                return this;
            }

            public void method_1344() {
            }
        };
    }
}
