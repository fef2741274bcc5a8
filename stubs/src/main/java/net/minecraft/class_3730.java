// Stand-in for Minecraft's spawn reason (the host is not available here).
package net.minecraft;

public final class class_3730 {
    public static final class_3730 NATURAL = new class_3730();

    private class_3730() {}
}
