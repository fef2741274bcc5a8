// Stand-in for Minecraft's entity base (the host is not available here).
package net.minecraft;

public class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private class_1937 world;
    private int id = nextId++;
    private double x, y, z;
    public double prevX, prevY, prevZ;
    private float yaw, pitch;
    /** Previous yaw and pitch, for interpolation. */
    public float field_5982, field_6004;
    private class_243 velocity = class_243.field_1353;
    /** No-clip: moves through blocks. */
    public boolean field_5960;
    /** Velocity changed: the client copy takes it on the next mirror. */
    public boolean field_6007;
    /** Fall distance. */
    public double field_6017;
    /** Ticks lived. */
    public int field_6012;
    public final class_5819 field_5974;
    private boolean removed, noGravity, onGround, sneaking, flag;
    /** A client copy of a server entity, kept by the mirror. */
    public boolean mirror;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = new class_5819(world.method_8409().method_43048(Integer.MAX_VALUE));
        method_5693(new class_2945.class_9222());
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_73183() { return world; }

    void setWorld(class_1937 world) { this.world = world; }

    public int method_5628() { return id; }

    public void method_5838(int id) { this.id = id; }

    public class_243 method_73189() { return new class_243(x, y, z); }

    public class_243 method_19538() { return method_73189(); }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    public float eyeHeight() { return type.height() * 0.85f; }

    public double method_23320() { return y + eyeHeight(); }

    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public int method_31477() { return class_3532.method_15357(x); }

    public int method_31479() { return class_3532.method_15357(z); }

    public class_2338 method_24515() { return class_2338.method_49638(method_73189()); }

    public class_238 method_5829() {
        double w = type.width() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public float method_17682() { return type.height(); }

    public void method_5814(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
    }

    /** Unit look vector: yaw 0 looks toward +Z, yaw 90 toward -X, pitch 90 straight down. */
    public class_243 method_5720() {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new class_243(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
    }

    /**
     * Ignores the partial tick and gives the current look, where Minecraft interpolates between
     * the previous and current rotation.
     */
    public class_243 method_5828(float partialTick) { return method_5720(); }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public double method_5858(class_1297 other) {
        return method_73189().method_1020(other.method_73189()).method_1027();
    }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double vx, double vy, double vz) { this.velocity = new class_243(vx, vy, vz); }

    /** Moves by the vector, axis by axis against solid full cubes unless no-clip. */
    public void method_5784(class_1313 kind, class_243 motion) {
        double[] min = {x - type.width() / 2.0, y, z - type.width() / 2.0};
        double[] max = {min[0] + type.width(), y + type.height(), min[2] + type.width()};
        double[] d = {motion.field_1352, motion.field_1351, motion.field_1350};
        // Each block counts as either a full cube or nothing. Minecraft collides against each
        // block's own shape and can step entities up ledges.
        for (int axis : new int[] {1, 0, 2}) {
            double want = d[axis];
            if (!field_5960) d[axis] = clip(min, max, axis, want);
            min[axis] += d[axis];
            max[axis] += d[axis];
            if (axis == 1) onGround = want < 0 && d[1] > want;
        }
        velocity = new class_243(d[0] == motion.field_1352 ? velocity.field_1352 : 0,
                d[1] == motion.field_1351 ? velocity.field_1351 : 0, d[2] == motion.field_1350 ? velocity.field_1350 : 0);
        method_5814(x + d[0], y + d[1], z + d[2]);
    }

    private double clip(double[] min, double[] max, int axis, double d) {
        if (d == 0) return 0;
        int[] lo = new int[3], hi = new int[3];
        for (int a = 0; a < 3; a++) {
            double a0 = min[a] + (a == axis ? Math.min(d, 0) : 0), a1 = max[a] + (a == axis ? Math.max(d, 0) : 0);
            lo[a] = class_3532.method_15357(a0);
            hi[a] = class_3532.method_15357(a1 - 1e-7);
        }
        for (int bx = lo[0]; bx <= hi[0]; bx++)
            for (int by = lo[1]; by <= hi[1]; by++)
                for (int bz = lo[2]; bz <= hi[2]; bz++) {
                    if (!world.terrain().block(bx, by, bz).isSolid()) continue;
                    int[] b = {bx, by, bz};
                    boolean overlaps = true;
                    for (int a = 0; a < 3; a++) {
                        if (a != axis && (b[a] + 1 <= min[a] + 1e-7 || b[a] >= max[a] - 1e-7)) overlaps = false;
                    }
                    if (!overlaps) continue;
                    if (d > 0 && b[axis] >= max[axis] - 1e-7) d = Math.min(d, b[axis] - max[axis]);
                    if (d < 0 && b[axis] + 1 <= min[axis] + 1e-7) d = Math.max(d, b[axis] + 1 - min[axis]);
                }
        return d;
    }

    public boolean method_24828() { return onGround; }

    /** Touching water: the box meets a water block. */
    public boolean method_5799() {
        class_238 b = method_5829();
        for (int bx = class_3532.method_15357(b.minX); bx <= class_3532.method_15357(b.maxX); bx++)
            for (int by = class_3532.method_15357(b.minY); by <= class_3532.method_15357(b.maxY); by++)
                for (int bz = class_3532.method_15357(b.minZ); bz <= class_3532.method_15357(b.maxZ); bz++)
                    if (world.terrain().block(bx, by, bz).method_26227().method_15767(class_3486.field_15517)) return true;
        return false;
    }

    public boolean method_5740() { return noGravity; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public boolean method_31481() { return removed; }

    public void method_31472() { removed = true; }

    public SoundCategory method_5634() { return SoundCategory.NEUTRAL; }

    /** A plain flag; nothing in the host reads it. */
    public void method_5684(boolean value) { flag = value; }

    /** Called after no-clip changes; the stand-in keeps no state that needs refreshing. */
    public void method_5971() {}

    public boolean method_5810() { return true; }

    /** One tick: keeps the previous position and rotation, then ages. */
    public void method_5773() {
        prevX = x; prevY = y; prevZ = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }
}
