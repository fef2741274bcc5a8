// Stand-in for Fabric API's client command source (Fabric is not available here).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

public class FabricClientCommandSource {
    /** Feedback shows in the client's chat, which the console prints. */
    public void sendFeedback(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }
}
