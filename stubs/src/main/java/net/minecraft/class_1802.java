// Stand-in for Minecraft's vanilla items (the host is not available here).
package net.minecraft;

public final class class_1802 {
    public static final Item field_27070 = new Item(class_2960.method_60656("spyglass"));

    private class_1802() {}
}
