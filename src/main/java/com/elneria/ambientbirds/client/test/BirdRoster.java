/*
 * Spawns one bird for each BirdSpecies value in a row 11 blocks toward -Z from the player, all at
 * the player's height. It waits 20 ticks, then takes 30 screenshots numbered 0000 to 0029,
 * re-aiming before each one at the mid-height centroid of the birds within 48 blocks. Automatic
 * mob spawning is turned off, so the row should be the only source of birds in the shots.
 */
package com.elneria.ambientbirds.client.test;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.gametest.v1.FabricClientGameTest;
import net.fabricmc.fabric.api.client.gametest.v1.context.ClientGameTestContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestServerContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestSingleplayerContext;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Renders every bird species side-by-side in a row in front of the player,
 * with the camera facing them.
 */
@Environment(EnvType.CLIENT)
public class BirdRoster implements FabricClientGameTest {

    @Override
    public void runTest(ClientGameTestContext context) {
        try (TestSingleplayerContext sp = context.worldBuilder().create()) {
            TestServerContext server = sp.getServer();
            server.runCommand("gamerule doMobSpawning false");
            server.runCommand("gamerule doDaylightCycle false");
            server.runCommand("weather clear");
            server.runCommand("time set 1000");
            server.runCommand("gamemode creative @p");

            context.runOnClient(mc -> mc.field_1690.field_1842 = true);
            context.waitTicks(20);

            class_243 p = context.computeOnClient(mc -> mc.field_1724.method_19538());
            server.runOnServer(srv -> {
                class_3218 lvl = srv.method_30002();
                BirdSpecies[] all = BirdSpecies.values();
                // One bird per species, 1.5 blocks apart, 11 blocks ahead of the player.
                for (int i = 0; i < all.length; i++) {
                    BirdEntity bird = new BirdEntity(all[i].type(), lvl);
                    // The offset (i - 4) * 1.5 puts index 4 on the player's X and index 0 at -6
                    // blocks. The row is centred on the player only when there are nine species; a
                    // different count shifts it to one side.
                    bird.method_5814(p.field_1352 + (i - 4) * 1.5D, p.field_1351, p.field_1350 - 11.0D);
                    lvl.method_8649(bird);
                }
            });
            // Waits 20 ticks after spawning before the first screenshot is taken.
            context.waitTicks(20);

            for (int i = 0; i < 30; i++) {
                aimAtBirds(context);
                context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", i));
                context.waitTick();
            }
        }
    }

    /**
     * With nine species, the farthest bird sits at roughly dx 6, dz -11, about 12.5 blocks away,
     * well inside the 48-block search radius.
     */
    private static void aimAtBirds(ClientGameTestContext context) {
        context.runOnClient(mc -> {
            if (mc.field_1724 == null) return;
            List<BirdEntity> birds = mc.field_1724.method_37908().method_18467(
                BirdEntity.class, mc.field_1724.method_5829().method_1014(48D));
            if (birds.isEmpty()) return;
            // Aim at the mid-height centroid of all nearby birds.
            class_243 sum = class_243.field_1353;
            for (BirdEntity bird : birds) {
                sum = sum.method_1019(bird.method_19538().method_1031(0, bird.method_17682() * 0.5D, 0));
            }
            class_243 target = sum.method_1021(1D / birds.size());
            class_243 eye = mc.field_1724.method_33571();
            class_243 d = target.method_1020(eye);
            double horizontal = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
            // atan2(-dx, dz) gives yaw 0 for a target toward +Z and 90 for a target toward -X. For
            // example, d = (-5, 0, 0) yields atan2(5, 0) = 90 degrees.
            float yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
            float pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, horizontal));
            mc.field_1724.method_36456(yaw);
            mc.field_1724.field_5982 = yaw;
            mc.field_1724.method_5847(yaw);
            mc.field_1724.method_36457(pitch);
            mc.field_1724.field_6004 = pitch;
        });
    }
}
