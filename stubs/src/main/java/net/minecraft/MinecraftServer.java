// Stand-in for Minecraft's integrated server (the host is not available here).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

public final class MinecraftServer {
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final PlayerList players = new PlayerList();
    private class_3218 world;

    public class_3218 method_30002() { return world; }

    public void setWorld(class_3218 world) { this.world = world; }

    public PlayerList method_3760() { return players; }

    public CommandDispatcher<class_2168> commands() { return commands; }

    /** The server's players. */
    public final class PlayerList {
        /**
         * Reads the one world's players, where Minecraft's list holds the players of every world.
         */
        public java.util.List<class_3222> method_14571() { return world.method_18456(); }
    }
}
