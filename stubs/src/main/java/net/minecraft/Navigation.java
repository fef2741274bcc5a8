// Stand-in for Minecraft's mob navigation: a straight walk to a target (the host is not available here).
package net.minecraft;

public final class Navigation {
    private final class_1308 mob;
    private class_243 target;
    private double speed;
    private int ticks;

    Navigation(class_1308 mob) { this.mob = mob; }

    public void startMovingTo(class_243 target, double speed) {
        this.target = target; this.speed = speed; this.ticks = 0;
    }

    public boolean isMoving() { return target != null; }

    /** Stops any path. */
    public void method_6340() { target = null; }

    void tick() {
        if (target == null) return;
        class_243 to = target.method_1020(mob.method_73189());
        class_243 flat = new class_243(to.field_1352, 0, to.field_1350);
        if (flat.method_1033() < 0.3 || ++ticks > 100) { target = null; return; }
        // Sets the velocity straight at the target, with no pathfinding around blocks, unlike
        // Minecraft's navigation.
        class_243 step = flat.method_1029().method_1021(speed * mob.attribute(class_5134.field_23719, 0.25));
        mob.method_18800(step.field_1352, mob.method_18798().field_1351, step.field_1350);
        float yaw = (float) Math.toDegrees(Math.atan2(-step.field_1352, step.field_1350));
        mob.method_36456(yaw);
        mob.method_5636(yaw);
    }
}
