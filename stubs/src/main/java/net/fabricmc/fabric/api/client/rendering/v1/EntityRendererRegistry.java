// Stand-in for Fabric API's entity renderer registry (Fabric is not available here).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617.Factory<?>> FACTORIES = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?, ?>> RENDERERS = new HashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617.Factory<E> factory) {
        FACTORIES.put(type, factory);
        RENDERERS.remove(type);
    }

    /** The type's renderer, made from its factory on first use; null when none is registered. */
    public static class_897<?, ?> renderer(class_1299<?> type) {
        class_5617.Factory<?> factory = FACTORIES.get(type);
        if (factory == null) return null;
        return RENDERERS.computeIfAbsent(type, t -> factory.create(new class_5617.class_5618()));
    }
}
