// Stand-in for Minecraft's namespaced id (the host is not available here).
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    /**
     * Identifiers are built without any character check here, while Minecraft's reject characters
     * outside their allowed set by throwing.
     */
    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String ns, String path) { return new class_2960(ns, path); }
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    public static class_2960 parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? method_60656(id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public String method_12836() { return namespace; }
    public String getPath() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    @Override
    public String toString() { return namespace + ":" + path; }
}
