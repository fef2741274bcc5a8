// Stand-in for Minecraft's common screen texts (the host is not available here).
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43470("Done");

    private class_5244() {}
}
