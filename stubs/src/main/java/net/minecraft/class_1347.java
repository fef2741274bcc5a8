// Stand-in for Minecraft's swim goal: keeps a mob afloat in water (the host is not available here).
package net.minecraft;

public class class_1347 extends Goal {
    private final class_1308 mob;

    public class_1347(class_1308 mob) { this.mob = mob; }

    @Override
    public boolean method_6264() { return mob.method_5799(); }

    @Override
    public void tick() {
        mob.method_18799(mob.method_18798().method_1031(0, 0.04, 0));
    }
}
