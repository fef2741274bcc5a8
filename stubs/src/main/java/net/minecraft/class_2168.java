// Stand-in for Minecraft's server command source (the host is not available here).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    /** A source for the player, or for the server console when player is null. */
    public class_2168(MinecraftServer server, class_3222 player) {
        // The one player owns this world with cheats on, so it ranks as the console does.
        this(server, player, 4);
    }

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server; this.player = player; this.permissionLevel = permissionLevel;
    }

    /** Whether the source ranks at least this level (2 is an operator's). */
    public boolean method_9259(int level) { return permissionLevel >= level; }

    public MinecraftServer server() { return server; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Feedback to the source; the console prints it. */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        System.out.println(message.get().getString());
    }
}
