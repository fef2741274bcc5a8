// Stand-in for Minecraft's collision shape (the host is not available here).
package net.minecraft;

public record VoxelShape(boolean empty) {
    public boolean method_1110() { return empty; }
}
