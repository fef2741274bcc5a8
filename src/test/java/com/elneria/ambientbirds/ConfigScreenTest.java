/*
 * Tests the bird settings screen: the config command and the B key open it, Escape closes it, and
 * a B press made while a screen is already open is consumed without replacing it. The second test
 * clicks toggles, sliders and the key button by screen coordinate, rebinds the key to G, to
 * nothing and to a mouse button, and checks that Done closes the screen and writes the settings to
 * the config file.
 */
package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.client.BirdConfigScreen;
import com.elneria.ambientbirds.config.BirdConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

import standin.Game;

class ConfigScreenTest {
    @Test
    void theCommandAndTheKeyOpenTheScreenButTheKeyNotOverAnotherOne() {
        Host.fresh();
        Host.run("/ambientbirds config", "tick");
        assertTrue(Game.client().field_1755 instanceof BirdConfigScreen);
        Host.run("key escape");
        assertNull(Game.client().field_1755);
        Host.run("key B", "tick");
        class_437 open = Game.client().field_1755;
        assertTrue(open instanceof BirdConfigScreen);
        Host.run("key escape", "key B");
        // Escape closes the screen and B is pressed; the test then reopens the same screen itself,
        // so the tick handles that B press with a screen already showing.
        Game.client().method_1507(open);
        Host.run("tick");
        assertSame(open, Game.client().field_1755, "the press was taken without opening another");
    }

    @Test
    void togglesSlidersAndTheKeyButtonChangeTheSettingsAndDoneSavesThem() throws Exception {
        Host.fresh();
        Host.run("key B", "tick");
        BirdConfig cfg = BirdConfig.get();
        // Rows start at y 40 and are 24 apart; widgets span x 130 to 350.
        Host.run("click 200 45", "click 200 69");
        assertFalse(cfg.enabled || cfg.perchedBirds);
        // These clicks land on the left end, the middle and the right end of three slider rows,
        // giving 4.0, 1.5 and 1.0.
        Host.run("click 130 140", "click 240 164", "click 349 236");
        assertEquals(List.of(4.0, 1.5, 1.0), List.of(cfg.flockHeight, cfg.spawnFrequency, cfg.shadowRadius));

        // Clicking the key button at y 260 puts it in listening mode, shown as "> B <".
        assertTrue(Host.run("click 200 260", "screen").contains("Settings Key: > B <"));
        Host.run("key G");
        // The new binding is saved to options.txt at once as key code 71.
        assertTrue(Files.readString(Host.dir().resolve("options.txt")).contains("key_key.ambientbirds.config:key.keyboard.71"));
        assertTrue(Host.run("screen").contains("Settings Key: G"));
        Host.run("click 200 260", "key escape");
        assertTrue(Host.run("screen").contains("Settings Key: Not bound"), "Escape unbinds");
        // The third argument picks the mouse button; button 1 is bound and shown as "Mouse 2".
        Host.run("click 200 260", "click 5 5 1");
        assertTrue(Host.run("screen").contains("Settings Key: Mouse 2"));
        assertTrue(Host.run("click 200 260", "key B", "screen").contains("Settings Key: B"));

        // The button at y 290 is Done: it closes the screen and saves the config.
        Host.run("click 200 290");
        assertNull(Game.client().field_1755);
        String saved = Files.readString(Host.dir().resolve("config/ambientbirds.json"));
        assertTrue(saved.contains("\"enabled\": false") && saved.contains("\"flockHeight\": 4.0"), saved);
    }
}
