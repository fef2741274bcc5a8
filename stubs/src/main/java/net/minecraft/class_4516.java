// Stand-in for Minecraft's game test helper (the host is not available here).
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_4516 {
    /** Thrown by a failed assertion. */
    public static final class Failure extends RuntimeException {
        public Failure(String message) { super(message); }
    }

    private final class_3218 world;
    private final class_2338 origin;
    final Map<Long, Runnable> atTick = new TreeMap<>();
    Runnable success;

    public class_4516(class_3218 world, class_2338 origin) {
        this.world = world; this.origin = origin;
    }

    /** Spawns the entity at a test-relative block, standing on its centre. */
    public <E extends class_1297> E method_35964(class_1299<E> type, class_2338 rel) {
        E e = type.create(world);
        e.method_5814(origin.getX() + rel.getX() + 0.5, origin.getY() + rel.getY(), origin.getZ() + rel.getZ() + 0.5);
        world.method_8649(e);
        return e;
    }

    public void method_46226(boolean condition, class_2561 message) {
        if (!condition) throw new Failure(message.getString());
    }

    public void method_35951(long tick, Runnable check) { atTick.put(tick, check); }

    public void method_36018(Runnable check) { success = check; }

    public Map<Long, Runnable> scheduled() { return atTick; }

    public Runnable successCheck() { return success; }
}
