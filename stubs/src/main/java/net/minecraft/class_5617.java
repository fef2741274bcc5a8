// Stand-in for Minecraft's entity renderer factory holder (the host is not available here).
package net.minecraft;

public final class class_5617 {
    private class_5617() {}

    /** What a renderer is built with; the stand-in's renderers need nothing from it. */
    public static final class class_5618 {}

    @FunctionalInterface
    public interface Factory<T extends class_1297> {
        class_897<T, ?> create(class_5618 context);
    }
}
