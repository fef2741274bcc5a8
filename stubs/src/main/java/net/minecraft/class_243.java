// Stand-in for Minecraft's 3-D vector (the host is not available here).
package net.minecraft;

import java.util.Locale;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public class_243 method_1020(class_243 v) { return new class_243(field_1352 - v.field_1352, field_1351 - v.field_1351, field_1350 - v.field_1350); }
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
    public class_243 method_1021(double s) { return new class_243(field_1352 * s, field_1351 * s, field_1350 * s); }
    public class_243 method_1031(double dx, double dy, double dz) { return new class_243(field_1352 + dx, field_1351 + dy, field_1350 + dz); }
    public class_243 method_18805(double fx, double fy, double fz) { return new class_243(field_1352 * fx, field_1351 * fy, field_1350 * fz); }

    public class_243 method_1029() {
        double len = method_1033();
        // Lengths under 1.0E-8 count as zero; Minecraft's normalize uses a 1.0E-5 cutoff, so some
        // short vectors normalize here that would become zero there.
        return len < 1.0E-8 ? field_1353 : method_1021(1.0 / len);
    }

    public double method_1033() { return Math.sqrt(method_1027()); }
    public double method_1027() { return method_1026(this); }
    public double method_1026(class_243 v) { return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350; }

    @Override
    public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350); }
}
