// Stand-in for Minecraft's attribute container holder (the host is not available here).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5132 {
    /** Base attribute values for a type. */
    public static final class class_5133 {
        private final Map<Attribute, Double> values = new HashMap<>();

        public class_5133 method_26868(Attribute attribute, double base) {
            values.put(attribute, base);
            return this;
        }

        public double get(Attribute attribute, double fallback) {
            return values.getOrDefault(attribute, fallback);
        }
    }

    private class_5132() {}
}
