// Stand-in for Minecraft's entity renderer (the host is not available here).
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {}

    public abstract S method_55269();

    /** Fills the base state: position interpolated from the previous tick, and the light at it. */
    public void method_62354(T entity, S state, float tickProgress) {
        state.x = entity.prevX + (entity.method_23317() - entity.prevX) * tickProgress;
        state.y = entity.prevY + (entity.method_23318() - entity.prevY) * tickProgress;
        state.z = entity.prevZ + (entity.method_23321() - entity.prevZ) * tickProgress;
        class_2338 pos = class_2338.method_49638(new class_243(state.x, state.y, state.z));
        int sky = entity.method_73183().method_8311(pos) ? 15 : 0;
        state.field_61820 = sky << 20;
    }

    protected float method_55831(S state) { return 0.5f; }

    /** The shadow radius, for the frame outside this package. */
    public final float shadowRadius(S state) { return method_55831(state); }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {}
}
