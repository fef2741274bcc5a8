// Stand-in for Minecraft's enum-like value a living entity answers with (the host is not available here).
package net.minecraft;

public final class class_1306 {
    public static final class_1306 field_6183 = new class_1306();

    private class_1306() {}
}
