// The stand-in's start: plays the host for the mod and reads console verbs from standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.Item;
import net.minecraft.ItemStack;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

/**
 * Verbs: {@code /command}, {@code server /command}, {@code tick [n]}, {@code key <name|code>},
 * {@code click <x> <y> [button]}, {@code screen}, {@code birds}, {@code frame [name]},
 * {@code use <item>|none}, {@code sneak on|off}, {@code gametest}, {@code clientgametest [name]}, {@code quit}.
 */
public final class Console {
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!exec(line.trim())) break;
        }
    }

    /** Starts the game, with the mod's log lines on standard output. */
    public static void start() {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        // Under exec:java the logger is Maven's own, quiet with -q; this keeps the mod's info lines.
        System.setProperty("org.slf4j.simpleLogger.log.ambientbirds", "info");
        Game.start();
    }

    /** Runs one console line; false once the line is quit. */
    public static boolean exec(String line) {
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "", "#" -> { }
                case "quit" -> { return false; }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) Game.tick();
                }
                case "server" -> Game.serverCommand(line.substring(6).trim(), Game.serverPlayer());
                case "key" -> Client.key(w[1]);
                case "click" -> Client.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                        w.length > 3 ? Integer.parseInt(w[3]) : 0);
                case "screen" -> Client.screen();
                case "birds" -> {
                    birds("server", Game.server().method_30002());
                    birds("client", Game.client().field_1687);
                }
                case "frame" -> Frames.frame(w.length > 1 ? w[1] : null);
                case "use" -> {
                    Item item = w[1].equals("none") ? null : Item.byId(w[1]);
                    if (item == null && !w[1].equals("none")) System.out.println("[error] Unknown item " + w[1]);
                    else Game.serverPlayer().use(new ItemStack(item));
                }
                case "sneak" -> Game.serverPlayer().method_5660(w[1].equals("on"));
                case "gametest" -> GameTests.run();
                case "clientgametest" -> ClientGameTests.run(w.length > 1 ? w[1] : null);
                default -> {
                    if (line.startsWith("/")) Game.typed(line);
                    else System.out.println("[error] Unknown verb " + w[0]);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[error] " + e);
        }
        return true;
    }

    /** Each bird of one side with what the mod shows of it. */
    private static void birds(String side, class_1937 world) {
        for (class_1297 e : world.entities()) {
            StringBuilder flags = new StringBuilder();
            if (e.method_24828()) flags.append(" on-ground");
            for (String flag : new String[] {"isFlyby", "circling", "isClinging"}) {
                if (Boolean.TRUE.equals(read(e, flag))) flags.append(' ').append(flag.replace("is", "").toLowerCase(Locale.ROOT));
            }
            System.out.printf(Locale.ROOT, "%s #%d %s (%.2f, %.2f, %.2f) %s %s alpha=%.2f%s%n", side, e.method_5628(),
                    e.method_5864().id().getPath(), e.method_23317(), e.method_23318(), e.method_23321(),
                    read(e, "getBirdState"), read(e, "currentAnimation"), read(e, "getRenderAlpha"), flags);
        }
    }

    /** A public getter of the bird, or its field where it has no getter; null when neither exists. */
    private static Object read(Object o, String name) {
        try {
            return o.getClass().getMethod(name).invoke(o);
        } catch (ReflectiveOperationException e) {
            try {
                Field f = o.getClass().getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException none) {
                return null;
            }
        }
    }

    private Console() {}
}
