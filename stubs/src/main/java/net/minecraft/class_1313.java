// Stand-in for Minecraft's movement kind (the host is not available here).
package net.minecraft;

public final class class_1313 {
    /** The entity's own motion. */
    public static final class_1313 field_6308 = new class_1313();

    private class_1313() {}
}
