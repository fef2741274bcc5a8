package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NaturalSpawnTest {
    /** Night keeps the scheduler's perched birds away, so only natural spawns stand on the ground. */
    @Test
    void birdsOfThePlainsSpawnOnOpenGrassButNotUnderACanopy() {
        Host.fresh();
        Host.run("server /time set 13000", "server /gamerule doMobSpawning true", "tick 400");
        assertTrue(Host.perched().size() > 0);
        for (BirdEntity b : Host.perched()) {
            assertTrue(Set.of(BirdSpecies.CROW, BirdSpecies.SPARROW, BirdSpecies.LARK).contains(b.getSpecies()));
            assertEquals(64.0, b.method_23318(), 0.01);
        }

        Host.fresh();
        Host.run("server /time set 13000", "server /fill -40 70 -40 40 70 40 minecraft:oak_leaves",
                "server /gamerule doMobSpawning true", "tick 1200");
        assertEquals(List.of(), Host.perched());
    }

    @Test
    void aServerBirdCallsEvery70TicksAroundDawnAnd400OtherwiseButNotInRain() {
        Host.fresh();
        Host.run("server /time set 23000", "server /summon ambientbirds:owl 300.5 64 300.5");
        String calls = "[sound] ambientbirds:bird.owl.ambient";
        assertEquals(0, FleeTest.count(Host.run("tick 69"), calls));
        assertEquals(1, FleeTest.count(Host.run("tick"), calls));
        assertEquals(1, FleeTest.count(Host.run("tick 70"), calls));
        Host.run("server /time set 6000", "tick 69");
        assertEquals(0, FleeTest.count(Host.run("tick 330"), calls));
        assertEquals(1, FleeTest.count(Host.run("tick"), calls));
        Host.run("server /weather rain");
        assertEquals(0, FleeTest.count(Host.run("tick 800"), calls));
    }
}
