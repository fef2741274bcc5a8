// Stand-in for Fabric API's server test context (Fabric is not available here).
package net.fabricmc.fabric.api.client.gametest.v1.context;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.MinecraftServer;
import standin.Game;

public class TestServerContext {
    /** Runs as the server console. */
    public void runCommand(String command) { Game.serverCommand(command, null); }

    public void runOnServer(Consumer<MinecraftServer> action) { action.accept(Game.server()); }

    public <T> T computeOnServer(Function<MinecraftServer, T> action) { return action.apply(Game.server()); }
}
