// Stand-in for Minecraft's game options (the host is not available here).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import standin.Game;

public class Options {
    public boolean field_1842; // HUD hidden
    private final SimpleOption<Integer> viewDistance = new SimpleOption<>(12);
    private final List<class_304> bindings = new ArrayList<>();

    public SimpleOption<Integer> method_42503() { return viewDistance; }

    /** The key bindings registered by mods, saved and loaded with the options. */
    public List<class_304> bindings() { return bindings; }

    private static Path file() { return Game.gameDir().resolve("options.txt"); }

    /** Saves each registered binding as {@code key_<translationKey>:<key>}. */
    public void method_1640() {
        StringBuilder out = new StringBuilder();
        for (class_304 b : bindings) out.append("key_").append(b.getTranslationKey()).append(':').append(b.getKey()).append('\n');
        try {
            Files.createDirectories(file().toAbsolutePath().getParent());
            Files.writeString(file(), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[options] saved " + file());
    }

    /** Reads the saved bindings back into the registered ones, when the file exists. */
    public void load() {
        if (!Files.exists(file())) return;
        try {
            for (String line : Files.readAllLines(file())) {
                int colon = line.lastIndexOf(':');
                if (!line.startsWith("key_") || colon < 0) continue;
                String name = line.substring(4, colon);
                class_3675.class_306 key = class_3675.class_306.parse(line.substring(colon + 1));
                for (class_304 b : bindings) if (b.getTranslationKey().equals(name) && key != null) b.method_1422(key);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        class_304.method_1426();
    }
}
