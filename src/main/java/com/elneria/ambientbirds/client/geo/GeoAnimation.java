/*
 * Parses GeckoLib animation JSON into per-bone keyframe channels and samples those channels at a
 * given time. parseAll walks the "animations" object and calls parseOne for each entry. parseOne
 * reads the length, the loop flag and the bones. For each bone's rotation, position and scale,
 * parseChannel builds a time-sorted keyframe list, using vec to read three floats. Channel.sample
 * finds the keyframe pair around a time and blends it linearly or with Catmull-Rom.
 */
package com.elneria.ambientbirds.client.geo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** A GeckoLib bone animation parsed from an {@code .animation.json} file. */
@Environment(EnvType.CLIENT)
public final class GeoAnimation {
    /**
     * Taken from "animation_length", and 0 when that key is absent.
     */
    public final float length;
    /**
     * True only for a JSON boolean true; any other value, strings included, gives false.
     */
    public final boolean loop;
    /**
     * Keyed by bone name; channels missing from the JSON are stored as null in BoneAnim.
     */
    public final Map<String, BoneAnim> bones;

    private GeoAnimation(float length, boolean loop, Map<String, BoneAnim> bones) {
        this.length = length; this.loop = loop; this.bones = bones;
    }

    @Environment(EnvType.CLIENT)
    public static final class BoneAnim {
        public final Channel rotation, position, scale;
        BoneAnim(Channel r, Channel p, Channel s) { rotation = r; position = p; scale = s; }
    }

    @Environment(EnvType.CLIENT)
    public static final class Keyframe {
        /**
         * vec always holds three floats from vec(); catmullrom is read on the later key of a pair,
         * so it picks the blend used to reach this key.
         */
        public final float time; public final float[] vec; public final boolean catmullrom;
        Keyframe(float t, float[] v, boolean c) { time = t; vec = v; catmullrom = c; }
    }

    @Environment(EnvType.CLIENT)
    public static final class Channel {
        /**
         * Ascending order comes from the TreeMap in parseChannel, and sample depends on it.
         */
        private final List<Keyframe> keys; // sorted by time
        Channel(List<Keyframe> keys) { this.keys = keys; }

        /** Sample the channel at {@code t} seconds. */
        public float[] sample(float t) {
            // An object channel with no numeric keys ends up here.
            if (keys.isEmpty()) return new float[] {0,0,0};
            // The stored array itself is returned, so callers must not modify it.
            if (keys.size() == 1 || t <= keys.get(0).time) return keys.get(0).vec;
            if (t >= keys.get(keys.size() - 1).time) return keys.get(keys.size() - 1).vec;
            int i = 0;
            while (i < keys.size() - 1 && keys.get(i + 1).time < t) i++;
            Keyframe a = keys.get(i), b = keys.get(i + 1);
            float span = b.time - a.time;
            // Guards the division when two keys share a time; otherwise u lies in 0..1.
            float u = span <= 1e-6f ? 0 : (t - a.time) / span;
            if (b.catmullrom) {
                // Neighbours are clamped at both ends, so for i = 0 the first key serves as both
                // p0 and p1.
                Keyframe p0 = keys.get(Math.max(0, i - 1)), p3 = keys.get(Math.min(keys.size() - 1, i + 2));
                return catmull(p0.vec, a.vec, b.vec, p3.vec, u);
            }
            return lerp(a.vec, b.vec, u);
        }

        private static float[] lerp(float[] a, float[] b, float u) {
            return new float[] { a[0] + (b[0] - a[0]) * u, a[1] + (b[1] - a[1]) * u, a[2] + (b[2] - a[2]) * u };
        }

        /**
         * At u = 0 this yields p1 and at u = 1 it yields p2, so the curve passes through both
         * keys.
         */
        private static float[] catmull(float[] p0, float[] p1, float[] p2, float[] p3, float u) {
            float[] o = new float[3];
            float u2 = u * u, u3 = u2 * u;
            for (int i = 0; i < 3; i++) {
                o[i] = 0.5f * ((2f * p1[i]) + (-p0[i] + p2[i]) * u
                        + (2f * p0[i] - 5f * p1[i] + 4f * p2[i] - p3[i]) * u2
                        + (-p0[i] + 3f * p1[i] - 3f * p2[i] + p3[i]) * u3);
            }
            return o;
        }
    }

