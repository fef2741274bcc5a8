/*
 * Runs six rounds in a fresh world; the test spawns no birds itself. After each 100-tick round,
 * the client counts the birds within 160 blocks of the player that are more than 2 blocks above
 * the height sampled at their column while moving slower than 0.02. The result goes to the log as
 * one FROZEN_CHECK line with the total, the count and per-bird details.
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
import net.fabricmc.fabric.api.client.gametest.v1.context.TestSingleplayerContext;
import net.minecraft.class_2902;

/**
 * Periodically logs birds near the player that sit more than two blocks above
 * the ground while barely moving, i.e. birds that appear frozen in mid-air.
 */
@Environment(EnvType.CLIENT)
public class BirdCloseup implements FabricClientGameTest {

    @Override
    public void runTest(ClientGameTestContext context) {
        try (TestSingleplayerContext sp = context.worldBuilder().create()) {
            sp.getServer().runCommand("time set 1000");
            sp.getServer().runCommand("weather clear");
            sp.getServer().runCommand("gamemode creative @p");
            context.runOnClient(mc -> mc.field_1690.field_1842 = true);

            // Six rounds of 100 ticks each.
            for (int round = 0; round < 6; round++) {
                // Rounds are 100 ticks apart, so the checks run at ticks 100, 200 and so on up to
                // 600.
                context.waitTicks(100);
                String report = context.computeOnClient(mc -> {
                    List<BirdEntity> birds = mc.field_1687.method_18467(BirdEntity.class,
                        mc.field_1724.method_5829().method_1014(160D));
                    int frozenAir = 0;
                    StringBuilder detail = new StringBuilder();
                    for (BirdEntity b : birds) {
                        // is this bird well above the ground while barely moving?
                        int ground = mc.field_1687.method_8624(
                            class_2902.class_2903.field_13203,
                            (int) Math.floor(b.method_23317()), (int) Math.floor(b.method_23321()));
                        // Example: a bird at y 70.5 over a sampled height of 67 gives dy 3.5. If
                        // its speed is 0.01, it counts as frozen.
                        double dy = b.method_23318() - ground;
                        double speed = b.method_18798().method_1033();
                        if (dy > 2.0D && speed < 0.02D) {
                            frozenAir++;
                            // The length check comes before the append, so one entry can push the
                            // text past 300 characters. After that, later matches are still
                            // counted but no longer described.
                            if (detail.length() < 300) {
                                detail.append(String.format(Locale.ROOT,
                                    " [state=%s flyby=%b noGrav=%b dy=%.1f spd=%.3f]",
                                    b.getBirdState(), b.isFlyby(), b.method_5740(), dy, speed));
                            }
                        }
                    }
                    // Produces text such as "total=5 frozenInAir=1" followed by any bracketed
                    // details.
                    return "total=" + birds.size() + " frozenInAir=" + frozenAir + detail;
                });
                AmbientBirds.LOGGER.info("FROZEN_CHECK round={} {}", round, report);
            }
        }
    }
}
