// Stand-in for Minecraft's vanilla particle types (the host is not available here).
package net.minecraft;

public final class class_2398 {
    public static final ParticleType field_23956 = new ParticleType(class_2960.method_60656("feather"));

    private class_2398() {}
}
