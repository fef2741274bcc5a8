// Stand-in for Minecraft's block face / direction (the host is not available here).
package net.minecraft;

/**
 * A plain class here rather than an enum as in the game, so it has no values() list and cannot be
 * used in a switch.
 */
public class class_2350 {
    public static final class_2350 field_11036 = new class_2350(0, 1, 0);
    public static final class_2350 DOWN = new class_2350(0, -1, 0);
    public static final class_2350 field_11043 = new class_2350(0, 0, -1);
    public static final class_2350 field_11035 = new class_2350(0, 0, 1);
    public static final class_2350 field_11034 = new class_2350(1, 0, 0);
    public static final class_2350 field_11039 = new class_2350(-1, 0, 0);

    private final int dx, dy, dz;

    private class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; }
    public int getOffsetY() { return dy; }
    public int method_10165() { return dz; }
}
