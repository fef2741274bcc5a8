// Stand-in for Fabric API's default attribute registry (Fabric is not available here).
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_5132;

/**
 * Keeps each builder unbuilt, where Fabric builds it into the type's default attributes when it is
 * registered.
 */
public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132.class_5133> DEFAULTS = new IdentityHashMap<>();

    public static void register(class_1299<?> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder);
    }

    public static class_5132.class_5133 get(class_1299<?> type) { return DEFAULTS.get(type); }

    private FabricDefaultAttributeRegistry() {}
}
