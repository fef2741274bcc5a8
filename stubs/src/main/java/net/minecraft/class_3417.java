// Stand-in for Minecraft's vanilla sound events (the host is not available here).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14869 = class_3414.method_47908(class_2960.method_60656("entity.bird.flap"));
    public static final class_3414 field_15195 = class_3414.method_47908(class_2960.method_60656("ui.toast.chime"));

    private class_3417() {}
}
