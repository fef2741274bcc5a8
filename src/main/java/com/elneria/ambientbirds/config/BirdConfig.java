package com.elneria.ambientbirds.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elneria.ambientbirds.AmbientBirds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persisted to {@code config/ambientbirds.json}. Fields are plain data so Gson maps them
 * directly.
 */
public final class BirdConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static BirdConfig instance;

    public boolean enabled = true;

    /** Whether birds perch. */
    public boolean perchedBirds = true;

    /** Whether flocks appear. */
    public boolean flocks = true;

    /** Lets birds rest inside foliage blocks. */
    public boolean throughLeaves = true;

    /** Flock altitude, clamped to 4..64. */
    public double flockHeight = 16.0;
    public double spawnFrequency = 1.0;
    public double volume = 1.0;
    public double chirpRange = 40.0;
    public double shadowRadius = 0.3;

    /** Advancements already earned. */
    public List<String> earned = new ArrayList<>();

    /** Species the player has already scared. */
    public List<String> scaredSpecies = new ArrayList<>();

    public boolean hasEarned(String id) {
        return earned != null && earned.contains(id);
    }

    /** Records an advancement so it counts as earned from now on. */
    public void markEarned(String id) {
        if (earned == null) earned = new ArrayList<>();
        if (!earned.contains(id)) {
            earned.add(id);
            save();
        }
    }

    public static BirdConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static BirdConfig load() {
        Path path = path();
        BirdConfig cfg = new BirdConfig();
        boolean readable = true;
        if (Files.exists(path)) {
            try {
                BirdConfig read = GSON.fromJson(Files.readString(path), BirdConfig.class);
                if (read != null) cfg = read;
            } catch (Exception e) {
                AmbientBirds.LOGGER.warn("[Ambient Birds] Could not read config, using defaults", e);
                // The unreadable file is left as it is, so a hand edit can still be mended.
                readable = false;
            }
        }
        cfg.clamp();
        instance = cfg;
        if (readable) cfg.save();
        return cfg;
    }

    public void save() {
        try {
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException e) {
            AmbientBirds.LOGGER.warn("[Ambient Birds] Could not write config", e);
        }
    }

    private void clamp() {
        flockHeight = Math.max(4, Math.min(64, flockHeight));
        spawnFrequency = Math.max(0, spawnFrequency);
        volume = Math.max(0, volume);
        chirpRange = Math.max(1, chirpRange);
        shadowRadius = Math.max(0, Math.min(2, shadowRadius));
        if (earned == null) earned = new ArrayList<>();
        if (scaredSpecies == null) scaredSpecies = new ArrayList<>();
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("ambientbirds.json");
    }

    private BirdConfig() {}
}
