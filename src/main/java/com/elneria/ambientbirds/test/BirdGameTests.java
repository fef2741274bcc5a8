package com.elneria.ambientbirds.test;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.registry.ModEntities;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_4516;

/**
 * In-engine tests for the bird entity.
 */
public class BirdGameTests {

	/**
	 * Spawns a bird, forces it into the flee sequence directly, and walks the server-side
	 * phase timeline (TAKEOFF -> FLY -> DISAPPEAR -> removed), checking each phase by tick.
	 */
	@GameTest(maxTicks = 200)
	public void fleeSequence(class_4516 helper) {
		class_2338 spawnPos = new class_2338(1, 3, 1);
		BirdEntity bird = helper.method_35964(ModEntities.BIRD, spawnPos);

		// Confirming IDLE first means a later failure points at beginFlee, not at a bird that
		// spawned already fleeing.
		helper.method_46226(bird.getBirdState() == BirdEntity.BirdState.IDLE,
				class_2561.method_43470("bird should start in IDLE"));

		// beginFlee is called directly, so only the phase timeline is tested, not what normally
		// triggers fleeing.
		bird.beginFlee(new class_243(1.0, 0.0, 0.0));

		helper.method_46226(bird.getBirdState() == BirdEntity.BirdState.TAKEOFF,
				class_2561.method_43470("bird should enter TAKEOFF immediately after beginFlee"));

		// FLY must be reached before tick 35 and DISAPPEAR be active at tick 80, well inside the
		// 200-tick limit; changing phase durations means moving these ticks.
		helper.method_35951(35L, () ->
			helper.method_46226(bird.getBirdState() == BirdEntity.BirdState.FLY,
					class_2561.method_43470("bird should be FLY by tick 35")));

		helper.method_35951(80L, () ->
			helper.method_46226(bird.getBirdState() == BirdEntity.BirdState.DISAPPEAR,
					class_2561.method_43470("bird should be DISAPPEAR by tick 80")));

		// Succeeds once the bird has been removed after the disappear phase.
		helper.method_36018(() ->
			helper.method_46226(bird.method_31481(),
					class_2561.method_43470("bird should be removed after the disappear phase")));
	}
}
