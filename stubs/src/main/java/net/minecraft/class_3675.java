// Stand-in for Minecraft's input helper (the host is not available here).
package net.minecraft;

public final class class_3675 {
    /** The "no key" value. */
    public static final class_306 field_16237 = new class_306(class_307.field_1668, -1);

    public static class_306 method_15985(class_11908 event) { return class_307.field_1668.method_1447(event.comp_4795()); }

    /** A key: its kind and code; saved as {@code key.<kind>.<code>}, "unknown" for none. */
    public record class_306(class_307 kind, int code) {
        public class_2561 displayName() {
            if (code < 0) return class_2561.method_43470("Not bound");
            if (kind == class_307.field_1672) return class_2561.method_43470("Mouse " + (code + 1));
            if (code >= 65 && code <= 90 || code >= 48 && code <= 57) return class_2561.method_43470(String.valueOf((char) code));
            return class_2561.method_43470(code == 256 ? "Escape" : code == 32 ? "Space" : "Key " + code);
        }

        /** The key a saved {@code key.<kind>.<code>} names, or null when it names none. */
        public static class_306 parse(String s) {
            String[] p = s.split("\\.");
            if (p.length != 3 || !p[0].equals("key")) return null;
            if (p[2].equals("unknown")) return field_16237;
            try {
                for (class_307 k : class_307.values()) if (k.id.equals(p[1])) return k.method_1447(Integer.parseInt(p[2]));
            } catch (NumberFormatException e) {
                // a damaged line names no key
            }
            return null;
        }

        @Override
        public String toString() { return "key." + kind.id + "." + (code < 0 ? "unknown" : code); }
    }

    /** A kind of key. */
    public enum class_307 {
        field_1668("keyboard"), field_1672("mouse");

        final String id;

        class_307(String id) { this.id = id; }

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }

    private class_3675() {}
}