    // ---- parsing ----

    /** Parse every animation in an {@code .animation.json} document, keyed by animation name. */
    public static Map<String, GeoAnimation> parseAll(JsonObject root) {
        Map<String, GeoAnimation> out = new HashMap<>();
        // The root must contain an "animations" object; Gson returns null for a missing member,
        // and the loop then throws.
        JsonObject anims = root.getAsJsonObject("animations");
        for (Map.Entry<String, JsonElement> e : anims.entrySet()) out.put(e.getKey(), parseOne(e.getValue().getAsJsonObject()));
        return out;
    }

    private static GeoAnimation parseOne(JsonObject a) {
        float length = a.has("animation_length") ? a.get("animation_length").getAsFloat() : 0f;
        boolean loop = a.has("loop") && a.get("loop").isJsonPrimitive()
                && a.get("loop").getAsJsonPrimitive().isBoolean() && a.get("loop").getAsBoolean();
        Map<String, BoneAnim> bones = new HashMap<>();
        if (a.has("bones")) {
            for (Map.Entry<String, JsonElement> be : a.getAsJsonObject("bones").entrySet()) {
                JsonObject bo = be.getValue().getAsJsonObject();
                // A key that is present but holds an unrecognised shape yields an empty channel,
                // not null.
                Channel rot = bo.has("rotation") ? parseChannel(bo.get("rotation")) : null;
                Channel pos = bo.has("position") ? parseChannel(bo.get("position")) : null;
                Channel scl = bo.has("scale") ? parseChannel(bo.get("scale")) : null;
                bones.put(be.getKey(), new BoneAnim(rot, pos, scl));
            }
        }
        return new GeoAnimation(length, loop, bones);
    }

    private static Channel parseChannel(JsonElement el) {
        List<Keyframe> keys = new ArrayList<>();
        // Both static forms, a bare array or {"vector": [...]}, become one keyframe at time 0,
        // which sample returns for every t.
        if (el.isJsonArray()) {
            keys.add(new Keyframe(0f, vec(el), false));
        } else if (el.isJsonObject() && el.getAsJsonObject().has("vector")) {
            keys.add(new Keyframe(0f, vec(el.getAsJsonObject().get("vector")), false));
        } else if (el.isJsonObject()) {
            TreeMap<Float, Keyframe> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                float t;
                // Keys that do not parse as numbers are skipped.
                try { t = Float.parseFloat(e.getKey()); } catch (NumberFormatException ignored) { continue; }
                JsonElement v = e.getValue();
                float[] vec;
                // Plain array values and objects without lerp_mode are treated as Catmull-Rom.
                boolean catmull = true;
                if (v.isJsonArray()) {
                    vec = vec(v);
                } else {
                    JsonObject ko = v.getAsJsonObject();
                    // The order of choice is "post", then the object itself if it holds "vector",
                    // then "pre", then the object as is; with both pre and post present, post
                    // wins.
                    JsonElement pick = ko.has("post") ? ko.get("post") : ko.has("vector") ? ko : (ko.has("pre") ? ko.get("pre") : ko);
                    vec = vec(pick.isJsonObject() && pick.getAsJsonObject().has("vector") ? pick.getAsJsonObject().get("vector") : pick);
                    // Any lerp_mode string other than "catmullrom" gives a linear blend.
                    catmull = !ko.has("lerp_mode") || "catmullrom".equals(ko.get("lerp_mode").getAsString());
                }
                // Keys such as "0.5" and "0.50" parse to the same float, and the later one
                // replaces the earlier.
                sorted.put(t, new Keyframe(t, vec, catmull));
            }
            keys.addAll(sorted.values());
        }
        return new Channel(keys);
    }

    private static float[] vec(JsonElement el) {
        // Accepts a {"vector": [...]} wrapper; the array needs at least three numbers, and extras
        // are ignored.
        if (el.isJsonObject() && el.getAsJsonObject().has("vector")) el = el.getAsJsonObject().get("vector");
        JsonArray a = el.getAsJsonArray();
        return new float[] { a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat() };
    }
}
