// Stand-in for Minecraft's key binding (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, List<class_304>> BY_KEY = new HashMap<>();

    private final String translationKey;
    private class_3675.class_306 key;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 kind, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.key = kind.method_1447(code);
        ALL.add(this);
        method_1426();
    }

    /** Takes one queued press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public class_2561 method_16007() { return key.displayName(); }

    public void method_1422(class_3675.class_306 key) { this.key = key; }

    /** Rebuilds the key to binding lookup after rebinds. */
    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 b : ALL) {
            if (!b.key.equals(class_3675.field_16237)) BY_KEY.computeIfAbsent(b.key, k -> new ArrayList<>()).add(b);
        }
    }

    /** Queues a press on every binding bound to the key; returns them. */
    public static List<class_304> press(class_3675.class_306 key) {
        List<class_304> hit = BY_KEY.getOrDefault(key, List.of());
        hit.forEach(b -> b.presses++);
        return hit;
    }

    public String getTranslationKey() { return translationKey; }
    public class_3675.class_306 getKey() { return key; }

    /** A key binding category. */
    public enum class_11900 { field_62556 }
}
