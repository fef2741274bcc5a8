// Stand-in for Minecraft's look-at-entity goal (the host is not available here).
package net.minecraft;

public class class_1361 extends Goal {
    private final class_1308 mob;
    private final Class<? extends class_1297> targetType;
    private final float range;
    private class_1297 target;
    private int ticks;

    public class_1361(class_1308 mob, Class<? extends class_1297> targetType, float range) {
        this.mob = mob; this.targetType = targetType; this.range = range;
    }

    @Override
    public boolean method_6264() {
        if (mob.field_5974.method_43057() >= 0.02f) return false;
        // Only players are searched, so other target types never match; Minecraft's goal searches
        // other entities for non-player types.
        target = mob.method_73183().method_8604(mob.method_23317(), mob.method_23318(), mob.method_23321(), range,
                targetType::isInstance);
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target != null && !target.method_31481() && ticks > 0 && mob.method_5858(target) <= range * range;
    }

    @Override
    public void start() { ticks = 40 + mob.field_5974.method_43048(40); }

    @Override
    public void stop() { target = null; }

    @Override
    public void tick() {
        ticks--;
        mob.method_5847((float) Math.toDegrees(Math.atan2(mob.method_23317() - target.method_23317(),
                target.method_23321() - mob.method_23321())));
    }
}
