// Stand-in for Minecraft's registry (the host is not available here).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();

    public static <V, X extends V> X method_39197(class_2378<V> registry, class_5321<V> key, X value) {
        return method_10230(registry, key.method_29177(), value);
    }

    public static <V, X extends V> X method_10230(class_2378<V> registry, class_2960 id, X value) {
        // Never freezes; Minecraft's registries freeze after startup and then refuse new entries.
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public T get(class_2960 id) { return byId.get(id); }

    public class_2960 getId(T value) {
        for (Map.Entry<class_2960, T> e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Collection<T> values() { return byId.values(); }
}
