/*
 * Runs a client game test that creates a creative singleplayer world with mob spawning on, fixed
 * daytime and clear weather, then samples bird counts over eight rounds of 100 ticks each. Each
 * round counts BirdEntity instances within a 140-block range on the client world and around the
 * first listed server player, and logs both so the two sides can be compared. It then turns the
 * camera toward the nearest bird through aimAtBirds and saves a numbered screenshot. The world
 * context closes when the try block ends.
 */
package com.elneria.ambientbirds.client.test;

import com.elneria.ambientbirds.AmbientBirds;
import com.elneria.ambientbirds.entity.BirdEntity;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.gametest.v1.FabricClientGameTest;
import net.fabricmc.fabric.api.client.gametest.v1.context.ClientGameTestContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestServerContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestSingleplayerContext;
import net.minecraft.class_243;

/**
 * Runtime check that birds show up around the player. Sets up a creative
 * singleplayer world with mob spawning on, then over several rounds logs how
 * many birds are near the player on client and server, points the camera at
 * the nearest bird and saves a screenshot.
 */
@Environment(EnvType.CLIENT)
public class BirdSpawnCheck implements FabricClientGameTest {
    @Override
    public void runTest(ClientGameTestContext context) {
        // The try-with-resources closes the singleplayer world even if a round throws.
        try (TestSingleplayerContext sp = context.worldBuilder().create()) {
            TestServerContext server = sp.getServer();
            server.runCommand("gamerule doMobSpawning true");
            server.runCommand("time set 1000");
            server.runCommand("weather clear");
            server.runCommand("gamemode creative @p");

            // Lower the render distance, then let the world settle.
            context.runOnClient(client -> client.field_1690.method_42503().method_41748(6));
            context.waitTicks(40);

            // frame grows by one per screenshot, so the eight rounds produce frame_0000 through
            // frame_0007.
            int frame = 0;
            for (int i = 0; i < 8; i++) {
                context.waitTicks(100);
                int clientBirds = context.computeOnClient(client ->
                        client.field_1687.method_18467(BirdEntity.class,
                                client.field_1724.method_5829().method_1014(140.0)).size());
                // The server count is centred on the first entry of the player list, so it relies
                // on the single test player having joined.
                int serverBirds = server.computeOnServer(s ->
                        s.method_30002().method_18467(BirdEntity.class,
                                s.method_3760().method_14571().get(0).method_5829().method_1014(140.0)).size());
                AmbientBirds.LOGGER.info("AMBIENTBIRDS_SPAWN round={} client={} server={}", i, clientBirds, serverBirds);
                aimAtBirds(context);
                context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", frame++));
            }
        }
    }

    /** Point the camera at the nearest bird so the screenshots show birds. */
    private static void aimAtBirds(ClientGameTestContext context) {
        context.runOnClient(client -> {
            // Returns without moving the camera when there is no player or no bird in range.
            if (client.field_1724 == null) return;
            List<BirdEntity> birds = client.field_1724.method_37908().method_18467(
                    BirdEntity.class, client.field_1724.method_5829().method_1014(140.0));
            if (birds.isEmpty()) return;

            BirdEntity nearest = birds.get(0);
            double best = Double.MAX_VALUE;
            // Starting best at Double.MAX_VALUE means the first bird is always accepted, and each
            // later bird replaces it only when strictly closer.
            for (BirdEntity bird : birds) {
                double d = bird.method_5858(client.field_1724);
                if (d < best) {
                    best = d;
                    nearest = bird;
                }
            }
            class_243 eye = client.field_1724.method_33571();
            // Aims at the bird's mid-height instead of its feet, then subtracts the eye position
            // to get the vector from eye to target.
            class_243 delta = nearest.method_19538().method_1031(
                    0.0, nearest.method_17682() * 0.5, 0.0).method_1020(eye);
            double horizontal = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
            // Yaw is atan2(-dx, dz): a bird straight along +z gives 0 degrees, and one along +x
            // (dx=10, dz=0) gives -90. Pitch negates the angle above the horizontal, so a bird 5
            // up and 5 away horizontally gives -45.
            float yaw = (float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350));
            float pitch = (float) -Math.toDegrees(Math.atan2(delta.field_1351, horizontal));
            client.field_1724.method_36456(yaw);
            // The extra field writes and setter store the same angle in the player's other
            // rotation fields, so all of them agree when the frame is rendered.
            client.field_1724.field_5982 = yaw;
            client.field_1724.method_5847(yaw);
            client.field_1724.method_36457(pitch);
            client.field_1724.field_6004 = pitch;
        });
    }
}
