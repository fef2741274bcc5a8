// Stand-in for Fabric API's server tick events (Fabric is not available here).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.MinecraftServer;

public final class ServerTickEvents {
    public interface Listener { void onTick(MinecraftServer server); }

    /** Runs after every server tick. */
    public static final Event<Listener> END_SERVER_TICK = new Event<>();

    private ServerTickEvents() {}
}
