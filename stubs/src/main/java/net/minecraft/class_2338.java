// Stand-in for Minecraft's integer block position (the host is not available here).
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }

    public class_2338 method_10093(class_2350 d) {
        return new class_2338(x + d.method_10148(), y + d.getOffsetY(), z + d.method_10165());
    }

    public static class_2338 method_49638(class_243 p) {
        return new class_2338(class_3532.method_15357(p.field_1352), class_3532.method_15357(p.field_1351), class_3532.method_15357(p.field_1350));
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }
    /**
     * Prints as "(x, y, z)", while the game's block position prints its coordinates labelled by
     * axis, so text logged from here won't match the game's.
     */
    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
