// Stand-in for Minecraft's entity attribute (the host is not available here).
package net.minecraft;

public record Attribute(String id) {}
