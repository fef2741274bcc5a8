package com.elneria.ambientbirds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneria.ambientbirds.config.BirdConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startSpawnsASparrowSevenBlocksAheadAndWritesTheDefaults() throws Exception {
        String out = Host.run("server /ambientbirds spawn sparrow", "tick", "birds");
        assertTrue(out.contains("Spawned a sparrow"), out);
        assertTrue(out.matches("(?s).*server #\\d+ sparrow \\(0\\.50, 64\\.00, 7\\.50\\) IDLE idle alpha=\\S+ on-ground.*"), out);
        JsonObject cfg = JsonParser.parseString(Files.readString(config())).getAsJsonObject();
        assertEquals(16.0, cfg.get("flockHeight").getAsDouble());
        assertEquals(40.0, cfg.get("chirpRange").getAsDouble());
        assertTrue(cfg.get("enabled").getAsBoolean() && cfg.get("flocks").getAsBoolean());
    }

    @Test
    void handEditedValuesAreClampedAndABrokenFileFallsBackToDefaultsAndIsKept() throws Exception {
        Host.start();
        Files.writeString(config(), "{\"flockHeight\": 500, \"volume\": -2, \"shadowRadius\": 9, \"chirpRange\": 0}");
        BirdConfig cfg = BirdConfig.load();
        assertEquals(64.0, cfg.flockHeight);
        assertEquals(0.0, cfg.volume);
        assertEquals(2.0, cfg.shadowRadius);
        assertEquals(1.0, cfg.chirpRange);
        assertEquals(64.0, JsonParser.parseString(Files.readString(config())).getAsJsonObject().get("flockHeight").getAsDouble());

        Files.writeString(config(), "flockHeight = 500");
        String out = Host.during(BirdConfig::load);
        assertTrue(out.contains("Could not read config, using defaults"), out);
        assertEquals(16.0, BirdConfig.get().flockHeight);
        // The broken file stays as the player left it, so the hand edit can be mended.
        assertEquals("flockHeight = 500", Files.readString(config()));
        BirdConfig.get().save(); // the later tests read a whole file
    }

    private static Path config() {
        return Host.dir().resolve("config/ambientbirds.json");
    }
}
