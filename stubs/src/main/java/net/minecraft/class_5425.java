// Stand-in for Minecraft's world view given to spawn rules (the host is not available here).
package net.minecraft;

public interface class_5425 extends BlockView {
    int method_22335(class_2338 pos, int ambientDarkness);

    boolean method_8311(class_2338 pos);
}
