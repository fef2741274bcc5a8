// Stand-in for Minecraft's math helpers (the host is not available here).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double v) { return (int) Math.floor(v); }
    /**
     * Exact here, while Minecraft's version approximates atan2 with a lookup table, so results may
     * differ slightly.
     */
    public static double method_15349(double a, double b) { return Math.atan2(a, b); }
    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }

    public static float method_17821(float t, float a, float b) {
        float d = (b - a) % 360f; // shortest way round, in [-180, 180)
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return a + t * d;
    }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int method_15340(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
}
