// Stand-in for Minecraft's text formatting (the host is not available here).
package net.minecraft;

public final class class_124 {
    public static final class_124 field_1054 = new class_124("yellow");

    private final String name;

    private class_124(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
