// Stand-in for Minecraft's render layer (the host is not available here).
package net.minecraft;

public final class class_1921 {
    private final String kind;
    private final class_2960 texture;

    private class_1921(String kind, class_2960 texture) {
        this.kind = kind;
        this.texture = texture;
    }

    /** An entity layer that blends by vertex alpha, so faded birds show through. */
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    public class_2960 texture() { return texture; }

    @Override
    public String toString() { return kind + " " + texture; }
}
