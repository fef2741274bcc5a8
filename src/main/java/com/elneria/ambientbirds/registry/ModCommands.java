/*
 * Registers a test command tree under ambientbirds when the command callback fires. The flock
 * branch hands the invoking player to FlockScheduler. The spawn branch has one literal child per
 * species, and each child places a single bird about seven blocks ahead, on the surface. Both
 * branches report back to the caller and return 1 on success.
 */
package com.elneria.ambientbirds.registry;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.elneria.ambientbirds.FlockScheduler;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * /ambientbirds flock and /ambientbirds spawn &lt;species&gt; for testing.
 */
public final class ModCommands {

    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> {
            // The spawn node is built fresh inside the callback, so each registration gets its own
            // node with every species child attached.
            LiteralArgumentBuilder<class_2168> spawn = class_2170.method_9247("spawn");
            // One spawn subcommand per species.
            for (BirdSpecies species : BirdSpecies.values()) {
                spawn.then(class_2170.method_9247(species.id())
                        .executes(ctx -> spawnSpecies(ctx, species)));
            }
            dispatcher.register(class_2170.method_9247("ambientbirds")
                    // Spawning is for operators, as with the game's own cheat commands.
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("flock").executes(ctx -> {
                        FlockScheduler.spawnFlockNear(ctx.getSource().method_9207());
                        ctx.getSource().method_9226(
                                () -> class_2561.method_43470("Spawned a flock of birds near you."),
                                false);
                        return 1;
                    }))
                    .then(spawn));
        });
    }

    private static int spawnSpecies(CommandContext<class_2168> ctx,
            BirdSpecies species) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        // When the player's world is not a server world, the command returns 0 and sends no
        // message.
        if (!(player.method_51469() instanceof class_3218 world)) return 0;
        class_243 look = player.method_5720();
        // The spawn point moves seven blocks along the horizontal parts of the look vector and is
        // then floored. For example, x 10.2 with look x 0.5 gives floor(13.7) = 13.
        int x = class_3532.method_15357(player.method_23317() + look.field_1352 * 7);
        int z = class_3532.method_15357(player.method_23321() + look.field_1350 * 7);
        // The height is read from the world's heightmap at that column, so the bird is placed on
        // the surface rather than at the player's height.
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        // species.type() is only set by ModEntities.init, so that must have run before this
        // command is used.
        BirdEntity bird = new BirdEntity(species.type(), world);
        // Adding 0.5 centres the bird in its block column; for example, 13 becomes 13.5.
        bird.method_5814(x + 0.5, y, z + 0.5);
        world.method_8649(bird);
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Spawned a " + species.id()), false);
        return 1;
    }

    private ModCommands() {}
}
