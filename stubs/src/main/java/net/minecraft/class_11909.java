// Stand-in for Minecraft's mouse click (the host is not available here).
package net.minecraft;

public record class_11909(double x, double y, int button) {
    public int method_74245() { return button; }
}
