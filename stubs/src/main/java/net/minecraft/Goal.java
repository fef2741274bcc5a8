// Stand-in for Minecraft's mob goal (the host is not available here).
package net.minecraft;

public abstract class Goal {
    public abstract boolean method_6264();

    public boolean method_6266() { return method_6264(); }

    public void start() {}

    public void stop() {}

    public void tick() {}
}
