/*
 * Checks that "/ambientbirds spawn all" puts one bird of each species on the client only, idle in
 * a row at z 8.5, and that the frame dump draws each one with its own texture as 12 quads.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void spawnAllShowsNineClientOnlyBirdsAheadEachDrawnFromItsOwnModel() {
        Host.fresh();
        String out = Host.run("/ambientbirds spawn all", "tick 5", "birds", "frame");
        assertTrue(out.contains("[chat] Spawned one of every bird"), out);
        assertFalse(out.contains("server #"), "none on the server");
        for (BirdSpecies s : BirdSpecies.values()) {
            // Each bird line has a negative id, an x ending in .50, y 64.00, z 8.50 and the IDLE
            // state.
            assertTrue(Pattern.compile("client #-\\d+ " + s.id() + " \\(-?\\d+\\.50, 64\\.00, 8\\.50\\) IDLE")
                    .matcher(out).find(), s.id());
            // The frame entry for each species must use the translucent entity layer with that
            // species' texture and draw 12 quads.
            assertTrue(Pattern.compile("ambientbirds:" + s.id() + " at .*\\n  state: species=" + s.id()
                    + ".*\\n.*\\n  layer entity_translucent ambientbirds:textures/entity/" + s.id() + ".png: 12 quads")
                    .matcher(out).find(), out);
        }
    }
}
