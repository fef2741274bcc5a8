// Stand-in for Minecraft's spawn-rule registry (the host is not available here).
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public final class class_1317 {
    private record Rule(class_2902.class_2903 heightmap, SpawnPredicate<?> predicate) {}

    private static final Map<class_1299<?>, Rule> RULES = new IdentityHashMap<>();

    /**
     * A second rule for a type silently replaces the first; Minecraft throws when a type's spawn
     * rule is registered twice.
     */
    public static <T extends class_1297> void method_20637(class_1299<T> type, class_9169 location,
            class_2902.class_2903 heightmap, SpawnPredicate<T> predicate) {
        RULES.put(type, new Rule(heightmap, predicate));
    }

    /** The heightmap a type spawns on; types without a rule use the surface. */
    public static class_2902.class_2903 heightmap(class_1299<?> type) {
        Rule r = RULES.get(type);
        return r == null ? class_2902.class_2903.field_13203 : r.heightmap();
    }

    public static boolean test(class_1299<?> type, class_5425 world, class_2338 pos, class_5819 random) {
        Rule r = RULES.get(type);
        return r == null || check(r.predicate(), type, world, pos, random);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1297> boolean check(SpawnPredicate<T> rule, class_1299<?> type,
            class_5425 world, class_2338 pos, class_5819 random) {
        return rule.test((class_1299<T>) type, world, class_3730.NATURAL, pos, random);
    }

    private class_1317() {}
}
