// Stand-in for Minecraft's wander goal (the host is not available here).
package net.minecraft;

public class class_1379 extends Goal {
    private final class_1314 mob;
    private final double speed;
    private final int chance;

    public class_1379(class_1314 mob, double speed, int chance) {
        this.mob = mob; this.speed = speed; this.chance = chance;
    }

    /** Starts about once per `chance` ticks, when a target is found. */
    @Override
    public boolean method_6264() {
        return mob.field_5974.method_43048(Math.max(1, chance)) == 0;
    }

    @Override
    public boolean method_6266() { return mob.method_5942().isMoving(); }

    @Override
    public void start() {
        class_243 target = method_6302();
        if (target != null) mob.method_5942().startMovingTo(target, speed);
    }

    @Override
    public void stop() { mob.method_5942().method_6340(); }

    protected class_243 method_6302() { return class_5534.method_31527(mob, 10, 7); }
}
