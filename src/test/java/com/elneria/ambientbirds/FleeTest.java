/*
 * Tests server-side birds fleeing from players: a sparrow is spawned and the player is teleported
 * 5 blocks from it, and each tick the bird's state is checked as it runs through TAKEOFF, FLY and
 * DISAPPEAR until removal. Further tests check that sneaking or spectating players do not scare
 * it, that water and rain do, and that the Shoo! and Ornithologist advancements are each granted
 * once. count tallies how often a mark appears in the returned output.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdEntity.BirdState;

import org.junit.jupiter.api.Test;

class FleeTest {
    /** A sparrow 7 blocks ahead of the player, then the player steps to 5 blocks from it. */
    private static BirdEntity approached(String... before) {
        Host.fresh();
        Host.run(before);
        Host.run("server /ambientbirds spawn sparrow");
        // Index 0 is safe because the fresh world holds only this sparrow.
        BirdEntity bird = Host.serverBirds().get(0);
        Host.run("server /tp @p 0.5 64 2.5");
        return bird;
    }

    @Test
    void aBirdFleesInPhasesWhenThePlayerComesNearAndTheAdvancementIsGrantedOnce() {
        BirdEntity bird = approached();
        String out = Host.run("tick");
        // TAKEOFF holds for ticks 1 to 15, FLY from tick 16 through tick 60 (16 + 44), DISAPPEAR
        // from tick 61; the bird is still present at tick 100 (61 + 39) and gone at 101.
        assertEquals(BirdState.TAKEOFF, bird.getBirdState());
        assertEquals(1, count(out, "[advancement] Player has made the advancement [Shoo!]"), out);
        double y = bird.method_23318();
        Host.run("tick 14");
        assertEquals(BirdState.TAKEOFF, bird.getBirdState());
        Host.run("tick");
        assertEquals(BirdState.FLY, bird.getBirdState());
        Host.run("tick 44");
        assertEquals(BirdState.FLY, bird.getBirdState());
        Host.run("tick");
        assertEquals(BirdState.DISAPPEAR, bird.getBirdState());
        Host.run("tick 39");
        assertFalse(bird.method_31481());
        assertTrue(bird.method_23318() > y + 10, "it climbed");
        Host.run("tick");
        assertTrue(bird.method_31481());
        assertFalse(Host.serverBirds().contains(bird));

        java.util.List<BirdEntity> before = Host.serverBirds();
        Host.run("server /ambientbirds spawn sparrow");
        BirdEntity second = ServerCommandsTest.added(before).get(0);
        // The second sparrow also flees, but the advancement is not granted again.
        String again = Host.run("server /tp @p 0.5 64 4.5", "tick");
        assertEquals(BirdState.TAKEOFF, second.getBirdState());
        assertEquals(0, count(again, "[advancement]"), again);
    }

    @Test
    void sneakingOrSpectatingPlayersDoNotScareBirds() {
        BirdEntity bird = approached("sneak on");
        Host.run("tick 20");
        assertEquals(BirdState.IDLE, bird.getBirdState());
        bird = approached("sneak off", "server /gamemode spectator @p");
        Host.run("tick 20");
        assertEquals(BirdState.IDLE, bird.getBirdState());
        // Back in survival, the bird flees on the very next tick.
        Host.run("server /gamemode survival @p", "tick");
        assertEquals(BirdState.TAKEOFF, bird.getBirdState());
    }

    @Test
    void birdsInWaterTakeOffAndRainSometimesStartlesThemUnderOpenSky() {
        Host.fresh();
        // The player stands 37 blocks away, so only the water can make the bird take off.
        Host.run("server /ambientbirds spawn sparrow", "server /tp @p 0.5 64 -30.5", "server /setblock 0 64 7 minecraft:water");
        Host.run("tick");
        assertEquals(BirdState.TAKEOFF, Host.serverBirds().get(0).getBirdState());

        Host.fresh();
        // The stone slab at y 66 roofs the first sparrow; the second one is spawned without
        // shelter.
        Host.run("server /ambientbirds spawn sparrow", "server /tp @p 0.5 64 -30.5", "server /fill -5 66 2 5 66 12 minecraft:stone");
        BirdEntity sheltered = Host.serverBirds().get(0);
        Host.run("server /ambientbirds spawn sparrow", "server /weather rain", "tick 600");
        BirdEntity open = Host.serverBirds().stream().filter(b -> b != sheltered).findFirst().orElse(null);
        assertEquals(BirdState.IDLE, sheltered.getBirdState());
        // The open-sky bird may already have been removed after fleeing within the 600 ticks, so
        // null also passes.
        assertTrue(open == null || open.getBirdState() != BirdState.IDLE, "the open-sky bird took off");
    }

    @Test
    void lookingAtABirdThroughASpyglassGrantsOrnithologist() {
        Host.fresh();
        Host.run("server /summon ambientbirds:lark 0.5 64 30.5");
        assertFalse(Host.run("tick 20").contains("[advancement]"));
        String out = Host.run("use minecraft:spyglass", "tick 10");
        // The lark is 30 blocks ahead: it grants nothing until the spyglass is in use.
        assertTrue(out.contains("[advancement] Player has made the advancement [Ornithologist]"), out);
    }

    @Test
    void theGameTestPasses() {
        assertTrue(Host.run("gametest").contains("[gametest] BirdGameTests.fleeSequence passed"));
    }

    /**
     * Quoting makes marks such as "[toast]" match literally, and limit -1 keeps trailing empty
     * pieces, so the piece count minus one is the number of occurrences; "a,b," split on "," gives
     * 3 pieces, so 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
