/*
 * Drives client-only birds through the scripted Host: each test resets the world, spawns birds
 * with ClientBirdSpawner or a command, then advances ticks and searches the text Host.run returns
 * for toast, sound and state marks. A new bird is found by comparing
 * ClientCommandsTest.clientBirds before and after the spawn. The tests cover startles spreading to
 * neighbours and the two scare achievements, idle falling, hopping and calling, owls by day and
 * night, woodpeckers drumming, and the spyglass achievement.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.client.ClientBirdSpawner;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdEntity.BirdState;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ClientBirdLifeTest {
    /** A fresh world with the ambient spawner off and no achievements yet. */
    private static void fresh() {
        Host.fresh();
        // The ambient spawner is switched off so that only the birds a test spawns exist, which
        // keeps exact counts such as the nine TAKEOFF birds below true.
        BirdConfig.get().enabled = false;
        BirdAchievements.reset();
    }

    /**
     * Assumes spawnAt adds its bird at once; get(0) of the difference throws if nothing was added.
     */
    private static BirdEntity spawn(BirdSpecies species, double x, double y, double z) {
        List<BirdEntity> before = ClientCommandsTest.clientBirds();
        ClientBirdSpawner.spawnAt(species, x, y, z);
        return ClientCommandsTest.added(before).get(0);
    }

    @Test
    void aScaredBirdStartlesItsNeighboursAndScaringEverySpeciesEarnsScareAll() {
        fresh();
        // Sneaking while the nine birds appear keeps them from fleeing before the setup is
        // finished.
        Host.run("sneak on", "/ambientbirds spawn all");
        // The crow at x 30.5 is about 29 blocks from the player's later spot at (1.5, 2.6), so the
        // first scare must not reach it.
        BirdEntity far = spawn(BirdSpecies.CROW, 30.5, 64, 8.5);
        // Once sneaking stops, the teleport to z 2.6 brings the player about 6 blocks from the row
        // of birds at z 8.5, which scares them on the next tick.
        Host.run("tick 5", "sneak off", "server /tp @p 1.5 64 2.6");
        String out = Host.run("tick");
        assertTrue(out.contains("[toast] Achievement Unlocked! - Shoo!"), out);
        assertTrue(out.contains("[sound] minecraft:ui.toast.chime"));
        assertTrue(out.contains("[toast] Achievement Unlocked! - Bird Scarer"), "all nine species fled at once");
        assertEquals(9, ClientCommandsTest.clientBirds().stream().filter(b -> b.getBirdState() == BirdState.TAKEOFF).count());
        // The far crow staying IDLE shows that the startle spreads only to nearby birds, not to
        // every bird in the world.
        assertEquals(BirdState.IDLE, far.getBirdState());
        // At (30.5, 4.5) the player is 4 blocks from the crow, so it flees, but neither
        // achievement is granted a second time.
        assertFalse(Host.run("server /tp @p 30.5 64 4.5", "tick").contains("[toast]"), "granted once");
        assertEquals(BirdState.TAKEOFF, far.getBirdState());
    }

    @Test
    void idleBirdsFallHopAndCallWithTheConfiguredLoudness() {
        fresh();
        // Spawned 6 blocks above ground, so after 80 ticks it must have dropped to rest at y 64.
        BirdEntity sparrow = spawn(BirdSpecies.SPARROW, 10.5, 70, 10.5);
        String out = Host.run("tick 80");
        assertEquals(64.0, sparrow.method_23318(), 1e-6);
        out += Host.run("tick 300");
        assertTrue(Math.hypot(sparrow.method_23317() - 10.5, sparrow.method_23321() - 10.5) > 0.5, "it hopped");
        // The (?s) flag lets .* run across line breaks in the collected output.
        assertTrue(out.matches("(?s).*\\[sound] ambientbirds:bird.sparrow.ambient volume=2\\.50 .*"), "40 / 16 loud");
        // With volume 0 no call is heard at 2.50; volume is reset to 1 so the later rain check
        // only fails if the bird still calls.
        BirdConfig.get().volume = 0;
        assertFalse(Host.run("tick 800").contains("volume=2.50"));
        BirdConfig.get().volume = 1;
        // Roofed over, so the rain does not startle it away.
        Host.run("server /fill 0 67 0 21 67 21 minecraft:stone");
        // Even at volume 1, no call is heard during the rain, and the sparrow is still present
        // afterwards.
        assertFalse(Host.run("server /weather rain", "tick 800").contains("volume=2.50"));
        assertFalse(sparrow.method_31481());
    }

    @Test
    void owlsSleepByDayAndHootOrLookAtNightAndWoodpeckersDrumAndPeck() {
        fresh();
        BirdEntity owl = spawn(BirdSpecies.OWL, 10.5, 64, 10.5);
        // After 400 daytime ticks the owl has settled into its sleep clip.
        Host.run("tick 400");
        assertEquals("sleep", owl.currentAnimation());
        // Time 13000 is night; the 700 single ticks collect every clip the owl plays.
        Host.run("server /time set 13000");
        Set<String> night = new HashSet<>();
        String out = "";
        for (int t = 0; t < 700; t++) {
            out += Host.run("tick");
            night.add(owl.currentAnimation());
        }
        assertTrue(night.contains("hoot") && night.contains("look"), night.toString());
        assertTrue(out.contains("[sound] ambientbirds:bird.owl.ambient"));

        Host.run("server /time set 1000", "/ambientbirds woodpecker");
        // Index 1 assumes the owl is first and the woodpecker was appended after it.
        BirdEntity woodpecker = ClientCommandsTest.clientBirds().get(1);
        out = "";
        // Stops at the first peck or after 70 ticks; until the drum sound has appeared, the
        // woodpecker must hold its idle2 clip.
        for (int t = 0; t < 70 && !woodpecker.currentAnimation().equals("peck"); t++) {
            out += Host.run("tick");
            if (!out.contains("woodpecker.drum")) assertEquals("idle2", woodpecker.currentAnimation());
        }
        assertTrue(out.contains("[sound] ambientbirds:bird.woodpecker.drum"));
        assertEquals("peck", woodpecker.currentAnimation());
    }

    @Test
    void spottingABirdThroughASpyglassEarnsOrnithologistOnce() {
        fresh();
        // The lark is 30 blocks ahead, so only the spyglass can count as spotting it.
        spawn(BirdSpecies.LARK, 0.5, 64, 30.5);
        assertFalse(Host.run("tick 5").contains("[toast]"));
        String out = Host.run("use minecraft:spyglass", "tick 30");
        // Exactly one toast, though the lark stays in view for all 30 ticks.
        assertEquals(1, FleeTest.count(out, "[toast] Achievement Unlocked! - Ornithologist"), out);
    }
}
