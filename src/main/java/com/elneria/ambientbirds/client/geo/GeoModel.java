package com.elneria.ambientbirds.client.geo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** GeckoLib geometry (bones of textured boxes, in model pixels) parsed from a {@code .geo.json} file. */
@Environment(EnvType.CLIENT)
public final class GeoModel {
    public final float textureWidth, textureHeight;
    /** Bones with no known parent, in file order; each holds its children. */
    public final List<Bone> roots;

    private GeoModel(float w, float h, List<Bone> roots) {
        textureWidth = w; textureHeight = h; this.roots = roots;
    }

    @Environment(EnvType.CLIENT)
    public static final class Bone {
        public final String name;
        /** Degrees; {@code rotation} is null when the file gives none. */
        public final float[] pivot, rotation;
        public final List<Cube> cubes;
        public final List<Bone> children = new ArrayList<>();
        Bone(String n, float[] p, float[] r, List<Cube> c) { name = n; pivot = p; rotation = r; cubes = c; }
    }

    @Environment(EnvType.CLIENT)
    public static final class Cube {
        /** {@code pivot} and {@code rotation} (degrees) are null when absent; both are needed to rotate. */
        public final float[] origin, size, pivot, rotation;
        public final float inflate;
        /** Keyed by north/south/east/west/up/down; a face not listed is not drawn. */
        public final Map<String, Face> faces;
        Cube(float[] o, float[] s, float i, float[] p, float[] r, Map<String, Face> f) {
            origin = o; size = s; inflate = i; pivot = p; rotation = r; faces = f;
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Face {
        /** Texture pixels; {@code rotation} in degrees (multiples of 90). */
        public final float u, v, uSize, vSize; public final int rotation;
        Face(float u, float v, float us, float vs, int r) { this.u = u; this.v = v; uSize = us; vSize = vs; rotation = r; }
    }

    // ---- parsing ----

    /** Parse the first geometry of a {@code .geo.json} document (per-face UVs only). */
    public static GeoModel parse(JsonObject root) {
        JsonObject geo = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        JsonObject desc = geo.has("description") ? geo.getAsJsonObject("description") : new JsonObject();
        // The sizes are UV divisors, so a missing one falls back to 16 rather than 0.
        float w = desc.has("texture_width") ? desc.get("texture_width").getAsFloat() : 16f;
        float h = desc.has("texture_height") ? desc.get("texture_height").getAsFloat() : 16f;
        // Two passes: a child may come before its parent in the file.
        Map<String, Bone> byName = new HashMap<>();
        Map<Bone, String> parentOf = new HashMap<>();
        List<Bone> all = new ArrayList<>();
        if (geo.has("bones")) for (JsonElement el : geo.getAsJsonArray("bones")) {
            JsonObject bo = el.getAsJsonObject();
            List<Cube> cubes = new ArrayList<>();
            if (bo.has("cubes")) for (JsonElement c : bo.getAsJsonArray("cubes")) cubes.add(cube(c.getAsJsonObject()));
            Bone b = new Bone(bo.get("name").getAsString(), vec(bo, "pivot", new float[3]), vec(bo, "rotation", null), cubes);
            if (bo.has("parent")) parentOf.put(b, bo.get("parent").getAsString());
            byName.put(b.name, b);
            all.add(b);
        }
        List<Bone> roots = new ArrayList<>();
        for (Bone b : all) {
            Bone p = byName.get(parentOf.get(b));
            // An unknown (or own) parent makes the bone a root, so it is still drawn.
            if (p == null || p == b) roots.add(b); else p.children.add(b);
        }
        return new GeoModel(w, h, roots);
    }

    private static Cube cube(JsonObject c) {
        Map<String, Face> faces = new HashMap<>();
        // Box UV (an array) is not supported: such a cube keeps no faces.
        if (c.has("uv") && c.get("uv").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("uv").entrySet()) {
                JsonObject f = e.getValue().getAsJsonObject();
                if (!f.has("uv")) continue;
                float[] uv = vec2(f.getAsJsonArray("uv")), us = f.has("uv_size") ? vec2(f.getAsJsonArray("uv_size")) : new float[2];
                int rot = f.has("uv_rotation") ? f.get("uv_rotation").getAsInt() : 0;
                faces.put(e.getKey(), new Face(uv[0], uv[1], us[0], us[1], rot));
            }
        }
        float inflate = c.has("inflate") ? c.get("inflate").getAsFloat() : 0f;
        return new Cube(vec(c, "origin", new float[3]), vec(c, "size", new float[3]), inflate,
                vec(c, "pivot", null), vec(c, "rotation", null), faces);
    }

    private static float[] vec(JsonObject o, String key, float[] def) {
        if (!o.has(key)) return def;
        JsonArray a = o.getAsJsonArray(key);
        return new float[] { a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat() };
    }

    private static float[] vec2(JsonArray a) {
        return new float[] { a.get(0).getAsFloat(), a.get(1).getAsFloat() };
    }
}
