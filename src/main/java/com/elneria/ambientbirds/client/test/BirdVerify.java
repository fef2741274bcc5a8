/*
 * Drives one long client game test through a fixed sequence of bird checks in a single daytime
 * creative world, each logging a VERIFY line with its measured value beside the expected one. The
 * checks share the world and run in order: the roster spawned by ClientBirdSpawner.spawnAll is
 * still present for the isolation, frozen-bird and perch-spacing counts, and later steps add a
 * fleeing crow, a flock, woodpeckers and a sparrow on top of what earlier steps left. Client state
 * is read through computeOnClient and server state through computeOnServer, with waitTicks between
 * actions so birds update. Results are only logged; no check here stops the test on a mismatch.
 */
package com.elneria.ambientbirds.client.test;

import com.elneria.ambientbirds.AmbientBirds;
import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.client.BirdConfigScreen;
import com.elneria.ambientbirds.client.ClientBirdSpawner;
import com.elneria.ambientbirds.config.BirdConfig;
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
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2902;

/**
 * Client-side checks for the bird features in a live world. Each feature is a
 * separate check that logs its result next to the expected value, with
 * screenshots taken along the way.
 */
@Environment(EnvType.CLIENT)
public class BirdVerify implements FabricClientGameTest {
    @Override
    public void runTest(ClientGameTestContext context) {
        try (TestSingleplayerContext sp = context.worldBuilder().create()) {
            TestServerContext server = sp.getServer();
            server.runCommand("time set 1000"); // daytime
            server.runCommand("weather clear");
            server.runCommand("gamemode creative @p");

            // --- full roster in view ---
            // hide the HUD so the screenshots show only the world
            context.runOnClient(client -> client.field_1690.field_1842 = true);
            // Waits 20 ticks before spawning and 25 after so the new birds exist in the client
            // world before they are counted.
            context.waitTicks(20);
            context.runOnClient(client -> ClientBirdSpawner.spawnAll());
            context.waitTicks(25);
            // Counts distinct entity types among birds within 40 blocks, so the logged value
            // reaches the expected 9 only if nine different types are all in range.
            int distinct = context.computeOnClient(client ->
                    (int) client.field_1687.method_18467(BirdEntity.class,
                                    client.field_1724.method_5829().method_1014(40.0)).stream()
                            .map(class_1297::method_5864).distinct().count());
            context.takeScreenshot("verify_roster");
            AmbientBirds.LOGGER.info("VERIFY render distinctSpecies={} expect=9", distinct);

            // --- server isolation: spawnAll is client-only, server must stay empty ---
            int clientN = context.computeOnClient(client ->
                    client.field_1687.method_18467(BirdEntity.class,
                            client.field_1724.method_5829().method_1014(160.0)).size());
            // spawnAll adds birds only to the client world, so the server count around the first
            // listed player should stay 0 while the client count is positive.
            int serverN = server.computeOnServer(s ->
                    s.method_30002().method_18467(BirdEntity.class,
                            s.method_3760().method_14571().get(0).method_5829().method_1014(160.0)).size());
            AmbientBirds.LOGGER.info("VERIFY clientOnly client={} server={} expect server=0", clientN, serverN);

            // --- no bird frozen high in the air ---
            context.waitTicks(250);
            // After 250 ticks, a bird counts as frozen if it is more than 2 blocks above the
            // heightmap top of its column and its speed is below 0.02; for example, y=70 over
            // ground 66 at speed 0.01 counts, while the same bird at speed 0.05 does not.
            int frozen = context.computeOnClient(client -> {
                int n = 0;
                for (BirdEntity bird : client.field_1687.method_18467(BirdEntity.class,
                        client.field_1724.method_5829().method_1014(200.0))) {
                    int ground = client.field_1687.method_8624(class_2902.class_2903.field_13203,
                            (int) Math.floor(bird.method_23317()), (int) Math.floor(bird.method_23321()));
                    if (bird.method_23318() - ground > 2.0 && bird.method_18798().method_1033() < 0.02) n++;
                }
                return n;
            });
            AmbientBirds.LOGGER.info("VERIFY frozenInAir={} expect=0", frozen);

            // --- perch spacing: perched birds never sit inside each other ---
            int overlaps = context.computeOnClient(client -> {
                // Flyby birds are excluded because the spacing rule applies only to perched birds.
                List<BirdEntity> perched = client.field_1687.method_18467(BirdEntity.class,
                                client.field_1724.method_5829().method_1014(200.0)).stream()
                        .filter(b -> !b.isFlyby()).toList();
                int n = 0;
                // Each unordered pair is compared once; method_5858 gives squared distance, so
                // 0.25 means closer than 0.5 blocks, and n is the number of such pairs.
                for (int i = 0; i < perched.size(); i++)
                    for (int j = i + 1; j < perched.size(); j++)
                        if (perched.get(i).method_5858(perched.get(j)) < 0.25) n++;
                return n;
            });
            AmbientBirds.LOGGER.info("VERIFY overlappingPerched={} expect=0", overlaps);

            // --- flee: a scared crow climbs above the ground ---
            final double[] groundY = new double[1];
            // groundY is a one-element array so the lambda can write into it; it records the
            // surface height of the column 4 blocks ahead of the player along the view vector,
            // taken just before the crow is spawned in front.
            context.runOnClient(client -> {
                class_243 look = client.field_1724.method_5720();
                int x = (int) Math.floor(client.field_1724.method_23317() + look.field_1352 * 4.0);
                int z = (int) Math.floor(client.field_1724.method_23321() + look.field_1350 * 4.0);
                groundY[0] = client.field_1687.method_8624(class_2902.class_2903.field_13203, x, z);
                ClientBirdSpawner.spawnInFront(BirdSpecies.CROW);
            });
            context.waitTicks(3);
            // Every bird within 10 blocks is sent fleeing along +x, not only the new crow.
            context.runOnClient(client -> client.field_1687.method_18467(BirdEntity.class,
                    client.field_1724.method_5829().method_1014(10.0))
                    .forEach(b -> b.beginFlee(new class_243(1.0, 0.0, 0.0))));
            context.waitTicks(20);
            // The rise is the highest bird y within 40 blocks minus the recorded ground; peak
            // starts at groundY so the result is never negative, and birds left by earlier checks
            // can also raise it.
            double rose = context.computeOnClient(client -> {
                double peak = groundY[0];
                for (BirdEntity bird : client.field_1687.method_18467(BirdEntity.class,
                        client.field_1724.method_5829().method_1014(40.0)))
                    peak = Math.max(peak, bird.method_23318());
                return peak - groundY[0];
            });
            AmbientBirds.LOGGER.info("VERIFY fleeRose={} expect>2", String.format(Locale.ROOT, "%.1f", rose));

            // --- flock moves ---
            context.runOnClient(client -> ClientBirdSpawner.spawnFlock(client.field_1687, client.field_1724));
            context.waitTicks(15);
            // Only flyby birds faster than 0.05 count, so perched birds left from earlier checks
            // do not inflate the number.
            int movingFlock = context.computeOnClient(client ->
                    (int) client.field_1687.method_18467(BirdEntity.class,
                                    client.field_1724.method_5829().method_1014(120.0)).stream()
                            .filter(BirdEntity::isFlyby)
                            .filter(b -> b.method_18798().method_1033() > 0.05).count());
            AmbientBirds.LOGGER.info("VERIFY flockMoving={} expect>0", movingFlock);

            // --- config screen opens in-game ---
            context.runOnClient(client -> client.method_1507(new BirdConfigScreen(null)));
            context.waitTicks(5);
            // Read 5 ticks after opening; the screen is closed again with null after the
            // screenshot so later steps run without it.
            boolean screenOpen = context.computeOnClient(client ->
                    client.field_1755 instanceof BirdConfigScreen);
            context.takeScreenshot("verify_config_screen");
            context.runOnClient(client -> client.method_1507(null));
            AmbientBirds.LOGGER.info("VERIFY configScreen open={} expect=true", screenOpen);

            // --- achievement grants + toast shows (HUD visible again) ---
            // Reset the tracker, then award the achievement afresh.
            context.runOnClient(client -> {
                // Resetting first means award runs on a tracker without SCARE recorded, so the
                // toast can appear in the screenshot and hasEarned reflects this award. The HUD is
                // shown again here so the toast is visible.
                client.field_1690.field_1842 = false;
                BirdAchievements.reset();
                BirdAchievements.award(BirdAchievements.SCARE);
            });
            context.waitTicks(10);
            context.takeScreenshot("verify_toast");
            boolean earned = context.computeOnClient(client ->
                    BirdConfig.get().hasEarned(BirdAchievements.SCARE));
            AmbientBirds.LOGGER.info("VERIFY achievementEarned={} expect=true", earned);

            // --- woodpecker clings ---
            context.runOnClient(client -> {
                // The HUD is hidden again for the woodpecker screenshots.
                client.field_1690.field_1842 = true;
                ClientBirdSpawner.spawnClingingWoodpecker();
            });
            context.waitTicks(40);
            // After 40 ticks, passes if any bird within 12 blocks reports clinging.
            boolean clinging = context.computeOnClient(client ->
                    client.field_1687.method_18467(BirdEntity.class,
                                    client.field_1724.method_5829().method_1014(12.0)).stream()
                            .anyMatch(BirdEntity::isClinging));
            context.takeScreenshot("verify_woodpecker_cling");
            AmbientBirds.LOGGER.info("VERIFY clinging={} expect=true", clinging);

            // --- woodpecker attaches to a trunk ---
            // Build a five-block log at the surface 8 blocks east of the player,
            // then spawn a woodpecker next to it.
            final int[] woodpeckerPos = context.computeOnClient(client -> {
                // The trunk column is 8 blocks along +x from the player's block, based at the
                // heightmap top there; the array order is x, z, y, so index 2 is the height used
                // by setblock.
                int wx = client.field_1724.method_31477() + 8;
                int wz = client.field_1724.method_31479();
                int wy = client.field_1687.method_8624(class_2902.class_2903.field_13203, wx, wz);
                return new int[]{wx, wz, wy};
            });
            // Five setblock commands stack logs from the base height to base+4 on the server; the
            // 5-tick wait gives the client time to see the blocks before spawnWoodpeckerNearTrunk
            // runs.
            for (int dy = 0; dy < 5; dy++) {
                server.runCommand(String.format(Locale.ROOT,
                        "setblock %d %d %d minecraft:oak_log",
                        woodpeckerPos[0], woodpeckerPos[2] + dy, woodpeckerPos[1]));
            }
            context.waitTicks(5);
            boolean attached = context.computeOnClient(client ->
                    ClientBirdSpawner.spawnWoodpeckerNearTrunk(woodpeckerPos[0], woodpeckerPos[1]));
            AmbientBirds.LOGGER.info("VERIFY woodpeckerTrunk={} expect=true", attached);

            // --- perched bird hops: it must travel horizontally ---
            context.runOnClient(client -> {
                // The player flag set here is cleared again once the hop distance has been
                // measured.
                client.field_1724.method_5660(true);
                ClientBirdSpawner.spawnInFront(BirdSpecies.SPARROW);
            });
            context.waitTicks(3);
            // Records x, z and entity id of the lowest-id perched bird within 20 blocks; when none
            // is found, the id slot holds NaN.
            final double[] perchRecord = context.computeOnClient(client ->
                    client.field_1687.method_18467(BirdEntity.class,
                                    client.field_1724.method_5829().method_1014(20.0)).stream()
                            .filter(b -> !b.isFlyby())
                            .min((a, b) -> Integer.compare(a.method_5628(), b.method_5628())) // lowest-id perched bird
                            .map(b -> new double[]{b.method_23317(), b.method_23321(), b.method_5628()})
                            .orElse(new double[]{0, 0, Double.NaN}));
            context.waitTicks(120);
            // After 120 ticks the same bird is looked up by id within 60 blocks and its horizontal
            // displacement returned, e.g. dx=0.3, dz=0.4 gives 0.5; -1 means no bird with that id
            // was found in range.
            double hopped = context.computeOnClient(client -> {
                int id = (int) perchRecord[2];
                for (BirdEntity b : client.field_1687.method_18467(BirdEntity.class,
                        client.field_1724.method_5829().method_1014(60.0))) {
                    if (b.method_5628() == id) {
                        double dx = b.method_23317() - perchRecord[0];
                        double dz = b.method_23321() - perchRecord[1];
                        return Math.sqrt(dx * dx + dz * dz);
                    }
                }
                return -1.0;
            });
            context.runOnClient(client -> client.field_1724.method_5660(false));
            AmbientBirds.LOGGER.info("VERIFY perchedHopped={} expect>0.5",
                    String.format(Locale.ROOT, "%.2f", hopped));

            // --- close-up: spawner off, one sparrow just in front of the camera ---
            server.runCommand("gamemode spectator @p");
            context.waitTicks(2);
            // Turning off BirdConfig.enabled and removing every bird within 400 blocks leaves only
            // the sparrow placed below; the player is set to yaw 0 and pitch 24 with the
            // previous-tick fields matched so the view does not blend from the old angle.
            context.runOnClient(client -> {
                BirdConfig.get().enabled = false;
                client.field_1687.method_18467(BirdEntity.class,
                        client.field_1724.method_5829().method_1014(400.0))
                        .forEach(b -> b.method_31472());
                client.field_1724.method_36456(0.0F);
                client.field_1724.field_5982 = 0.0F;
                client.field_1724.method_36457(24.0F);       // look slightly downward
                client.field_1724.field_6004 = 24.0F;
                // The sparrow goes 1.5 blocks along +z, the direction yaw 0 faces by the aiming
                // formula in the spawn check, and 0.4 below eye height so it sits inside the
                // downward view.
                ClientBirdSpawner.spawnAt(BirdSpecies.SPARROW, client.field_1724.method_23317(),
                        client.field_1724.method_23320() - 0.4, client.field_1724.method_23321() + 1.5);
                // turn the nearby bird to face the camera
                client.field_1687.method_18467(BirdEntity.class,
                        client.field_1724.method_5829().method_1014(8.0))
                        .forEach(bird -> {
                            // Yaw 180 faces -z, back toward the camera; 205 turns the bird 25
                            // degrees off that, and the same angle goes through three setters so
                            // its stored facings agree.
                            bird.method_36456(205.0F);
                            bird.method_5636(205.0F);
                            bird.method_5847(205.0F);
                        });
            });
            context.waitTicks(34);
            context.takeScreenshot("verify_closeup");

            // Logged only after every check above has run, marking the end of the sequence.
            AmbientBirds.LOGGER.info("VERIFY complete");
        }
    }
}
