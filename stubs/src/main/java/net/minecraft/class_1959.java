// Stand-in for Minecraft's biome (the host is not available here).
package net.minecraft;

public class class_1959 {
    private final class_2960 id;

    public class_1959(class_2960 id) { this.id = id; }

    public class_2960 id() { return id; }
    @Override
    public String toString() { return id.toString(); }
}
