// Stand-in for the game's own server commands that the console and the client game tests send.
package standin;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Runs a few of the game's commands split on single spaces, against the shared terrain, the
 * overworld and the one player, turning any runtime error into a syntax error.
 */
public final class VanillaCommands {
    private static final Set<String> NAMES = Set.of("time", "weather", "gamerule", "gamemode", "tp", "setblock",
            "fill", "fillbiome", "summon", "kill", "title");

    public static boolean handles(String line) {
        return NAMES.contains(line.split(" ")[0]);
    }

    /** Runs one command; {@code @p} is the nearest player, here the only one. */
    public static void run(String line) throws CommandSyntaxException {
        String[] a = line.split(" ");
        Terrain t = Game.terrain();
        class_3218 world = Game.server().method_30002();
        class_3222 player = Game.serverPlayer();
        try {
            switch (a[0]) {
                // Sets the time to the third word whatever the second, so time add also sets,
                // unlike the game, where it adds.
                case "time" -> t.setTime(Long.parseLong(a[2]));
                case "weather" -> t.setRaining(!a[1].equals("clear"));
                case "gamerule" -> t.setRule(a[1], Boolean.parseBoolean(a[2]));
                case "gamemode" -> player.setGameMode(a[1]);
                case "tp" -> {
                    player.method_5814(d(a[2]), d(a[3]), d(a[4]));
                    if (a.length > 6) {
                        player.method_36456(Float.parseFloat(a[5]));
                        player.method_36457(Float.parseFloat(a[6]));
                    }
                }
                case "setblock" -> t.setBlock(i(a[1]), i(a[2]), i(a[3]), block(a[4]));
                case "fill", "fillbiome" -> {
                    class_2680 state = a[0].equals("fill") ? block(a[7]) : null;
                    // Modes other than replace are ignored here and fill every block, unlike the
                    // game.
                    class_2680 only = a.length > 9 && a[8].equals("replace") ? block(a[9]) : null;
                    for (int x = Math.min(i(a[1]), i(a[4])); x <= Math.max(i(a[1]), i(a[4])); x++)
                        for (int y = Math.min(i(a[2]), i(a[5])); y <= Math.max(i(a[2]), i(a[5])); y++)
                            for (int z = Math.min(i(a[3]), i(a[6])); z <= Math.max(i(a[3]), i(a[6])); z++) {
                                if (state == null) t.setBiome(x, y, z, class_2960.parse(a[7]).toString());
                                else if (only == null || t.block(x, y, z) == only) t.setBlock(x, y, z, state);
                            }
                }
                case "summon" -> {
                    class_1297 e = type(a[1]).create(world);
                    e.method_5814(d(a[2]), d(a[3]), d(a[4]));
                    world.method_8649(e);
                }
                case "kill" -> {
                    class_1299<?> type = type(a[1].replaceAll("^@e\\[type=|]$", ""));
                    world.entities().stream().filter(e -> e.method_5864() == type).forEach(class_1297::method_31472);
                }
                case "title" -> System.out.println("[" + a[2] + "] " + JsonParser.parseString(
                        String.join(" ", Arrays.copyOfRange(a, 3, a.length))).getAsJsonObject().get("text").getAsString());
                default -> throw new CommandSyntaxException("Unknown command: " + a[0]);
            }
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Incorrect argument for command: " + line);
        }
    }

    private static int i(String s) { return Integer.parseInt(s); }

    private static double d(String s) { return Double.parseDouble(s); }

    private static class_2680 block(String id) {
        class_2680 state = class_2680.byId(id);
        if (state == null) throw new IllegalArgumentException(id);
        return state;
    }

    private static class_1299<?> type(String id) {
        class_1299<?> type = class_7923.field_41177.get(class_2960.parse(id));
        if (type == null) throw new IllegalArgumentException(id);
        return type;
    }

    private VanillaCommands() {}
}
