/*
 * Draws every bird species with one renderer class, one instance per species id. The model is a
 * GeoModel posed by GeoAnimator. Extraction in method_62354 copies the animation name and time,
 * interpolated body yaw, alpha and head angles from the entity into a BirdRenderState. method_3936
 * then reads only that state: it builds bone poses, adds the head look, rotates the body and
 * submits the model through the render queue.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.AmbientBirds;
import com.elneria.ambientbirds.client.geo.GeoAnimation;
import com.elneria.ambientbirds.client.geo.GeoAnimator;
import com.elneria.ambientbirds.client.geo.GeoModel;
import com.elneria.ambientbirds.client.geo.GeoModels;
import com.elneria.ambientbirds.client.geo.GeoRenderer;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_9848;

@Environment(EnvType.CLIENT)
public class BirdEntityRenderer extends class_897<BirdEntity, BirdRenderState> {

    private final String species;
    private final class_2960 texture;

    public BirdEntityRenderer(class_5617.class_5618 context, String species) {
        super(context);
        this.species = species;
        // The texture path follows the species id; for example, "sparrow" loads
        // textures/entity/sparrow.png in the mod's namespace.
        this.texture = class_2960.method_60655(AmbientBirds.MOD_ID, "textures/entity/" + species + ".png");
    }

    @Override
    public BirdRenderState method_55269() {
        return new BirdRenderState();
    }

    @Override
    public void method_62354(BirdEntity entity, BirdRenderState state, float tickProgress) {
        super.method_62354(entity, state, tickProgress);
        state.species = species;
        state.animation = entity.currentAnimation();
        state.animationSeconds = entity.animationSeconds(tickProgress);
        // Interpolates between the previous and current body yaw fields by tickProgress, so the
        // body turns smoothly between ticks.
        state.bodyYaw = class_3532.method_17821(tickProgress, entity.field_6220, entity.field_6283);
        state.alpha = entity.getRenderAlpha();
        // Head angles are stored negated and in radians, the form in which they are later added
        // onto the head bone's pose.
        state.headYaw = (float) Math.toRadians(-entity.headLookYaw(tickProgress));
        state.headPitch = (float) Math.toRadians(-entity.headLookPitch(tickProgress));
    }

    @Override
    protected float method_55831(BirdRenderState state) {
        // Shadow size comes from the bird config.
        return (float) BirdConfig.get().shadowRadius;
    }

    @Override
    public void method_3936(BirdRenderState state, class_4587 matrices,
                       class_11659 queue, class_12075 camera) {
        super.method_3936(state, matrices, queue, camera);
        // Birds with alpha at or below 0.01 skip the model entirely, although the base render call
        // above has already run.
        if (state.alpha <= 0.01f) return;

        GeoModel model = GeoModels.model(state.species);
        GeoAnimation anim = GeoModels.animation(state.species, state.animation);
        Map<String, float[][]> poses = GeoAnimator.poses(anim, state.animationSeconds);

        // Live head look: add the entity's computed yaw/pitch onto the "head" bone,
        // creating a neutral pose for it if the animation has none.
        if (state.headYaw != 0.0f || state.headPitch != 0.0f) {
            // The head pose changes in place. The first row's index 1 receives yaw and index 0
            // receives pitch. The fallback has zeros in its first two rows and ones in the third.
            float[][] p = poses.computeIfAbsent("head",
                    k -> new float[][]{ {0, 0, 0}, {0, 0, 0}, {1, 1, 1} });
            p[0][1] += state.headYaw;
            p[0][0] += state.headPitch;
        }

        // The matching method_22909 at the end undoes the owl offset and the yaw rotation applied
        // between the two calls.
        matrices.method_22903();
        if (state.species.equals("owl")) {
            // Nudge the owl up slightly.
            matrices.method_22904(0.0, 0.02, 0.0);
        }
        // Turn the model to the interpolated body yaw.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - state.bodyYaw));

        // Alpha is scaled to 0..255 and clamped, so 0.5 becomes 127. The colour channels stay at
        // 255, so only transparency varies.
        int alpha = class_3532.method_15340((int) (state.alpha * 255.0f), 0, 255);
        int argb = class_9848.method_61324(alpha, 255, 255, 255);
        int light = state.field_61820;

        // The callback rebuilds a fresh stack from the pose it receives, copying both matrices, so
        // GeoRenderer.render works on a stack of its own.
        queue.method_73483(matrices, class_1921.method_23580(texture), (pose, vc) -> {
            class_4587 ms = new class_4587();
            ms.method_23760().method_23761().set(pose.method_23761());
            ms.method_23760().method_23762().set(pose.method_23762());
            GeoRenderer.render(model, poses, ms, vc, light, class_4608.field_21444, argb);
        });

        matrices.method_22909();
    }
}
