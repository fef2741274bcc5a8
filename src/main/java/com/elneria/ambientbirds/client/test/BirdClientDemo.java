/*
 * Records three screenshot phases back to back in one world. First, a single sparrow is summoned 7
 * blocks toward -Z. Next, every bird near the player is sent fleeing. Last, a four-bird formation
 * from FlockScheduler is spawned 8 blocks up and 16 blocks ahead. Frame numbers run straight
 * through all the phases, and before every shot aimAtBird turns the camera toward the centroid of
 * the birds within 160 blocks.
 */
package com.elneria.ambientbirds.client.test;

import com.elneria.ambientbirds.FlockScheduler;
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
import net.minecraft.class_3222;

@Environment(EnvType.CLIENT)
public class BirdClientDemo implements FabricClientGameTest {
	/**
	 * The three phase lengths add up to 310 frames, numbered 0000 to 0309.
	 */
	private static final int IDLE_FRAMES = 25;
	private static final int FLEE_FRAMES = 145;
	private static final int FLOCK_FRAMES = 140;

	@Override
	public void runTest(ClientGameTestContext context) {
		try (TestSingleplayerContext singleplayer = context.worldBuilder().create()) {
			TestServerContext server = singleplayer.getServer();
			server.runCommand("gamerule doDaylightCycle false");
			server.runCommand("gamerule doWeatherCycle false");
			server.runCommand("gamerule doMobSpawning false");
			server.runCommand("weather clear");
			server.runCommand("time set 12000");
			server.runCommand("gamemode creative @p");
			context.runOnClient(mc -> mc.field_1690.field_1842 = true);

			// Client chunks are allowed to finish rendering before the player's position is
			// sampled and the sparrow is summoned.
			singleplayer.getClientWorld().waitForChunksRender();
			context.waitTicks(10);

			class_243 p = context.computeOnClient(mc -> mc.field_1724.method_19538());
			// Locale.ROOT keeps a dot as the decimal separator in the command. The sparrow appears
			// at the player's own X and Y, 7 blocks toward -Z.
			server.runCommand(String.format(Locale.ROOT, "summon ambientbirds:sparrow %.2f %.2f %.2f",
					p.field_1352, p.field_1351, p.field_1350 - 7.0D));
			context.waitTicks(5);

			int frame = 0;
			// Phase A: idle bird on the ground.
			for (int i = 0; i < IDLE_FRAMES; i++) {
				aimAtBird(context);
				context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", frame++));
				context.waitTick();
			}

			// Phase B: make every bird near the player flee away from it.
			server.runOnServer(srv -> {
				// Only the first entry of the list is used as the flee origin; if the list is
				// empty, no bird is told to flee.
				List<class_3222> players = srv.method_3760().method_14571();
				if (players.isEmpty()) return;
				class_3222 pl = players.get(0);
				// Each bird within 64 blocks of that player's box gets bird position minus player
				// position, a vector pointing away from the player. For example, a bird 7 blocks
				// north of the player gets (0, 0, -7).
				srv.method_30002().method_18467(BirdEntity.class,
					pl.method_5829().method_1014(64D)).forEach(bird ->
					bird.beginFlee(bird.method_19538().method_1020(pl.method_19538())));
			});
			for (int i = 0; i < FLEE_FRAMES; i++) {
				aimAtBird(context);
				context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", frame++));
				context.waitTick();
			}
			// 15 extra ticks pass with no screenshots between the flee and flock phases.
			context.waitTicks(15);

			// Phase C: spawn a flock formation flying along -Z, above and ahead of the player.
			class_243 q = context.computeOnClient(mc -> mc.field_1724.method_19538());
			final int FLOCK_SIZE = 4;
			server.runOnServer(srv -> {
				class_3218 lvl = srv.method_30002();
				class_243 dir = new class_243(0D, 0D, -1D);
				// The formation centre is 8 blocks above the player and 16 toward -Z, and the
				// heading is (0,0,-1), so the flock moves further away along -Z.
				class_243 centre = new class_243(q.field_1352, q.field_1351 + 8D, q.field_1350 - 16D);
				FlockScheduler.spawnFormation(lvl, centre, dir, FLOCK_SIZE, BirdSpecies.SPARROW.type());
			});
			for (int i = 0; i < FLOCK_FRAMES; i++) {
				aimAtBird(context);
				context.takeScreenshot(String.format(Locale.ROOT, "frame_%04d", frame++));
				context.waitTick();
			}
		}
	}

	/**
	 * Uses the same centroid and angle steps as the other tests, but with a 160-block radius, so
	 * birds that have flown far during the flee and flock phases still count toward the target.
	 */
	private static void aimAtBird(ClientGameTestContext context) {
		context.runOnClient(mc -> {
			if (mc.field_1724 == null) return;
			List<BirdEntity> birds = mc.field_1724.method_37908().method_18467(
				BirdEntity.class, mc.field_1724.method_5829().method_1014(160D));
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
