// Stand-in for Fabric API's client tick events (Fabric is not available here).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public interface Listener { void onTick(class_310 client); }

    /** Runs after every client tick. */
    public static final Event<Listener> END_CLIENT_TICK = new Event<>();

    private ClientTickEvents() {}
}
