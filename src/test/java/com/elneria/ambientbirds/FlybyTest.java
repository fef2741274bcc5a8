/*
 * Tests the server's flyby birds: a straight crow from spawnFormation fades about 22 blocks past
 * the player and is removed 50 ticks later. A circling seagull starts fading after 600 ticks, or
 * at once when night falls, and a bird spawned 200 blocks away is removed on its first tick.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

import standin.Game;

class FlybyTest {
    private static BirdEntity flyby(double x, double z) {
        class_3218 world = Game.server().method_30002();
        // One crow at height 80 heading along +z; the newest server bird is taken to be the one
        // just spawned.
        FlockScheduler.spawnFormation(world, new class_243(x, 80, z), new class_243(0, 0, 1), 1, BirdSpecies.CROW.type());
        return Host.serverBirds().get(Host.serverBirds().size() - 1);
    }

    @Test
    void aStraightFlybyFadesOnceItHasPassedThePlayerAndIsThenRemoved() {
        Host.fresh();
        BirdEntity bird = flyby(0.5, -10);
        while (!bird.isFading()) Host.run("tick");
        // Fading starts between 22 and 23 blocks past the player's z of 0.5.
        assertTrue(bird.method_23321() - 0.5 > 22, "passed 22 blocks beyond the player");
        assertTrue(bird.method_23321() - 0.5 < 23, "and faded right then");
        // The bird stays for 49 ticks after it starts fading and is removed on the 50th.
        Host.run("tick 49");
        assertFalse(bird.method_31481());
        Host.run("tick");
        assertTrue(bird.method_31481());
    }

    @Test
    void aCirclingFlybyEndsAtItsLifetimeOrAtNightAndNoneStaysFarFromPlayers() {
        Host.fresh();
        class_3218 world = Game.server().method_30002();
        BirdEntity bird = new BirdEntity(BirdSpecies.SEAGULL.type(), world);
        bird.method_5814(10.5, 80, 0.5);
        bird.markCircling(new class_243(0.5, 80, 0.5), 10);
        world.method_8649(bird);
        // Not fading after 600 ticks, but fading on tick 601.
        Host.run("tick 600");
        assertFalse(bird.isFading());
        Host.run("tick");
        assertTrue(bird.isFading());

        BirdEntity atNight = new BirdEntity(BirdSpecies.SEAGULL.type(), world);
        atNight.markCircling(new class_243(0.5, 80, 0.5), 10);
        world.method_8649(atNight);
        Host.run("tick 5");
        assertFalse(atNight.isFading());
        // Time 13000 is night, so a bird only 5 ticks old starts fading at once.
        Host.run("server /time set 13000", "tick");
        assertTrue(atNight.isFading());

        BirdEntity far = flyby(0.5, 200);
        // Spawned 200 blocks away, the crow is removed after one tick.
        Host.run("tick");
        assertTrue(far.method_31481());
    }
}
