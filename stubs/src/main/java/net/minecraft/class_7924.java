// Stand-in for Minecraft's registry keys (the host is not available here).
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1299<?>>> field_41266 =
            class_5321.ofRegistry(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<class_1959>> field_41236 =
            class_5321.ofRegistry(class_2960.method_60656("worldgen/biome"));

    private class_7924() {}
}
