/*
 * Draws a parsed model as textured box quads, walking the bone tree recursively from model.roots.
 * Every method_22903 on ps is matched by a method_22909 before the method returns. The transforms
 * between them apply to that bone's cubes and children only. Pose rotation adds to each bone's
 * rest rotation, while pose position and scale replace the defaults. renderCube computes corners
 * in block units and may apply the cube's own rotation. face then emits one quad per defined face,
 * with UVs divided by the texture size.
 */
package com.elneria.ambientbirds.client.geo;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Renders a {@link GeoModel} as box quads (cube-by-cube, face-by-face) with per-bone animation
 * poses applied. Units are converted from the model's pixel space to the entity's block space.
 */
@Environment(EnvType.CLIENT)
public final class GeoRenderer {
    /**
     * For example, a 16-pixel offset becomes 1 block.
     */
    private static final float S = 1f / 16f; // pixels → blocks

    /**
     * Render the model. {@code poses[boneName] = {rotation[rad xyz], position[xyz px], scale[xyz]}}
     * (pass an empty map for the rest pose). {@code argb} tints the cubes; use {@code 0xFFFFFFFF} for white.
     */
    public static void render(GeoModel model, Map<String, float[][]> poses, class_4587 ps, class_4588 vc, int light, int overlay, int argb) {
        ps.method_22903();
        for (GeoModel.Bone b : model.roots) renderBone(b, model, poses, ps, vc, light, overlay, argb);
        ps.method_22909();
    }

    private static void renderBone(GeoModel.Bone b, GeoModel model, Map<String, float[][]> poses, class_4587 ps, class_4588 vc, int light, int overlay, int argb) {
        // toRad returns a fresh array, so adding pose angles never changes b.rotation; a null rest
        // rotation gives zeros.
        float[] rot = toRad(b.rotation);
        float[] pos = new float[] { 0, 0, 0 };
        float[] scale = new float[] { 1, 1, 1 };
        float[][] p = poses.get(b.name);
        if (p != null) {
            // Rotation is additive, while position and scale are taken from the pose array without
            // copying.
            rot[0] += p[0][0]; rot[1] += p[0][1]; rot[2] += p[0][2];
            pos = p[1];
            scale = p[2];
        }
        ps.method_22903();
        // bone offset position, then pivot, rotation, scale, then un-pivot
        ps.method_46416(-pos[0] * S, pos[1] * S, pos[2] * S);
        ps.method_46416(-b.pivot[0] * S, b.pivot[1] * S, b.pivot[2] * S);
        // Calls run for rot[2], then rot[1], then rot[0]; changing this order changes the result
        // whenever more than one angle is non-zero.
        if (rot[2] != 0) ps.method_22907(class_7833.field_40718.rotation(rot[2]));
        if (rot[1] != 0) ps.method_22907(class_7833.field_40716.rotation(rot[1]));
        if (rot[0] != 0) ps.method_22907(class_7833.field_40714.rotation(rot[0]));
        ps.method_22905(scale[0], scale[1], scale[2]);
        ps.method_46416(b.pivot[0] * S, -b.pivot[1] * S, -b.pivot[2] * S);

        for (GeoModel.Cube c : b.cubes) renderCube(c, model, ps, vc, light, overlay, argb);
        for (GeoModel.Bone child : b.children) renderBone(child, model, poses, ps, vc, light, overlay, argb);
        ps.method_22909();
    }

    private static void renderCube(GeoModel.Cube c, GeoModel model, class_4587 ps, class_4588 vc, int light, int overlay, int argb) {
        float inf = c.inflate;
        // A zero size becomes 0.01 px for the corners only; face still reads the original size to
        // decide normal flipping.
        float fsx = c.size[0] == 0 ? 0.01f : c.size[0];
        float fsy = c.size[1] == 0 ? 0.01f : c.size[1];
        float fsz = c.size[2] == 0 ? 0.01f : c.size[2];
        // With origin x 2, size 3 and no inflate, x runs from -5 to -2 px, that is -0.3125 to
        // -0.125 blocks; inflate grows every side by the same amount.
        float x0 = (-(c.origin[0] + fsx) - inf) * S;
        float y0 = (c.origin[1] - inf) * S;
        float z0 = (c.origin[2] - inf) * S;
        float x1 = (-c.origin[0] + inf) * S;
        float y1 = (c.origin[1] + fsy + inf) * S;
        float z1 = (c.origin[2] + fsz + inf) * S;

        // Captured before any cube rotation and replaced below if one is applied.
        class_4587.class_4665 entry = ps.method_23760();
        // A cube rotates only when it has both rotation and pivot; the matching method_22909 below
        // uses the same test.
        if (c.rotation != null && c.pivot != null) {
            ps.method_22903();
            ps.method_46416(-c.pivot[0] * S, c.pivot[1] * S, c.pivot[2] * S);
            float[] r = toRad(c.rotation);
            if (r[2] != 0) ps.method_22907(class_7833.field_40718.rotation(r[2]));
            if (r[1] != 0) ps.method_22907(class_7833.field_40716.rotation(r[1]));
            if (r[0] != 0) ps.method_22907(class_7833.field_40714.rotation(r[0]));
            ps.method_46416(c.pivot[0] * S, -c.pivot[1] * S, -c.pivot[2] * S);
            entry = ps.method_23760();
        }

        Vector3f upNorthWest = new Vector3f(x0, y1, z0), upSouthWest = new Vector3f(x0, y1, z1);
        Vector3f downNorthWest = new Vector3f(x0, y0, z0), downSouthWest = new Vector3f(x0, y0, z1);
        Vector3f upNorthEast = new Vector3f(x1, y1, z0), upSouthEast = new Vector3f(x1, y1, z1);
        Vector3f downNorthEast = new Vector3f(x1, y0, z0), downSouthEast = new Vector3f(x1, y0, z1);

        // Corners are passed in a fixed winding order per face, with the face's outward normal as
        // the last three arguments.
        face(c, "west",  entry, vc, model, light, overlay, argb, upSouthWest,   upNorthWest,   downNorthWest, downSouthWest, -1,  0,  0);
        face(c, "east",  entry, vc, model, light, overlay, argb, upNorthEast,   upSouthEast,   downSouthEast, downNorthEast,  1,  0,  0);
        face(c, "north", entry, vc, model, light, overlay, argb, upNorthWest,   upNorthEast,   downNorthEast, downNorthWest,  0,  0, -1);
        face(c, "south", entry, vc, model, light, overlay, argb, upSouthEast,   upSouthWest,   downSouthWest, downSouthEast,  0,  0,  1);
        face(c, "up",    entry, vc, model, light, overlay, argb, upSouthWest,   upSouthEast,   upNorthEast,   upNorthWest,    0,  1,  0);
        face(c, "down",  entry, vc, model, light, overlay, argb, downNorthWest, downNorthEast, downSouthEast, downSouthWest,  0, -1,  0);

        if (c.rotation != null && c.pivot != null) ps.method_22909();
    }

