// Stand-in for Minecraft's camera render state (the host is not available here).
package net.minecraft;

public class class_12075 {
    public final class_243 pos, look;

    public class_12075(class_243 pos, class_243 look) {
        this.pos = pos;
        this.look = look;
    }
}
