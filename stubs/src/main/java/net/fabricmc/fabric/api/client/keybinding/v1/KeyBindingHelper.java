// Stand-in for Fabric API's key binding helper (Fabric is not available here).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    /** Adds the binding to the client options, so it is saved and loaded with them. */
    public static class_304 registerKeyBinding(class_304 binding) {
        class_310.method_1551().field_1690.bindings().add(binding);
        return binding;
    }

    private KeyBindingHelper() {}
}
