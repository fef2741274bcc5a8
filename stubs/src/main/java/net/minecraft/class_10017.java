// Stand-in for Minecraft's entity render state base (the host is not available here).
package net.minecraft;

public class class_10017 {
    /** Packed light: sky << 20 | block << 4. */
    public int field_61820;
    /** Position at the frame's tick progress; the frame translates to it. */
    public double x, y, z;
}
