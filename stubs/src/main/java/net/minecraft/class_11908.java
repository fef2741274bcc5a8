// Stand-in for Minecraft's key event (the host is not available here).
package net.minecraft;

public record class_11908(int comp_4795) {
}
