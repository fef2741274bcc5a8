// Stand-in for Minecraft's attributes (the host is not available here).
package net.minecraft;

public final class class_5134 {
    public static final Attribute field_23716 = new Attribute("max_health");
    public static final Attribute field_23719 = new Attribute("movement_speed");
    public static final Attribute field_23720 = new Attribute("flying_speed");

    private class_5134() {}
}
