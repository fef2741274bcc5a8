// Stand-in for Minecraft's entity data holder (the host is not available here).
package net.minecraft;

public final class class_2945 {
    /** The builder an entity declares its synced data on; the stand-in syncs none. */
    public static final class class_9222 {}

    private class_2945() {}
}
