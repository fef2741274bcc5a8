package com.elneria.ambientbirds.client.geo;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Converts a {@link GeoAnimation} into per-bone poses at a given time. */
@Environment(EnvType.CLIENT)
public final class GeoAnimator {

    /**
     * Bone name → {@code {rotation[rad xyz], position[xyz px], scale[xyz]}} at time {@code seconds}.
     * Defaults (no channel) are identity: rotation 0, position 0, scale 1.
     */
    public static Map<String, float[][]> poses(GeoAnimation anim, float seconds) {
        Map<String, float[][]> out = new HashMap<>();
        if (anim == null) return out;
        float t = seconds;
        // Looping wraps time, so length 2 at 5 s gives 1 s. Non-looping clamps at the length.
        // Length 0 passes the time through unchanged.
        if (anim.loop && anim.length > 0) t = seconds % anim.length;
        else if (anim.length > 0) t = Math.min(seconds, anim.length);
        for (Map.Entry<String, GeoAnimation.BoneAnim> e : anim.bones.entrySet()) {
            GeoAnimation.BoneAnim ba = e.getValue();
            float[] rot = new float[] {0, 0, 0};
            float[] pos = new float[] {0, 0, 0};
            float[] scale = new float[] {1, 1, 1};
            if (ba.rotation != null) {
                float[] r = ba.rotation.sample(t); // degrees; x and y negated, converted to radians
                // This uses the same sign convention as GeoRenderer.toRad, so the pose can be
                // added directly to the bone's rest rotation.
                rot = new float[] { (float) Math.toRadians(-r[0]), (float) Math.toRadians(-r[1]), (float) Math.toRadians(r[2]) };
            }
            if (ba.position != null) pos = ba.position.sample(t);   // pixels
            if (ba.scale != null) scale = ba.scale.sample(t);
            out.put(e.getKey(), new float[][] { rot, pos, scale });
        }
        return out;
    }

    private GeoAnimator() {}
}
