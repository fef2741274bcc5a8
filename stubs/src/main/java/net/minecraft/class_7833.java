// Stand-in for Minecraft's rotation axes (the host is not available here).
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Only positive axes here; the game's interface also has negative ones.
 */
public class class_7833 {
    public static final class_7833 field_40714 = new class_7833(1, 0, 0);
    public static final class_7833 field_40716 = new class_7833(0, 1, 0);
    public static final class_7833 field_40718 = new class_7833(0, 0, 1);

    private final float x, y, z;

    private class_7833(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternionf rotationDegrees(float deg) { return rotation((float) Math.toRadians(deg)); }
    public Quaternionf rotation(float rad) { return new Quaternionf().rotateAxis(rad, x, y, z); }
}
