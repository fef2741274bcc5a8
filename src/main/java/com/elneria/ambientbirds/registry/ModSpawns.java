/*
 * Reads species.type(), so ModEntities.init must run first or a null type would be passed. Every
 * species uses the same weight and group size.
 */
package com.elneria.ambientbirds.registry;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_9169;

/**
 * Registers spawn rules for every species and adds it as a creature spawn to the
 * biomes it lives in.
 */
public final class ModSpawns {

    /**
     * All species share this weight, and each spawn produces a group of 1 to 3 birds.
     */
    private static final int SPAWN_WEIGHT = 16;
    private static final int MIN_GROUP = 1;
    private static final int MAX_GROUP = 3;

    public static void init() {
        for (BirdSpecies species : BirdSpecies.values()) {
            // Whether a spot is allowed is decided by BirdEntity.checkSpawnRules, together with
            // the fixed placement and heightmap constants passed alongside it.
            class_1317.method_20637(species.type(),
                    class_9169.field_48745,
                    class_2902.class_2903.field_13197,
                    BirdEntity::checkSpawnRules);

            BiomeModifications.addSpawn(
                    BiomeSelectors.includeByKey(species.biomes()),
                    class_1311.field_6294, species.type(), SPAWN_WEIGHT, MIN_GROUP, MAX_GROUP);
        }
    }

    private ModSpawns() {}
}
