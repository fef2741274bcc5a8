// Stand-in for Minecraft's text formatting (the host is not available here).
package net.minecraft;

public final class class_124 {
    public static final class_124 field_1054 = new class_124("yellow", 0xFFFF55);

    private final String name;
    private final int color;

    private class_124(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() { return name; }
    public int getColor() { return color; }
    @Override
    public String toString() { return name; }
}
