// Stand-in for Minecraft's random-position finder (the host is not available here).
package net.minecraft;

public final class class_5534 {
    /** A random standable spot within h blocks horizontally and v vertically, or null. */
    public static class_243 method_31527(class_1314 mob, int h, int v) {
        class_5819 r = mob.field_5974;
        class_2338 at = mob.method_24515();
        for (int i = 0; i < 10; i++) {
            class_2338 p = new class_2338(at.getX() + r.method_43048(2 * h + 1) - h,
                    at.getY() + r.method_43048(2 * v + 1) - v, at.getZ() + r.method_43048(2 * h + 1) - h);
            if (!mob.method_73183().method_8320(p).isSolid() && mob.method_73183().method_8320(p.method_10074()).isSolid()) {
                return new class_243(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
            }
        }
        return null;
    }

    private class_5534() {}
}
