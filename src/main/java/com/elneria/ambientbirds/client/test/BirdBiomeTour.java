/*
 * Runs a scripted client game test that visits each row of BIOMES in turn and records one
 * continuous screenshot sequence. It first freezes time, weather and natural spawning. For each
 * biome it then moves the player, repaints a square patch's biome and surface, adds a few props,
 * spawns four birds and captures frames while the camera turns toward them. showBiome returns the
 * next free frame index, and that value threads the numbering from one biome to the next. Patch
 * centres lie 150 blocks apart along X, well beyond the 48-block radius aimAtBirds searches, so
 * earlier patches do not pull the camera.
 */
package com.elneria.ambientbirds.client.test;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.registry.ModEntities;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.gametest.v1.FabricClientGameTest;
import net.fabricmc.fabric.api.client.gametest.v1.context.ClientGameTestContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestServerContext;
import net.fabricmc.fabric.api.client.gametest.v1.context.TestSingleplayerContext;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

/**
 * Biome tour: builds a small patch of each biome, spawns a few birds on it and
 * captures a sequence of frames with the camera aimed at the birds.
 */
@Environment(EnvType.CLIENT)
public class BirdBiomeTour implements FabricClientGameTest {

    /**
     * Each row is {label, biome id, surface block}: the label selects props in addFeatures and
     * fills the action-bar text, the id goes to fillbiome, and the block goes to fill.
     */
    private static final String[][] BIOMES = {
        {"plains", "minecraft:plains", "minecraft:grass_block"},
        {"forest", "minecraft:forest", "minecraft:grass_block"},
        {"desert", "minecraft:desert", "minecraft:sand"},
        {"snowy_plains", "minecraft:snowy_plains", "minecraft:snow_block"},
        {"badlands", "minecraft:badlands", "minecraft:red_sand"},
    };

    /**
     * Half-width of the square patch: 12 gives a 25 by 25 area running from cx-12 to cx+12 and
     * from cz-12 to cz+12.
     */
    private static final int PATCH = 12;
    /**
     * Distance between patch centres along X: biome i is centred at x = i * 150, so the fifth
     * patch sits at x = 600.
     */
    private static final int SPACING = 150;
    /**
     * Screenshots taken per biome; with five biomes the tour writes frames 0000 to 0174.
     */
    private static final int FRAMES_PER_BIOME = 35;

    @Override
    public void runTest(ClientGameTestContext context) {
        try (TestSingleplayerContext sp = context.worldBuilder().create()) {
            TestServerContext server = sp.getServer();
            // Stopping the day cycle, weather changes and natural mob spawning keeps the light the
            // same in every frame and stops other mobs from being spawned into the shots.
            server.runCommand("gamerule doDaylightCycle false");
            server.runCommand("gamerule doWeatherCycle false");
            server.runCommand("gamerule doMobSpawning false");
            server.runCommand("weather clear");
            server.runCommand("time set 1000");
            server.runCommand("gamemode creative @p");
            context.runOnClient(mc -> mc.field_1690.method_42503().method_41748(6));

            // The height is sampled once, on the server, at column x=0, z=0, and every patch
            // reuses it: the player and the birds stand at standY and the surface layer is laid
            // one block below.
            int standY = server.computeOnServer(srv -> srv.method_30002()
                    .method_8624(class_2902.class_2903.field_13203, 0, 0));
            int frame = 0;
            for (int i = 0; i < BIOMES.length; i++) {
                // The frame index returned by one biome becomes the starting index for the next.
                frame = showBiome(context, sp, server, BIOMES[i], i * SPACING, standY, frame);
            }
        }
    }

