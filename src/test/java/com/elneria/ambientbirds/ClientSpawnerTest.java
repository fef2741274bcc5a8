/*
 * Walks the client ambient spawner through one long timed sequence: the first round at tick 60,
 * the pause while spawning or perched birds are off, a doubled frequency, no spawns in rain,
 * clinging woodpeckers in a forest of logs, the cap of eight birds within 48 blocks, frequency 0,
 * and the 200-tick flock timer. Each stage leaves the spawner timers in the state the next stage
 * expects. clear removes every client bird and ticks once between stages, so each stage starts
 * counting from none.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.client.ClientBirdSpawner;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

import standin.Game;

class ClientSpawnerTest {
    private static List<BirdEntity> perched() {
        return ClientCommandsTest.clientBirds().stream().filter(b -> !b.isFlyby()).toList();
    }

    private static void clear() {
        // Calls method_31472 on every client bird, then runs one tick.
        ClientCommandsTest.clientBirds().forEach(BirdEntity::method_31472);
        Host.run("tick");
    }

    /** The spawner's timers start with this JVM, so this one test walks its rounds in order. */
    @Test
    void perchedBirdsFlocksAndWoodpeckersFollowTheConfig() {
        Host.fresh();
        // Without a player on the server its scheduler rests, so no server birds count toward the cap.
        Game.server().method_30002().players().clear();
        BirdConfig cfg = BirdConfig.get();
        cfg.flocks = false;
        // Nothing after 59 ticks; the round comes on tick 60.
        Host.run("tick 59");
        assertEquals(List.of(), perched());
        Host.run("tick");
        assertTrue(perched().size() >= 1 && perched().size() <= 3);
        for (BirdEntity b : perched()) {
            double dx = Math.abs(b.method_23317() - 0.5), dz = Math.abs(b.method_23321() - 0.5);
            assertTrue(dx >= 8 && dx <= 43 && dz >= 8 && dz <= 43 && b.method_23318() == 64, "12 to 39 blocks out, +-3");
        }
        clear();
        cfg.enabled = false;
        // 200 ticks with spawning off, then 200 with perched birds off; the 118 ticks after that
        // must still show no bird.
        Host.run("tick 200");
        cfg.enabled = true;
        cfg.perchedBirds = false;
        Host.run("tick 200");
        cfg.perchedBirds = true;
        Host.run("tick 118");
        assertEquals(List.of(), perched(), "the timer waits while spawning is off");
        // Raising the frequency to 2 lets the very next tick spawn.
        cfg.spawnFrequency = 2;
        Host.run("tick");
        assertTrue(perched().size() > 0);
        clear();
        Host.run("tick 58");
        assertEquals(List.of(), perched());
        Host.run("tick");
        assertTrue(perched().size() > 0, "twice as often");
        clear();
        // 60 ticks of rain, a full round's length, produce no perched bird.
        Host.run("server /weather rain", "tick 60", "server /weather clear");
        assertEquals(List.of(), perched(), "none in rain");

        // A forest with a trunk every fourth block: woodpeckers cling to the air side of a log.
        cfg.spawnFrequency = 60;
        Host.run("server /fillbiome -50 60 -50 50 80 50 minecraft:forest");
        // Five-block-tall logs (y 64 to 68) at every fourth x and z from -44 to 44.
        for (int x = -44; x <= 44; x += 4) {
            for (int z = -44; z <= 44; z += 4) Host.run("server /fill " + x + " 64 " + z + " " + x + " 68 " + z + " minecraft:oak_log");
        }
        for (int t = 0; t < 200 && perched().stream().noneMatch(BirdEntity::isClinging); t++) clear();
        BirdEntity woodpecker = perched().stream().filter(BirdEntity::isClinging).findFirst().orElseThrow();
        assertEquals(BirdSpecies.WOODPECKER, woodpecker.getSpecies());
        class_2338 at = woodpecker.method_24515();
        assertTrue(Game.client().field_1687.method_8320(at).method_26215(), "it sits in the air");
        int logs = 0;
        // Checks the four horizontal neighbours; exactly one of them must carry the log tag.
        for (class_2350 side : new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039}) {
            if (Game.client().field_1687.method_8320(at.method_10093(side)).method_26164(net.minecraft.class_3481.field_15475)) logs++;
        }
        assertEquals(1, logs, "beside one log");

        clear();
        // Eight tits at one spot fill the cap, so the two ticks must add nothing.
        for (int i = 0; i < 8; i++) ClientBirdSpawner.spawnAt(BirdSpecies.TIT, 10.5, 64, 10.5);
        cfg.spawnFrequency = 0;
        Host.run("tick 2");
        assertEquals(8, perched().size(), "none while 8 birds are within 48 blocks");
        clear();
        // After clearing, 400 ticks at frequency 0 still spawn nothing.
        Host.run("tick 400");
        assertEquals(List.of(), perched(), "a frequency of 0 stops the rounds");

        cfg.flocks = true;
        // With flocks back on, none after 199 ticks and one on tick 200.
        Host.run("tick 199");
        assertEquals(0, ClientCommandsTest.clientBirds().size());
        Host.run("tick");
        assertTrue(ClientCommandsTest.clientBirds().stream().anyMatch(BirdEntity::isFlyby), "a flock after 200 ticks");
    }
}
