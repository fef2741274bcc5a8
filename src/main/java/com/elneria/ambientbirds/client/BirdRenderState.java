package com.elneria.ambientbirds.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

/**
 * Per-frame snapshot of a bird. Everything the renderer needs is copied in
 * here during {@link BirdEntityRenderer#method_62354} so rendering never
 * reads the live entity.
 */
@Environment(EnvType.CLIENT)
public class BirdRenderState extends class_10017 {

    /**
     * These defaults hold only until the renderer's extract step overwrites every field each
     * frame.
     */
    public String species = "sparrow";
    public String animation = "idle";
    public float animationSeconds = 0f;
    public float bodyYaw = 0f;
    public float alpha = 1f;
    public float headYaw = 0f;
    public float headPitch = 0f;
}
