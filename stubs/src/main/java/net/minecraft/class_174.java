// Stand-in for Minecraft's criteria registry (the host is not available here).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_174 {
    private static final Map<String, class_4558<?>> TRIGGERS = new HashMap<>();

    public static <T extends class_4558<?>> T method_767(String id, T trigger) {
        TRIGGERS.put(id, trigger);
        return trigger;
    }

    public static class_4558<?> get(String id) { return TRIGGERS.get(id); }

    private class_174() {}
}
