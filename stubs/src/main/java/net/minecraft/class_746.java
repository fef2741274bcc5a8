// Stand-in for Minecraft's client player (the host is not available here).
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_638 world) {
        super(world);
    }

    public class_1937 method_37908() { return method_73183(); }
}
