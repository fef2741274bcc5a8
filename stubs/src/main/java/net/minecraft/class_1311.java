// Stand-in for Minecraft's spawn group (the host is not available here).
package net.minecraft;

public final class class_1311 {
    public static final class_1311 field_6294 = new class_1311(10);

    private final int cap;

    private class_1311(int cap) { this.cap = cap; }

    /** How many of this group natural spawning keeps in a world at most. */
    public int cap() { return cap; }
}
