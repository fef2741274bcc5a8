// Stand-in for Minecraft's server player (the host is not available here).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(world);
    }

    public class_1937 method_51469() { return method_73183(); }

    /** Looking through a spyglass. */
    public boolean method_31550() {
        return method_6115() && method_6030().method_31574(class_1802.field_27070);
    }
}
