// Stand-in for Minecraft's look-around goal (the host is not available here).
package net.minecraft;

public class class_1376 extends Goal {
    private final class_1308 mob;
    private float yaw;
    private int ticks;

    public class_1376(class_1308 mob) { this.mob = mob; }

    @Override
    public boolean method_6264() { return mob.field_5974.method_43057() < 0.02f; }

    @Override
    public boolean method_6266() { return ticks > 0; }

    @Override
    public void start() {
        ticks = 20 + mob.field_5974.method_43048(20);
        yaw = mob.getYaw() + (mob.field_5974.method_43057() - 0.5f) * 180f;
    }

    @Override
    public void tick() {
        ticks--;
        // Snaps the head yaw at once; Minecraft turns it through the look control.
        mob.method_5847(yaw);
    }
}
