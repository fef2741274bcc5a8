/*
 * Sets up the mod when the platform initializes it. Config loads first; then criteria, sounds,
 * entity types, spawn rules and commands are registered, and last the per-tick bird scheduler is
 * hooked in.
 */
package com.elneria.ambientbirds;

import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.registry.ModCommands;
import com.elneria.ambientbirds.registry.ModCriteria;
import com.elneria.ambientbirds.registry.ModEntities;
import com.elneria.ambientbirds.registry.ModSounds;
import com.elneria.ambientbirds.registry.ModSpawns;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmbientBirds implements ModInitializer {

    /**
     * Also names the shared logger.
     */
    public static final String MOD_ID = "ambientbirds";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[Ambient Birds] Initializing");
        BirdConfig.load();
        ModCriteria.init();
        ModSounds.init();
        ModEntities.init();
        // The spawn rules need the entity types registered above.
        ModSpawns.init();
        ModCommands.init();
        // Registered last, so its tick callback is added only after everything it spawns or
        // triggers has been registered.
        FlockScheduler.register();
    }
}
