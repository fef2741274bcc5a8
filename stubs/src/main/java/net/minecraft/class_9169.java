// Stand-in for Minecraft's spawn location kind (the host is not available here).
package net.minecraft;

public final class class_9169 {
    public static final class_9169 field_48745 = new class_9169();

    private class_9169() {}
}
