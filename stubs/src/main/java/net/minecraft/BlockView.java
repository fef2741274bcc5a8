// Stand-in for Minecraft's read-only block view (the host is not available here).
package net.minecraft;

public interface BlockView {
    class_2680 method_8320(class_2338 pos);
}
