/*
 * Registers one client command tree rooted at /ambientbirds when the client command event fires.
 * The subcommands call ClientBirdSpawner, BirdConfig and BirdAchievements directly, and each
 * executor returns 1. The spawn branch gets an "all" literal plus one literal per BirdSpecies id.
 * The config and achievements branches are also built before the root literal, so every child is
 * already attached when dispatcher.register runs.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdSpecies;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Client-side commands under /ambientbirds (spawn, flock, woodpecker, config, achievements). */
@Environment(EnvType.CLIENT)
public final class ClientBirdCommands {

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            var spawn = ClientCommandManager.literal("spawn");
            spawn.then(ClientCommandManager.literal("all").executes(ctx -> {
                ClientBirdSpawner.spawnAll();
                ctx.getSource().sendFeedback(class_2561.method_43470("Spawned one of every bird"));
                return 1;
            }));
            for (BirdSpecies species : BirdSpecies.values()) {
                // Each lambda captures its own loop variable, so each literal spawns the species
                // it is named after.
                spawn.then(ClientCommandManager.literal(species.id()).executes(ctx -> {
                    ClientBirdSpawner.spawnInFront(species);
                    ctx.getSource().sendFeedback(class_2561.method_43470("Spawned a " + species.id()));
                    return 1;
                }));
            }

            // Plain /ambientbirds config opens the settings screen with a null parent. Its
            // "reload" child rereads the config through BirdConfig.load and echoes the values.
            var config = ClientCommandManager.literal("config")
                    .executes(ctx -> {
                        // Deferred to the client's task queue.
                        class_310 mc = class_310.method_1551();
                        mc.execute(() -> mc.method_1507(new BirdConfigScreen(null)));
                        return 1;
                    })
                    .then(ClientCommandManager.literal("reload").executes(ctx -> {
                BirdConfig cfg = BirdConfig.load();
                // Only the fields listed are echoed, so flock height and through-leaves are
                // missing from the message. Chirp range prints with no decimals; for example, 32.0
                // prints as 32.
                ctx.getSource().sendFeedback(class_2561.method_43470(String.format(
                        "Reloaded config: enabled=%b perched=%b flocks=%b freq=%.2f volume=%.2f chirpRange=%.0f shadow=%.2f",
                        cfg.enabled, cfg.perchedBirds, cfg.flocks, cfg.spawnFrequency,
                        cfg.volume, cfg.chirpRange, cfg.shadowRadius)));
                return 1;
                    }));

            var achievements = ClientCommandManager.literal("achievements")
                    .then(ClientCommandManager.literal("reset").executes(ctx -> {
                        // Only the achievements are reset; the message is the sole visible result.
                        BirdAchievements.reset();
                        ctx.getSource().sendFeedback(class_2561.method_43470("Reset bird achievements"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("test").executes(ctx -> {
                        // Reset first so all three are awarded again and show their toasts.
                        BirdAchievements.reset();
                        // Unlike the other executors, this one sends no feedback message of its
                        // own.
                        BirdAchievements.award(BirdAchievements.SCARE);
                        BirdAchievements.award(BirdAchievements.SPYGLASS);
                        BirdAchievements.award(BirdAchievements.SCARE_ALL);
                        return 1;
                    }));

            // The root gets config, achievements, woodpecker, flock and spawn as children, with
            // the spawn builder filled above attached last.
            dispatcher.register(ClientCommandManager.literal("ambientbirds")
                    .then(config)
                    .then(achievements)
                    .then(ClientCommandManager.literal("woodpecker").executes(ctx -> {
                        // The woodpecker spawn reports success with no world or player check here,
                        // unlike the flock command.
                        ClientBirdSpawner.spawnClingingWoodpecker();
                        ctx.getSource().sendFeedback(class_2561.method_43470("Spawned a clinging woodpecker"));
                        return 1;
                    }))
                    .then(ClientCommandManager.literal("flock").executes(ctx -> {
                        class_310 mc = class_310.method_1551();
                        // Flock needs both mc.field_1687 and mc.field_1724. If either is null, the
                        // command still returns 1 but sends no feedback.
                        if (mc.field_1687 != null && mc.field_1724 != null) {
                            ClientBirdSpawner.spawnFlock(mc.field_1687, mc.field_1724);
                            ctx.getSource().sendFeedback(class_2561.method_43470("Spawned a flock near you"));
                        }
                        return 1;
                    }))
                    .then(spawn));
        });
    }

    private ClientBirdCommands() {
    }
}
