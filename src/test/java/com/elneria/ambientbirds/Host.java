package com.elneria.ambientbirds;

import com.elneria.ambientbirds.entity.BirdEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1937;

import standin.Console;
import standin.Game;

/** The stand-in console, started once per test JVM in a temporary game folder, with its output kept. */
final class Host {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Path dir;

    static synchronized void start() {
        if (dir != null) return;
        try {
            dir = Files.createTempDirectory("ambientbirds");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("standin.gameDir", dir.toString());
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        Console.start();
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        return during(() -> {
            for (String line : lines) Console.exec(line);
        });
    }

    /** What the action printed. */
    static String during(Runnable action) {
        start();
        int from = OUT.size();
        action.run();
        return new String(OUT.toByteArray(), from, OUT.size() - from, StandardCharsets.UTF_8);
    }

    /** A fresh world with natural spawning off, so only the test's own birds appear. */
    static void fresh() {
        start();
        Game.newWorld();
        run("server /gamerule doMobSpawning false");
    }

    static Path dir() {
        start();
        return dir;
    }

    static List<BirdEntity> birds(class_1937 world) {
        return world.entities().stream().filter(e -> e instanceof BirdEntity).map(e -> (BirdEntity) e).toList();
    }

    static List<BirdEntity> serverBirds() {
        return birds(Game.server().method_30002());
    }

    /** The server birds that are not flybys. */
    static List<BirdEntity> perched() {
        return serverBirds().stream().filter(b -> !b.isFlyby()).toList();
    }

    private Host() {}
}
