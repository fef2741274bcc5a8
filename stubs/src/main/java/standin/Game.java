// The stand-in host itself: starts the mod as the game would, holds the server, worlds and client, and ticks them.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.LivingEntity;
import net.minecraft.MinecraftServer;
import net.minecraft.class_1297;
import net.minecraft.class_1317;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Game {
    private static final Map<String, List<String>> ENTRYPOINTS = new LinkedHashMap<>();
    private static final Map<String, List<Object>> CREATED = new HashMap<>();
    private static final CommandDispatcher<FabricClientCommandSource> CLIENT_COMMANDS = new CommandDispatcher<>();
    private static Path gameDir;
    private static MinecraftServer server;
    private static Terrain terrain;
    private static class_3222 serverPlayer;
    private static class_310 client;
    private static long ticks;

    /** Reads every fabric.mod.json, runs the main entrypoints, starts the server, then the client. */
    public static void start() {
        if (server != null) return;
        for (URL url : Resources.all("fabric.mod.json")) {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject eps = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
                if (eps == null) continue;
                for (Map.Entry<String, JsonElement> e : eps.entrySet()) {
                    for (JsonElement name : e.getValue().getAsJsonArray()) {
                        // The object form's adapter is ignored and each name must be a class with
                        // a no-argument constructor, unlike Fabric Loader, which also accepts
                        // language adapters and static field or method references.
                        ENTRYPOINTS.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(name.isJsonObject()
                                ? name.getAsJsonObject().get("value").getAsString() : name.getAsString());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (Object main : entrypoints("main")) ((ModInitializer) main).onInitialize();
        server = new MinecraftServer();
        // Registry access and environment are null here, where Fabric passes real values to each
        // listener.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(server.commands(), null, null));
        Advancements.load();
        client = new class_310();
        newWorld();
        for (Object c : entrypoints("client")) ((ClientModInitializer) c).onInitializeClient();
        // Registry access is null here as well, unlike Fabric.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(CLIENT_COMMANDS, null));
        Client.start();
    }

    /** The instances of an entrypoint key, created by class name once. */
    public static List<Object> entrypoints(String key) {
        return CREATED.computeIfAbsent(key, k -> {
            List<Object> out = new ArrayList<>();
            for (String name : ENTRYPOINTS.getOrDefault(k, List.of())) {
                try {
                    out.add(Class.forName(name, true, Thread.currentThread().getContextClassLoader())
                            .getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
            return out;
        });
    }

    /** A fresh world: new terrain, server and client worlds, and the player at the spawn point. */
    public static void newWorld() {
        terrain = new Terrain();
        long seed = Long.getLong("standin.seed", 20240601L);
        class_3218 world = new class_3218(terrain, seed);
        class_638 clientWorld = new class_638(terrain, seed + 1);
        server.setWorld(world);
        serverPlayer = new class_3222(world);
        class_746 clientPlayer = new class_746(clientWorld);
        class_1657.link(serverPlayer, clientPlayer);
        // The player starts at a fixed spot here, not at the world's spawn point as in the game.
        serverPlayer.method_5814(0.5, Terrain.GROUND + 1, 0.5);
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
    }

    public static Path gameDir() {
        if (gameDir == null) gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
        return gameDir;
    }

    public static MinecraftServer server() { return server; }

    public static Terrain terrain() { return terrain; }

    public static class_3222 serverPlayer() { return serverPlayer; }

    public static class_310 client() { return client; }

    /** One game tick: the server, then the client. */
    public static void tick() {
        ticks++;
        terrain.tick();
        class_3218 world = server.method_30002();
        world.tickEntities();
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onTick(server));
        // Every group spawns only each 400 ticks here; the game tries monsters and the other
        // groups every tick and keeps that period for creatures.
        if (ticks % 400 == 0 && terrain.rule("doMobSpawning")) spawnNaturally(world);

        client.runTasks();
        mirror(world, client.field_1687);
        client.field_1687.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onTick(client));
    }

    /** Each server entity has a client copy with its id, position, rotation and changed velocity. */
    private static void mirror(class_3218 world, class_638 clientWorld) {
        Map<Integer, class_1297> copies = new HashMap<>();
        for (class_1297 e : clientWorld.entities()) if (e.mirror) copies.put(e.method_5628(), e);
        for (class_1297 s : world.entities()) {
            class_1297 c = copies.remove(s.method_5628());
            if (c == null) {
                c = s.method_5864().create(clientWorld);
                c.method_5838(s.method_5628());
                c.mirror = true;
                clientWorld.addEntity(c);
            }
            c.method_5814(s.method_23317(), s.method_23318(), s.method_23321());
            c.method_36456(s.getYaw());
            c.method_36457(s.getPitch());
            if (c instanceof LivingEntity lc && s instanceof LivingEntity ls) {
                lc.field_6283 = ls.field_6283;
                lc.field_6241 = ls.field_6241;
            }
            if (s.field_6007) {
                c.method_18799(s.method_18798());
                s.field_6007 = false;
            }
        }
        copies.values().forEach(class_1297::method_31472);
    }

    /** The biome's spawn entries at a random spot near each player, under the group's cap. */
    private static void spawnNaturally(class_3218 world) {
        class_5819 r = world.method_8409();
        for (class_3222 player : world.method_18456()) {
            int x = player.method_31477() + r.method_43048(65) - 32;
            int z = player.method_31479() + r.method_43048(65) - 32;
            BiomeSelectionContext biome = new BiomeSelectionContext(world.method_23753(
                    new class_2338(x, Terrain.GROUND + 1, z)).method_40230().orElseThrow());
            List<BiomeModifications.Spawn> spawns = BiomeModifications.spawns(biome);
            int total = spawns.stream().mapToInt(BiomeModifications.Spawn::weight).sum();
            if (total <= 0) continue;
            int pick = r.method_43048(total);
            BiomeModifications.Spawn s = spawns.get(0);
            for (BiomeModifications.Spawn each : spawns) {
                if ((pick -= each.weight()) < 0) { s = each; break; }
            }
            int count = s.min() + r.method_43048(s.max() - s.min() + 1);
            for (int i = 0; i < count; i++) {
                BiomeModifications.Spawn entry = s;
                // The cap here counts the group across the whole world and is not scaled by the
                // number of spawnable chunks, as it is in the game.
                if (world.entities().stream().filter(e -> e.method_5864().group() == entry.group()).count()
                        >= s.group().cap()) return;
                int bx = x + r.method_43048(5) - 2, bz = z + r.method_43048(5) - 2;
                class_2338 pos = new class_2338(bx, world.method_8624(class_1317.heightmap(s.type()), bx, bz), bz);
                if (!class_1317.test(s.type(), world, pos, r)) continue;
                class_1297 e = s.type().create(world);
                e.method_5814(bx + 0.5, pos.getY(), bz + 0.5);
                world.method_8649(e);
            }
        }
    }

    /** A typed command goes to the client when it knows the command, else to the server as the player. */
    public static void typed(String command) {
        String first = command.replaceFirst("^/", "").split(" ")[0];
        if (!CLIENT_COMMANDS.knows(first)) {
            serverCommand(command, serverPlayer);
            return;
        }
        try {
            CLIENT_COMMANDS.execute(command, new FabricClientCommandSource());
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    /** Runs a server command as the player, or as the server console when player is null. */
    public static void serverCommand(String command, class_3222 player) {
        String line = command.replaceFirst("^/", "").trim();
        try {
            if (VanillaCommands.handles(line)) VanillaCommands.run(line);
            else server.commands().execute(line, new class_2168(server, player));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    /** A sound the client hears; nothing here can play it, so it is printed. */
    public static void hear(class_3414 sound, float volume, float pitch, class_243 at) {
        System.out.printf(Locale.ROOT, "[sound] %s volume=%.2f pitch=%.2f at %s%n", sound, volume, pitch, at);
    }

    private Game() {}
}
