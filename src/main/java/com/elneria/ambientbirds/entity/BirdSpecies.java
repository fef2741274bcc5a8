/*
 * Describes each bird kind: its id, its chirp sound and the biome keys it lives in, plus an entity
 * type that registration fills in later. Biome names are turned into keys once, in the
 * constructor. forBiome matches a biome holder against those keys, and when nothing matches it
 * falls back on the biome's namespace. Day and night species are kept apart, and the owl is the
 * only nocturnal kind.
 */
package com.elneria.ambientbirds.entity;

import com.elneria.ambientbirds.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/** One bird kind, with its chirp and where it lives. */
public enum BirdSpecies {
    TIT("tit", () -> ModSounds.BIRD_TIT_AMBIENT,
            "forest", "birch_forest", "flower_forest"),
    CROW("crow", () -> ModSounds.BIRD_CROW_AMBIENT,
            "taiga", "old_growth_pine_taiga", "snowy_taiga", "plains"),
    JAY("jay", () -> ModSounds.BIRD_JAY_AMBIENT,
            "forest", "dark_forest", "old_growth_birch_forest"),
    BULLFINCH("bullfinch", () -> ModSounds.BIRD_BULLFINCH_AMBIENT,
            "snowy_plains", "grove", "frozen_peaks"),
    SPARROW("sparrow", () -> ModSounds.BIRD_SPARROW_AMBIENT,
            "plains", "sunflower_plains", "meadow"),
    LARK("lark", () -> ModSounds.BIRD_LARK_AMBIENT,
            "plains", "meadow", "cherry_grove"),
    SEAGULL("seagull", () -> ModSounds.BIRD_SEAGULL_AMBIENT,
            "beach", "ocean", "river", "stony_shore"),
    OWL("owl", () -> ModSounds.BIRD_OWL_AMBIENT,
            "taiga", "dark_forest", "old_growth_spruce_taiga", "windswept_forest"),
    WOODPECKER("woodpecker", () -> ModSounds.BIRD_WOODPECKER_AMBIENT,
            "forest", "old_growth_birch_forest");

    private final String id;
    /**
     * The sound is read through a supplier, so the ModSounds field is only touched when sound() is
     * called, not while the enum constants are built.
     */
    private final Supplier<class_3414> sound;
    private final List<class_5321<class_1959>> biomes;

    /**
     * This stays null until ModEntities.init calls setType, so anything calling type() depends on
     * that having run.
     */
    private class_1299<BirdEntity> type;

    BirdSpecies(String id, Supplier<class_3414> sound, String... biomes) {
        this.id = id;
        this.sound = sound;
        List<class_5321<class_1959>> keys = new ArrayList<>();
        for (String biome : biomes) {
            // Each name becomes a biome registry key once, here, so later lookups compare keys
            // rather than strings.
            keys.add(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(biome)));
        }
        // The list is kept as an unmodifiable copy, so biomes() can hand it out directly.
        this.biomes = List.copyOf(keys);
    }

    public String id() {
        return id;
    }

    public class_3414 sound() {
        return sound.get();
    }

    public List<class_5321<class_1959>> biomes() {
        return biomes;
    }

    public class_1299<BirdEntity> type() {
        return type;
    }

    public void setType(class_1299<BirdEntity> type) {
        this.type = type;
    }

    /** Only seagulls count as water birds. */
    public boolean isWaterBird() {
        return this == SEAGULL;
    }

    public boolean isNocturnal() {
        return this == OWL;
    }

    public boolean livesIn(class_6880<class_1959> biome) {
        // This returns true on the first listed key that the holder matches.
        for (class_5321<class_1959> key : biomes) {
            if (biome.method_40225(key)) return true;
        }
        return false;
    }

    /**
     * A random day species living in the biome. Biomes outside the minecraft namespace
     * with no match get any species; unmatched vanilla biomes get null.
     */
    public static BirdSpecies forBiome(class_6880<class_1959> biome, class_5819 random) {
        return forBiome(biome, random, false);
    }

    /**
     * As above, but picks only nocturnal species at night and only the others by day.
     */
    public static BirdSpecies forBiome(class_6880<class_1959> biome, class_5819 random,
            boolean night) {
        List<BirdSpecies> matches = new ArrayList<>();
        for (BirdSpecies species : values()) {
            // Species whose nocturnal flag differs from the requested time are skipped, so by day
            // only the non-owls are considered and at night only the owl.
            if (species.isNocturnal() != night) continue;
            for (class_5321<class_1959> key : species.biomes) {
                if (biome.method_40225(key)) {
                    matches.add(species);
                    // The break keeps a species from being added twice when more than one of its
                    // keys matches.
                    break;
                }
            }
        }
        // The pick is uniform among the matches. In forest by day, TIT, JAY and WOODPECKER match,
        // so an index from 0 to 2 is drawn.
        if (!matches.isEmpty()) return matches.get(random.method_43048(matches.size()));
        // A holder without a key maps to false here and is treated like a biome from another
        // namespace.
        boolean vanilla = biome.method_40230()
                .map(key -> key.method_29177().method_12836().equals("minecraft"))
                .orElse(false);
        // A vanilla biome with no match, such as forest at night, gets no bird.
        if (vanilla) return null;
        List<BirdSpecies> pool = new ArrayList<>();
        for (BirdSpecies species : values()) {
            if (species.isNocturnal() == night) pool.add(species);
        }
        // Biomes from other namespaces fall back to this pool: by day it holds the eight non-owl
        // species, and at night only the owl.
        return pool.get(random.method_43048(pool.size()));
    }
}
