/*
 * Each client tick, while the player is using a spyglass and the achievement is not yet earned,
 * checks birds within 64 blocks and awards it when one lies inside a narrow cone around the view
 * direction. register hooks tick into the end-of-tick event.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Awards "ornithologist" when a bird is spotted through a spyglass - i.e. the player is
 * using one and looking within a small cone toward a bird between 2 and 64 blocks away.
 */
@Environment(EnvType.CLIENT)
public final class SpyglassWatcher {
    private static final double RANGE = 64.0;
    /**
     * The dot product of two unit vectors is the cosine of their angle, so 0.995 accepts birds up
     * to about 5.7 degrees off the view line.
     */
    private static final double MIN_DOT = 0.995; // ~5.7 degree cone

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SpyglassWatcher::tick);
    }

    private static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;
        if (alreadyEarned()) return;
        if (!player.method_6115() || !player.method_6030().method_31574(class_1802.field_27070)) return;

        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0f).method_1029();
        // The box is a cube, so its corners reach past 64 blocks; the distance check below trims
        // to a true sphere.
        for (BirdEntity bird : mc.field_1687.method_18467(BirdEntity.class,
                player.method_5829().method_1014(RANGE))) {
            class_243 to = bird.method_5829().method_1005().method_1020(eye);
            double dist = to.method_1033();
            if (dist < 2.0 || dist > RANGE) continue;
            // Dividing by dist makes to a unit vector; a bird 10 blocks ahead and 0.5 aside gives
            // 10/10.0125, about 0.9988, and passes.
            if (look.method_1026(to.method_1021(1.0 / dist)) >= MIN_DOT) {
                BirdAchievements.award(BirdAchievements.SPYGLASS);
                return;
            }
        }
    }

    private static boolean alreadyEarned() {
        return BirdConfig.get().hasEarned(BirdAchievements.SPYGLASS);
    }

    private SpyglassWatcher() {}
}