    private static void face(GeoModel.Cube cube, String dir, class_4587.class_4665 entry, class_4588 vc,
                             GeoModel model, int light, int overlay, int argb,
                             Vector3f corner1, Vector3f corner2, Vector3f corner3, Vector3f corner4, float nx, float ny, float nz) {
        GeoModel.Face f = cube.faces.get(dir);
        // Faces absent from the cube are not drawn.
        if (f == null) return;
        // For example, u = 8 on a 64-wide texture gives 0.125.
        float u0 = f.u / model.textureWidth, v0 = f.v / model.textureHeight;
        float u1 = (f.u + f.uSize) / model.textureWidth, v1 = (f.v + f.vSize) / model.textureHeight;

        Matrix4f model4f = entry.method_23761();
        Matrix3f normal = entry.method_23762();
        // The normal goes through the entry's normal matrix, so shading follows bone and cube
        // rotation.
        Vector3f n = new Vector3f(nx, ny, nz).mul(normal);
        float sx = cube.size[0], sy = cube.size[1], sz = cube.size[2];
        // For a cube with zero size on either other axis, a normal pointing toward negative x
        // after the transform is flipped to positive; the y and z lines follow the same rule.
        if (n.x < 0 && (sy == 0 || sz == 0)) n.mul(-1, 1, 1);
        if (n.y < 0 && (sx == 0 || sz == 0)) n.mul(1, -1, 1);
        if (n.z < 0 && (sx == 0 || sy == 0)) n.mul(1, 1, -1);

        // Brings negative angles into 0..359, so -90 becomes 270.
        int rot = ((f.rotation % 360) + 360) % 360; // rotate the face UV 90°/180°/270° about its centre
        float[] uv;
        switch (rot) {
            case 90  -> uv = new float[] { u0, v0, u0, v1, u1, v1, u1, v0 };
            case 180 -> uv = new float[] { u0, v1, u1, v1, u1, v0, u0, v0 };
            case 270 -> uv = new float[] { u1, v1, u1, v0, u0, v0, u0, v1 };
            // Any angle other than 90, 180 or 270 uses this layout, where U runs from u1 to u0
            // between corner1 and corner2.
            default  -> uv = new float[] { u1, v0, u0, v0, u0, v1, u1, v1 }; // no rotation
        }

        vertex(vc, model4f, corner1, light, overlay, argb, n, uv[0], uv[1]);
        vertex(vc, model4f, corner2, light, overlay, argb, n, uv[2], uv[3]);
        vertex(vc, model4f, corner3, light, overlay, argb, n, uv[4], uv[5]);
        vertex(vc, model4f, corner4, light, overlay, argb, n, uv[6], uv[7]);
    }

    private static void vertex(class_4588 vc, Matrix4f model4f, Vector3f pos, int light, int overlay, int argb, Vector3f n, float u, float v) {
        // JOML writes the result into the new Vector4f and returns it.
        Vector4f t = model4f.transform(new Vector4f(pos.x, pos.y, pos.z, 1f));
        vc.method_23919(t.x, t.y, t.z, argb, u, v, overlay, light, n.x, n.y, n.z);
    }

    /** Geckolib-style degrees with the negated x/y convention → radians [x,y,z]. */
    private static float[] toRad(float[] deg) {
        if (deg == null) return new float[] {0,0,0};
        // X and y are negated while z is kept; for example {90, 0, 0} becomes {-π/2, 0, 0}.
        return new float[] { (float) Math.toRadians(-deg[0]), (float) Math.toRadians(-deg[1]), (float) Math.toRadians(deg[2]) };
    }

    private GeoRenderer() {}
}
