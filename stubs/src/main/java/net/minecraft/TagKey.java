// Stand-in for Minecraft's block and fluid tag keys (the host is not available here).
package net.minecraft;

public record TagKey(String id) {}