    /**
     * Returns frame + FRAMES_PER_BIOME. For example, biome index 2 entered with frame 70 writes
     * frames 70 to 104 and returns 105.
     */
    private int showBiome(ClientGameTestContext context, TestSingleplayerContext sp, TestServerContext server,
                          String[] biome, int cx, int standY, int frame) {
        String name = biome[0], biomeId = biome[1], surface = biome[2];
        int cz = 0;
        int top = standY - 1;
        // The player is placed 12 blocks south of the patch centre with yaw 180, which faces -Z
        // toward the centre, and pitch 8, which looks slightly down. The test then waits 20 ticks
        // before any block is changed.
        server.runCommand(String.format(Locale.ROOT, "tp @p %d %d %d 180 8", cx, standY, cz + PATCH));
        context.waitTicks(20);

        // The biome volume runs from 3 blocks below the surface to 25 above it, so the air the
        // birds use also takes the new biome; with standY 64 that is y 60 to 88.
        server.runCommand(String.format(Locale.ROOT, "fillbiome %d %d %d %d %d %d %s",
            cx - PATCH, top - 3, cz - PATCH, cx + PATCH, top + 25, cz + PATCH, biomeId));
        // Only the single layer at y = top is replaced, which gives a one-block-thick floor of the
        // biome's surface block.
        server.runCommand(String.format(Locale.ROOT, "fill %d %d %d %d %d %d %s",
            cx - PATCH, top, cz - PATCH, cx + PATCH, top, cz + PATCH, surface));
        addFeatures(server, name, cx, cz, standY);

        // Spawn four birds in a cross around the patch centre.
        server.runOnServer(srv -> {
            class_3218 lvl = srv.method_30002();
            int[][] offs = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
            for (int[] o : offs) {
                BirdEntity bird = new BirdEntity(ModEntities.BIRD, lvl);
                // The +0.5 centres each bird on its block, so the four birds sit one block east,
                // west, north and south of the patch centre.
                bird.method_5814(cx + o[0] + 0.5, standY, cz + o[1] + 0.5);
                lvl.method_8649(bird);
            }
        });
        showLabel(server, name);
        context.waitTicks(20);

        for (int i = 0; i < FRAMES_PER_BIOME; i++) {
            aimAtBirds(context);
            // Refresh the action bar so the label stays visible.
            if (i % 15 == 0) {
                showLabel(server, name);
            }
            context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", frame++));
            context.waitTick();
        }

        // Removes every ambientbirds:sparrow entity before the frame count is handed back for the
        // next biome.
        server.runCommand("kill @e[type=ambientbirds:sparrow]");
        return frame;
    }

    /**
     * Only "forest" and "desert" get props; every other label falls into the empty default branch.
     */
    private static void addFeatures(TestServerContext server, String name, int cx, int cz, int standY) {
        switch (name) {
            case "forest" -> {
                tree(server, cx - 5, standY, cz - 6);
                tree(server, cx + 6, standY, cz - 4);
                tree(server, cx - 1, standY, cz - 9);
            }
            case "desert" -> {
                server.runCommand(String.format(Locale.ROOT, "setblock %d %d %d minecraft:cactus", cx + 4, standY, cz - 3));
                // The second setblock places a cactus directly on top of the first, which makes a
                // two-block-tall cactus at (cx+4, cz-3).
                server.runCommand(String.format(Locale.ROOT, "setblock %d %d %d minecraft:cactus", cx + 4, standY + 1, cz - 3));
            }
            default -> {
            }
        }
    }

    /**
     * Builds a trunk of 5 logs from baseY to baseY+4. A 5 by 5 leaf layer at baseY+3 to baseY+4
     * then replaces only air, so the trunk survives. A single leaf block caps it at baseY+5.
     */
    private static void tree(TestServerContext server, int x, int baseY, int z) {
        server.runCommand(String.format(Locale.ROOT, "fill %d %d %d %d %d %d minecraft:oak_log", x, baseY, z, x, baseY + 4, z));
        server.runCommand(String.format(Locale.ROOT, "fill %d %d %d %d %d %d minecraft:oak_leaves replace minecraft:air",
            x - 2, baseY + 3, z - 2, x + 2, baseY + 4, z + 2));
        server.runCommand(String.format(Locale.ROOT, "setblock %d %d %d minecraft:oak_leaves", x, baseY + 5, z));
    }

    private static void showLabel(TestServerContext server, String name) {
        server.runCommand(String.format(Locale.ROOT, "title @p actionbar {\"text\":\"Biome: %s\"}", name));
    }

    /**
     * Does nothing if there is no player or no bird within 48 blocks of the player's box.
     * Otherwise it sets yaw and pitch toward the birds' centroid. Example: a target 10 blocks
     * straight north (dx 0, dz -10) gives atan2(0, -10) = 180 degrees of yaw. A target above the
     * eye gives a negative pitch, which looks up.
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
