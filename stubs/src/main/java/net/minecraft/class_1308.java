// Stand-in for Minecraft's mob: goals, navigation, travel and ambient calls (the host is not available here).
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1308 extends LivingEntity {
    public final GoalSelector field_6201 = new GoalSelector();
    private final Navigation navigation = new Navigation(this);
    private int ambientTimer;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133();
    }

    protected void method_5959() {}

    public Navigation method_5942() { return navigation; }

    /** The ambient call, or null for none. */
    protected class_3414 method_5994() { return null; }

    /** Ticks between ambient calls. */
    public int method_5970() { return 80; }

    public double attribute(Attribute attribute, double fallback) {
        class_5132.class_5133 base = FabricDefaultAttributeRegistry.get(method_5864());
        return base == null ? fallback : base.get(attribute, fallback);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        field_6201.tick();
        navigation.tick();
        travel();
        if (++ambientTimer >= method_5970()) {
            ambientTimer = 0;
            class_3414 sound = method_5994();
            // The clients hear a server mob's call.
            if (sound != null) standin.Game.hear(sound, 1.0f, method_6017(), method_73189());
        }
    }

    /** Gravity unless turned off, the move, then air and ground drag. */
    private void travel() {
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.08, 0);
        method_18799(v);
        method_5784(class_1313.field_6308, v);
        double drag = method_24828() ? 0.546 : 0.91;
        method_18799(method_18798().method_18805(drag, 0.98, drag));
    }
}
