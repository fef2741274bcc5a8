/*
 * Defines the key binding that opens BirdConfigScreen and registers it. It also adds an
 * end-of-tick listener that drains every pending press of that binding.
 */
package com.elneria.ambientbirds.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** The bird settings keybind (default B). */
@Environment(EnvType.CLIENT)
public final class BirdKeybinds {

    public static final class_304 OPEN = new class_304(
            "key.ambientbirds.config",
            class_3675.class_307.field_1668,
            66,
            class_304.class_11900.field_62556);

    public static void register() {
        KeyBindingHelper.registerKeyBinding(OPEN);
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // The loop consumes all queued presses in one tick. A screen opens only while
            // mc.field_1755 is null, and it has no parent to return to.
            while (OPEN.method_1436()) {
                if (mc.field_1755 == null) {
                    mc.method_1507(new BirdConfigScreen(null));
                }
            }
        });
    }

    private BirdKeybinds() {
    }
}
