package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

class SchedulerTest {
    /** The scheduler's timers start with this JVM, so this one test walks its rounds in order. */
    @Test
    void perchedGroupsComeByClearDayUnderTheCapAndAFlockAfter200Ticks() {
        Host.fresh();
        Host.run("tick 79");
        assertEquals(List.of(), Host.serverBirds());
        Host.run("tick");
        List<BirdEntity> group = Host.perched();
        assertTrue(group.size() >= 1 && group.size() <= 3, "group of " + group.size());
        for (BirdEntity b : group) {
            double dx = Math.abs(b.method_23317() - 0.5), dz = Math.abs(b.method_23321() - 0.5);
            assertTrue(dx >= 15 && dx <= 44 && dz >= 15 && dz <= 44, "at " + dx + ", " + dz);
            assertEquals(64.0, b.method_23318(), 0.01);
        }
        Host.run("tick 119");
        assertEquals(group.size(), Host.perched().size());
        assertEquals(0, Host.serverBirds().stream().filter(BirdEntity::isFlyby).count());
        // Cleared, so the flock of tick 200 alone can't reach the cap of 8.
        Host.run("server /kill @e[type=ambientbirds:crow]", "server /kill @e[type=ambientbirds:sparrow]",
                "server /kill @e[type=ambientbirds:lark]", "tick");
        assertTrue(Host.perched().size() >= 1, "a second group at tick 200");
        assertTrue(Host.serverBirds().stream().anyMatch(BirdEntity::isFlyby), "the first flock at tick 200");

        int before = Host.perched().size();
        Host.run("server /weather rain", "tick 120");
        Host.run("server /weather clear", "server /time set 13000", "tick 120");
        assertTrue(Host.perched().size() <= before, "none in rain or at night");

        Host.run("server /time set 1000");
        for (int i = Host.perched().size(); i < 8; i++) Host.run("server /summon ambientbirds:crow 5.5 64 5.5");
        before = Host.perched().size();
        Host.run("tick 120");
        assertEquals(before, Host.perched().size(), "none while 8 birds are within 48 blocks");
    }
}
