/*
 * Client setup: registers one BirdEntityRenderer for each BirdSpecies value, built with that
 * species' id. It then calls the register hooks of the spawner, client commands, keybinds, toasts
 * and spyglass watcher in turn.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.entity.BirdSpecies;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class AmbientBirdsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        for (BirdSpecies species : BirdSpecies.values()) {
            EntityRendererRegistry.register(species.type(),
                    context -> new BirdEntityRenderer(context, species.id()));
        }
        ClientBirdSpawner.register();
        ClientBirdCommands.register();
        BirdKeybinds.register();
        BirdToasts.register();
        SpyglassWatcher.register();
    }
}
