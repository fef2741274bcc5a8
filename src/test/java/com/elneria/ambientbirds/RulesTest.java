package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1959;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import standin.Game;

class RulesTest {
    private static class_6880<class_1959> biome(String id) {
        class_2960 key = class_2960.parse(id);
        return new class_6880<>(class_5321.method_29179(class_7924.field_41236, key), new class_1959(key));
    }

    @Test
    void biomeChoicePicksItsOwnSpeciesByDayOrNightAndAnyForUnknownModdedBiomes() {
        Host.start();
        class_5819 random = new class_5819(7);
        Set<BirdSpecies> plains = Set.of(BirdSpecies.CROW, BirdSpecies.SPARROW, BirdSpecies.LARK);
        Set<BirdSpecies> seen = new java.util.HashSet<>();
        for (int i = 0; i < 60; i++) seen.add(BirdSpecies.forBiome(biome("minecraft:plains"), random));
        assertEquals(plains, seen);
        assertNull(BirdSpecies.forBiome(biome("minecraft:desert"), random));
        assertNull(BirdSpecies.forBiome(biome("minecraft:plains"), random, true));
        assertEquals(BirdSpecies.OWL, BirdSpecies.forBiome(biome("minecraft:taiga"), random, true));
        assertEquals(BirdSpecies.OWL, BirdSpecies.forBiome(biome("othermod:glade"), random, true));
        seen.clear();
        for (int i = 0; i < 100; i++) seen.add(BirdSpecies.forBiome(biome("othermod:glade"), random));
        assertEquals(8, seen.size(), "every day species");
    }

    @Test
    void flocksHoldOneToSevenBirdsMostlySmallInAVThatTrailsTheLeader() {
        Host.fresh();
        int[] sizes = new int[8];
        for (int i = 0; i < 400; i++) {
            List<BirdEntity> before = Host.serverBirds();
            FlockScheduler.spawnFlockNear(Game.serverPlayer());
            sizes[ServerCommandsTest.added(before).size()]++;
        }
        assertEquals(0, sizes[0]);
        assertTrue(sizes[1] > 0 && sizes[7] > 0);
        assertTrue(sizes[3] > sizes[1] && sizes[3] > sizes[6] && sizes[2] + sizes[3] + sizes[4] > 240, java.util.Arrays.toString(sizes));

        Host.fresh();
        class_3218 world = Game.server().method_30002();
        FlockScheduler.spawnFormation(world, new class_243(0, 80, 0), new class_243(2, 5, 0), 4, BirdSpecies.JAY.type());
        List<String> at = new ArrayList<>();
        for (BirdEntity b : Host.serverBirds()) {
            assertTrue(b.isFlyby() && b.method_18798().field_1352 > 0.2, "heading along +X");
            at.add(String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", b.method_23317(), b.method_23318(), b.method_23321()));
        }
        assertEquals(List.of("0.0 80.0 0.0", "-1.8 80.0 1.6", "-1.8 80.0 -1.6", "-3.6 80.0 3.2"), at);
    }

    @Test
    void achievementsAreGrantedOnceAndScareAllNeedsEverySpecies() {
        Host.start();
        List<String> shown = new ArrayList<>();
        BirdAchievements.setDisplay(shown::add);
        BirdAchievements.reset();
        BirdAchievements.award(BirdAchievements.SCARE);
        BirdAchievements.award(BirdAchievements.SCARE);
        assertEquals(List.of("scare_bird"), shown);
        for (BirdSpecies s : BirdSpecies.values()) {
            assertTrue(shown.size() == 1, "scare_all waits for " + s.id());
            BirdAchievements.recordScared(s.id());
            BirdAchievements.recordScared(s.id());
        }
        assertEquals(List.of("scare_bird", "scare_all"), shown);
        assertTrue(BirdConfig.get().hasEarned("scare_all"));
        BirdAchievements.reset();
        assertTrue(BirdConfig.get().earned.isEmpty() && BirdConfig.get().scaredSpecies.isEmpty());
        BirdAchievements.award(BirdAchievements.SCARE);
        assertEquals(3, shown.size(), "shown again after a reset");
    }
}
