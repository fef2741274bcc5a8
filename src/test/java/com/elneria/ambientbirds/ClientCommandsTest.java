/*
 * Tests the client-side /ambientbirds commands, spawn, woodpecker, flock, config reload and
 * achievements, checking their chat replies and where the birds appear. It also holds the helpers
 * the other client tests share: clientBirds lists the client world's birds with negative ids, and
 * added subtracts an earlier list to find the ones just spawned. The water test repeats the flock
 * command 20 times because choosing a circling flock is random.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

import standin.Game;

class ClientCommandsTest {
    static List<BirdEntity> clientBirds() {
        // Keeps birds whose method_5628 value is negative; FrameTest notes that client-only birds
        // have negative ids, so birds mirrored from the server are left out.
        return Host.birds(Game.client().field_1687).stream().filter(b -> b.method_5628() < 0).toList();
    }

    static List<BirdEntity> added(List<BirdEntity> before) {
        // Copied into an ArrayList because toList gives an unmodifiable list; removeAll keeps the
        // order of clientBirds.
        List<BirdEntity> now = new ArrayList<>(clientBirds());
        now.removeAll(before);
        return now;
    }

    @Test
    void spawnWoodpeckerAndFlockPutClientBirdsAheadOrOverhead() {
        Host.fresh();
        BirdConfig.get().enabled = false;
        assertTrue(Host.run("/ambientbirds spawn owl").contains("[chat] Spawned a owl"));
        BirdEntity owl = clientBirds().get(0);
        // The owl appears 7 blocks along z from the player's spot at (0.5, 64, 0.5).
        assertEquals(List.of(BirdSpecies.OWL, 0.5, 64.0, 7.5),
                List.of(owl.getSpecies(), owl.method_23317(), owl.method_23318(), owl.method_23321()));

        List<BirdEntity> before = clientBirds();
        assertTrue(Host.run("/ambientbirds woodpecker").contains("[chat] Spawned a clinging woodpecker"));
        BirdEntity woodpecker = added(before).get(0);
        assertTrue(woodpecker.isClinging());
        // The clinging woodpecker is placed one block higher and two further along z than the owl.
        assertEquals(List.of(0.5, 65.0, 9.5), List.of(woodpecker.method_23317(), woodpecker.method_23318(), woodpecker.method_23321()));

        before = clientBirds();
        assertTrue(Host.run("/ambientbirds flock").contains("[chat] Spawned a flock near you"));
        List<BirdEntity> flock = added(before);
        // One to seven flyby birds, each 76 to 83 high and more than 27 blocks out horizontally.
        assertTrue(flock.size() >= 1 && flock.size() <= 7);
        for (BirdEntity b : flock) {
            assertTrue(b.isFlyby() && b.method_23318() >= 76 && b.method_23318() <= 83, "at flock height");
            assertTrue(Math.hypot(b.method_23317() - 0.5, b.method_23321() - 0.5) > 27, "starts behind the player");
        }

        class_638 world = Game.client().field_1687;
        // With no client world the command prints nothing; the world is put back so later commands
        // in this JVM still have one.
        Game.client().field_1687 = null;
        assertEquals("", Host.run("/ambientbirds flock"));
        Game.client().field_1687 = world;
    }

    @Test
    void byDayFlocksSometimesCircleOverWater() {
        Host.fresh();
        BirdConfig.get().enabled = false;
        // An 80 by 80 sheet of water at y 63 around the player.
        Host.run("server /fill -40 63 -40 39 63 39 minecraft:water");
        int circling = 0;
        for (int i = 0; i < 20; i++) {
            List<BirdEntity> before = clientBirds();
            Host.run("/ambientbirds flock");
            List<BirdEntity> flock = added(before);
            // A flock counts as circling when method_1027 of its first bird's method_18798 is
            // zero; such flocks hold at most two seagulls.
            if (flock.get(0).method_18798().method_1027() == 0) {
                assertTrue(flock.size() <= 2 && flock.stream().allMatch(b -> b.getSpecies() == BirdSpecies.SEAGULL));
                circling++;
            }
        }
        // The choice is random, so over 20 tries both outcomes must appear at least once.
        assertTrue(circling > 0 && circling < 20, circling + " of 20 circled");
    }

    @Test
    void configReloadEchoesTheFileAndAchievementCommandsResetAndReplay() throws Exception {
        // Host.start is used here, not fresh, and the file is then reloaded; the echo shows the
        // file's 1.50 and 48 with every other field at its default.
        Host.start();
        Files.writeString(Host.dir().resolve("config/ambientbirds.json"), "{\"spawnFrequency\": 1.5, \"chirpRange\": 48}");
        assertTrue(Host.run("/ambientbirds config reload").contains("[chat] Reloaded config: enabled=true perched=true"
                + " flocks=true freq=1.50 volume=1.00 chirpRange=48 shadow=0.30"));

        String out = Host.run("/ambientbirds achievements test");
        for (String title : new String[] {"Shoo!", "Ornithologist", "Bird Scarer"}) {
            assertTrue(out.contains("[toast] Achievement Unlocked! - " + title), out);
        }
        // Each of the three toasts plays its own chime.
        assertEquals(3, FleeTest.count(out, "[sound] minecraft:ui.toast.chime"));
        // A scared species is added first, so the reset is shown to clear that list as well as the
        // earned one.
        BirdConfig.get().scaredSpecies.add("owl");
        assertTrue(Host.run("/ambientbirds achievements reset").contains("[chat] Reset bird achievements"));
        assertTrue(BirdConfig.get().earned.isEmpty() && BirdConfig.get().scaredSpecies.isEmpty());
        // The reset is also written to the config file.
        assertTrue(Files.readString(Host.dir().resolve("config/ambientbirds.json")).contains("\"earned\": []"));
    }
}
