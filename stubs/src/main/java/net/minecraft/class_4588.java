// Stand-in for Minecraft's vertex consumer (the host is not available here).
package net.minecraft;

public interface class_4588 {
    void method_23919(float x, float y, float z, int argb, float u, float v, int overlay, int light,
            float nx, float ny, float nz);
}
