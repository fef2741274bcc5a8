package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

import standin.Game;

class ServerCommandsTest {
    @Test
    void spawnPutsEachSpeciesOnTheGroundSevenBlocksAheadAndRefusesUnknownOnes() {
        Host.fresh();
        for (BirdSpecies species : BirdSpecies.values()) {
            List<BirdEntity> before = Host.serverBirds();
            assertTrue(Host.run("server /ambientbirds spawn " + species.id()).contains("Spawned a " + species.id()));
            List<BirdEntity> added = added(before);
            assertEquals(1, added.size());
            BirdEntity bird = added.get(0);
            assertEquals(species, bird.getSpecies());
            assertEquals(List.of(0.5, 64.0, 7.5), List.of(bird.method_23317(), bird.method_23318(), bird.method_23321()));
        }
        String out = Host.run("server /ambientbirds spawn dodo");
        assertTrue(out.contains("[error] Unknown or incomplete command"), out);

        // A player who is no operator may not spawn birds.
        List<BirdEntity> before = Host.serverBirds();
        class_2168 notOp = new class_2168(Game.server(), Game.serverPlayer(), 0);
        for (String command : List.of("ambientbirds spawn crow", "ambientbirds flock")) {
            assertThrows(CommandSyntaxException.class, () -> Game.server().commands().execute(command, notOp));
        }
        assertEquals(before, Host.serverBirds());
    }

    @Test
    void flockSendsAVOfAPlainsSpeciesPastThePlayer() {
        Host.fresh();
        List<BirdEntity> before = Host.serverBirds();
        assertTrue(Host.run("server /ambientbirds flock").contains("Spawned a flock of birds near you."));
        List<BirdEntity> flock = added(before);
        assertTrue(flock.size() >= 1 && flock.size() <= 7, "flock of " + flock.size());
        assertEquals(1, flock.stream().map(BirdEntity::getSpecies).distinct().count());
        assertTrue(Set.of(BirdSpecies.CROW, BirdSpecies.SPARROW, BirdSpecies.LARK).contains(flock.get(0).getSpecies()));
        assertTrue(flock.stream().allMatch(BirdEntity::isFlyby));
        BirdEntity leader = flock.get(0);
        double closest = Double.MAX_VALUE;
        for (int t = 0; t < 700 && !flock.stream().allMatch(BirdEntity::method_31481); t++) {
            Game.tick();
            if (!leader.method_31481()) closest = Math.min(closest, Math.hypot(leader.method_23317() - 0.5, leader.method_23321() - 0.5));
        }
        assertTrue(closest < 3, "the leader came within " + closest);
        assertTrue(flock.stream().allMatch(BirdEntity::method_31481), "the flock passed and faded out");
    }

    @Test
    void byDayGullsOftenCircleNearbyWaterAndDesertsGetNoFlock() {
        Host.fresh();
        Host.run("server /fill -40 63 -40 39 63 39 minecraft:water");
        int circling = 0, formations = 0;
        for (int i = 0; i < 10; i++) {
            List<BirdEntity> before = Host.serverBirds();
            Host.run("server /ambientbirds flock");
            List<BirdEntity> flock = added(before);
            // A circling flock starts still; a V starts at cruising speed.
            if (flock.get(0).method_18798().method_1027() == 0) {
                assertTrue(flock.stream().allMatch(b -> b.getSpecies() == BirdSpecies.SEAGULL));
                circling++;
            }
            else formations++;
        }
        assertTrue(circling > 0 && formations > 0, circling + " circling, " + formations + " formations");
        assertTrue(Host.run("birds").contains("circling"));

        Host.fresh();
        Host.run("server /fillbiome -60 0 -60 60 120 60 minecraft:desert");
        List<BirdEntity> before = Host.serverBirds();
        Host.run("server /ambientbirds flock");
        assertEquals(List.of(), added(before));
    }

    static List<BirdEntity> added(List<BirdEntity> before) {
        List<BirdEntity> now = new ArrayList<>(Host.serverBirds());
        now.removeAll(before);
        return now;
    }
}
