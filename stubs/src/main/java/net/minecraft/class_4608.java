// Stand-in for Minecraft's overlay texture (the host is not available here).
package net.minecraft;

public final class class_4608 {
    /** No hurt or flash tint. */
    public static final int field_21444 = 0;

    private class_4608() {}
}
